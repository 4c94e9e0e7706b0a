/*
 * Describes one cache lookup: a key and a scope that together identify it, a forceLoad flag and an
 * error callback. RequestBuilder fills in one CacheRequest through chained setters, and build
 * hands back that same object. equals and hashCode use only key and scope, so two requests for the
 * same key in the same scope match in hash-based collections whatever their listener or forceLoad
 * values.
 */
package com.dianping.titans.service;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 缓存请求, 以'key + scope'判断相等性与计算哈希; 通过{@link RequestBuilder}构建.
 */
public final class CacheRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declares only onError, which receives the request that failed together with its cause.
     */
    public interface LoadCallback {
        void onError(CacheRequest original, Throwable error);
    }

    public LoadCallback listener;

    // 键, 用于标识一个精确的请求. 'key + scope'作为一个唯一标识
    public String key;

    // 命名空间, 用于标识一个更广泛的资源
    public String scope;

    public boolean forceLoad;

    public CacheRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ae771754c88d642c631288a8cf7767e9", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ae771754c88d642c631288a8cf7767e9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean equals(Object o) {
        // When changeQuickRedirect is set and supports this method, PatchProxy handles the call and its
        // result is returned. The same guard opens every method in these files.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "49885977f7f642dd0a2141a90456f75f", 4611686018427387904L, new Class[]{Object.class},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect,
                    false, "49885977f7f642dd0a2141a90456f75f", new Class[]{Object.class},
                    Boolean.TYPE)).booleanValue();
        }
        // instanceof also rejects null. TextUtils.equals treats two nulls as equal, but null and
        // an empty string as different.
        if (!(o instanceof CacheRequest)) {
            return false;
        }
        CacheRequest other = (CacheRequest) o;
        return TextUtils.equals(key, other.key) && TextUtils.equals(scope, other.scope);
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "7dffadba2d2094643613ad011df8ca40", 4611686018427387904L, new Class[0],
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7dffadba2d2094643613ad011df8ca40", new Class[0], Integer.TYPE)).intValue();
        }
        // Null and empty fields both add nothing, so a null key hashes like an empty one. Example:
        // key "a" (hash 97) with scope "b" (hash 98) gives 97 * 31 + 98 = 3105, and key "a" with
        // no scope gives 97. Equal requests share their field values, so their hashes always
        // match.
        int hc = 0;
        if (!TextUtils.isEmpty(key)) {
            hc += key.hashCode();
        }
        if (!TextUtils.isEmpty(scope)) {
            hc = (hc * 31) + scope.hashCode();
        }
        return hc;
    }

    public static class RequestBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created in the constructor; every setter writes straight into it.
         */
        private CacheRequest request;

        public RequestBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "a3d63235f53af203f4bcfb3f8e774760", 4611686018427387904L, new Class[0],
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "a3d63235f53af203f4bcfb3f8e774760", new Class[0], Void.TYPE);
            } else {
                request = new CacheRequest();
            }
        }

        public RequestBuilder setListener(LoadCallback listener) {
            request.listener = listener;
            return this;
        }

        public RequestBuilder setKey(String key) {
            request.key = key;
            return this;
        }

        public RequestBuilder setForceLoad(boolean forceLoad) {
            request.forceLoad = forceLoad;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy: setters called after build keep changing
         * that request, and repeated build calls return the same object.
         */
        public CacheRequest build() {
            return request;
        }

        public RequestBuilder setScope(String scope) {
            request.scope = scope;
            return this;
        }

    }

}
