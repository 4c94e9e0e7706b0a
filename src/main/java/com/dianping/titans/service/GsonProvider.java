/*
 * Supplies one shared Gson instance, created lazily on first request, that maps only fields
 * annotated with @Expose.
 */
package com.dianping.titans.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static Gson gson;

    public synchronized static Gson getGson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7b954efad4a4b6be9de47751f38254c9", 4611686018427387904L, new Class[0], Gson.class)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7b954efad4a4b6be9de47751f38254c9", new Class[0], Gson.class);
        }
        // The method is synchronized on the class, so concurrent first calls build a single
        // instance and later calls reuse it; a PatchProxy redirect bypasses this cache.
        if (gson == null) {
            gson =  new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return gson;
    }

}
