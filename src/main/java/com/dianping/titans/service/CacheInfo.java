/*
 * Holds the metadata kept for one cached resource: its storage key, scope, hit count, timestamp,
 * validation hash and response headers. The Gson annotations let HeaderCodec serialize every
 * exposed field. InfoBuilder creates a fresh instance, fills it through chained setters and
 * returns that same object from build. Each addHeaders call goes through updateHash, so the hash
 * is re-derived from the merged headers. CacheStore persists these records, and
 * ServiceConfig.isValid compares stamp and hash against a rule.
 */
package com.dianping.titans.service;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class CacheInfo {
    /**
     * Every PatchProxy guard in this class consults this field. When PatchProxy.isSupport reports
     * true, accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * InfoBuilder.setKey stores the result of CacheStorage.buildKey here, not the raw key it was
     * given.
     */
    @Expose
    @SerializedName("key")
    public String key;

    @Expose
    @SerializedName("scope")
    public String scope;


    /**
     * Starts at 0 and is stored in the hc column by CacheStore.saveInfo; nothing in this class
     * changes it.
     */
    @Expose
    @SerializedName("hitCount")
    public int hitCount;

    /**
     * Milliseconds, since ServiceConfig.isValid compares it with TimeProvider.currentTimeMillis
     * and adds maxAge times 1000.
     */
    @Expose
    @SerializedName("stamp")
    public long stamp;

    /**
     * Empty by default, and updateHash leaves it unchanged when none of its three headers has a
     * non-empty value.
     */
    @Expose
    @SerializedName("hash")
    public String hash;


    /**
     * The constructor initialises this to an empty HashMap, so updateHash and CacheStore.queryInfo
     * can putAll into it directly.
     */
    @Expose
    @SerializedName("headers")
    public Map<String, String> headers;

    /**
     * Defaults every string to empty rather than null and headers to an empty map; stamp stays at
     * 0.
     */
    public CacheInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46f6b83aaf27b3cf5409b1cfa9e3ba36", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46f6b83aaf27b3cf5409b1cfa9e3ba36", new Class[0], Void.TYPE);
            return;
        }
        key = "";
        scope = "";
        hitCount = 0;
        hash = "";
        headers = new HashMap<>();
    }

    // Merges the headers, then takes the hash from x-titansx-hash, else etag, else last-modified.
    private void updateHash(Map<String, String> headers) {
        if (PatchProxy.isSupport(new Object[]{headers}, this, changeQuickRedirect, false, "a19a19f445d7a60ac727266c180395b0", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headers}, this, changeQuickRedirect, false, "a19a19f445d7a60ac727266c180395b0", new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // A null argument skips the merge, but the hash is still recomputed from the headers
        // already held.
        if (headers != null) {
            // A later value overwrites an earlier one for an identical key. Keys that differ only
            // in case stay as separate entries, and the loop below then keeps whichever one the
            // map iterates last.
            this.headers.putAll(headers);
        }
        String hv = null, etag = null, lm = null;
        // Header names are compared ignoring case, so ETag and etag both count.
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            final String key = entry.getKey();
            if ("x-titansx-hash".equalsIgnoreCase(key)) {
                hv = entry.getValue();
            } else if ("etag".equalsIgnoreCase(key)) {
                etag = entry.getValue();
            } else if ("last-modified".equalsIgnoreCase(key)) {
                lm = entry.getValue();
            }
        }
        // Example: headers {etag: "abc", last-modified: "lm1"} give hash "abc". With only
        // last-modified present, the hash becomes "lm1".
        if (!TextUtils.isEmpty(hv))
            this.hash = hv;
        else if (!TextUtils.isEmpty(etag))
            this.hash = etag;
        else if (!TextUtils.isEmpty(lm))
            this.hash = lm;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82ff791f1d80b9eca50664ae19a36db5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82ff791f1d80b9eca50664ae19a36db5", new Class[0], String.class);
        }
        // Returns whatever HeaderCodec.toJson produces for this object; ServiceConfig.isValid
        // embeds it in its debug logs.
        return HeaderCodec.toJson(this);
    }

    /**
     * Wraps a single CacheInfo made in the constructor. Every setter mutates it in place and build
     * returns that same instance, so setters called after build still change the returned object.
     */
    public static final class InfoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CacheInfo info;

        public InfoBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "896ef431c9ec317d0e95bb95f53b6fd8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "896ef431c9ec317d0e95bb95f53b6fd8", new Class[0], Void.TYPE);
                return;
            }
            info = new CacheInfo();
        }

        public InfoBuilder setStamp(long stamp) {
            if (PatchProxy.isSupport(new Object[]{Long.valueOf(stamp)}, this, changeQuickRedirect, false, "e22416e0ca05324801d000bca37512ae", 4611686018427387904L, new Class[]{Long.TYPE}, InfoBuilder.class)) {
                return (InfoBuilder) PatchProxy.accessDispatch(new Object[]{Long.valueOf(stamp)}, this, changeQuickRedirect, false, "e22416e0ca05324801d000bca37512ae", new Class[]{Long.TYPE}, InfoBuilder.class);
            }
            info.stamp = stamp;
            return this;
        }

        /**
         * Unlike the other setters, this one has no PatchProxy guard. A null scope is stored as
         * is, replacing the empty default.
         */
        public InfoBuilder setScope(String scope) {
            info.scope = scope;
            return this;
        }

        /**
         * Stores the derived key, not the argument; CacheStore.saveInfo and queryInfo match rows
         * on this derived value.
         */
        public InfoBuilder setKey(String key, boolean singleFile) {
            if (PatchProxy.isSupport(new Object[]{key, Byte.valueOf(singleFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a89764aa41f4275c7c80d147dc3302df", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, InfoBuilder.class)) {
                return (InfoBuilder) PatchProxy.accessDispatch(new Object[]{key, Byte.valueOf(singleFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a89764aa41f4275c7c80d147dc3302df", new Class[]{String.class, Boolean.TYPE}, InfoBuilder.class);
            }
            info.key = CacheStorage.buildKey(key, singleFile);
            return this;
        }

        /**
         * Can be called repeatedly: headers accumulate, and each call re-derives the hash from the
         * merged set.
         */
        public InfoBuilder addHeaders(Map<String, String> headers) {
            if (PatchProxy.isSupport(new Object[]{headers}, this, changeQuickRedirect, false, "5d7df5dccb228e3d71920e2a955ed726", 4611686018427387904L, new Class[]{Map.class}, InfoBuilder.class)) {
                return (InfoBuilder) PatchProxy.accessDispatch(new Object[]{headers}, this, changeQuickRedirect, false, "5d7df5dccb228e3d71920e2a955ed726", new Class[]{Map.class}, InfoBuilder.class);
            }
            info.updateHash(headers);
            return this;
        }

        public CacheInfo build() {
            return info;
        }
    }
}
