/*
 * Gson-mapped records for bundle metadata. BundleRecord pairs an index with a BundleInfo, and
 * BundleInfo carries a title, path, size and a nested BundleId. BundleEntry describes one packaged
 * file by URL, version, flag and a header map. The @Expose marks choose which fields a Gson built
 * with excludeFieldsWithoutExposeAnnotation, as in GsonProvider, reads and writes. BundleEntry
 * alone has behaviour: it turns itself into a CacheInfo or a ServiceConfig through their builders.
 * Every constructor and method first asks PatchProxy for a redirect and, when one applies, returns
 * the dispatched result instead of running its own body.
 */
package com.dianping.titans.service;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public final class BundleModels {

    static class BundleRecord {

        /**
         * Static hook that PatchProxy checks on each call; while it holds no redirect for a
         * method, that method's own body runs.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        @Expose
        public int index;

        @Expose
        public BundleInfo info;

        /**
         * Apart from the redirect check the body is empty, so a new record starts with index 0 and
         * info null.
         */
        public BundleRecord() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "deb057c5d8566620914e83f7ea4279eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "deb057c5d8566620914e83f7ea4279eb", new Class[0], Void.TYPE);
            }
        }

        @Override
        public String toString() {
            // The JSON form comes from HeaderCodec.toJson(this) only when no redirect answers, so
            // the printed fields are whatever that codec emits for this object.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db847ca5a5cd58c7b6f461157195fec9", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db847ca5a5cd58c7b6f461157195fec9", new Class[0], String.class) : HeaderCodec.toJson(this);
        }
    }

    static class BundleInfo {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Expose
        public String title;

        @Expose
        public String path;

        @Expose
        public long size;

        /**
         * Nested identifier, written as a child object rather than flattened into this one.
         */
        @Expose
        public BundleId meta;

        public BundleInfo() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e701471b2c422b2b372cd1d9d68c0892", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e701471b2c422b2b372cd1d9d68c0892", new Class[0], Void.TYPE);
            }
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f30660e407ba3f8ca3cc840655aa71bb", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f30660e407ba3f8ca3cc840655aa71bb", new Class[0], String.class) : HeaderCodec.toJson(this);
        }
    }

    static class BundleId {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Expose
        public String label;

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "215b96962cf65c263c6d2fcff4157cb4", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "215b96962cf65c263c6d2fcff4157cb4", new Class[0], String.class) : HeaderCodec.toJson(this);
        }
    }

    static class BundleEntry {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Expose
        public String bundleName;

        @Expose
        public String url;

        /**
         * Zero is treated by ZipBundleLoader as not given and replaced with the version of the
         * whole bundle.
         */
        @Expose
        public long version;

        @Expose
        public boolean enabled;

        @Expose
        public Map<String, String> params;

        public BundleEntry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb89639107615d6ceb50dbe9b544d54a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb89639107615d6ceb50dbe9b544d54a", new Class[0], Void.TYPE);
            } else {
                // params starts as an empty HashMap, so an entry whose params were never set still
                // hands a map to addHeaders in both converters; a redirected constructor skips
                // this and leaves it null.
                params = new HashMap<>();
            }
        }

        /**
         * Builds the cache-side view: url and enabled together form the key, bundleName becomes
         * the scope, params become headers and version becomes the stamp. The fields are read at
         * call time, so callers should fill bundleName and version first.
         */
        public CacheInfo toServiceInfo() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "995459a3c628398ba08f686e57d74a0b", 4611686018427387904L, new Class[0], CacheInfo.class) ? (CacheInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "995459a3c628398ba08f686e57d74a0b", new Class[0], CacheInfo.class) : new CacheInfo.InfoBuilder()
                    .setKey(url, enabled)
                    .setScope(bundleName)
                    .addHeaders(params)
                    .setStamp(version)
                    .build();
        }

        /**
         * Builds the config-side view keyed by the file name that UrlUtils.getFileName takes from
         * url, not the full url. Here enabled feeds setNoQuery, and neither version nor bundleName
         * is used.
         */
        public ServiceConfig toServiceConfig() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52a92dce96b0178ef71b2dd23a549d1a", 4611686018427387904L, new Class[0], ServiceConfig.class) ? (ServiceConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52a92dce96b0178ef71b2dd23a549d1a", new Class[0], ServiceConfig.class) : new ServiceConfig.ConfigBuilder()
                    .setFile(UrlUtils.getFileName(url))
                    .setNoQuery(enabled)
                    .addHeaders(params)
                    .build();
        }

        @Override
        public String toString() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb0e02c5b97314282b290c1837cd99dd", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb0e02c5b97314282b290c1837cd99dd", new Class[0], String.class) : HeaderCodec.toJson(this);
        }
    }
}
