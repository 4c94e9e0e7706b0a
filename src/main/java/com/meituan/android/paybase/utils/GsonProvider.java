/*
 * Hands out one shared Gson instance with default settings, created lazily through a nested holder
 * class.
 */
package com.meituan.android.paybase.utils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提供一个统一的Gson对象
 */
public final class GsonProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JVM initializes this class only on the first call to getGson below. That means the Gson
     * is created on first use, and class initialization makes that creation thread-safe.
     */
    private static class GsonHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stays null if a patch intercepts the static block, in which case getGson returns null.
         */
        private static Gson gson;
        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ed45cfdab2ceeccd9dff5924754030dd", 4611686018427387904L, new Class[0], void.class)){
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ed45cfdab2ceeccd9dff5924754030dd", new Class[0], void.class);
            } else {

                gson = new Gson();
            }
        }

        public static Gson getGson() {
            return gson;
        }
    }

    /**
     * 获取Gson对象
     *
     * @return
     */
    public static Gson getGson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b3f0c6afdc096a7f1436ee9dcd900394", 4611686018427387904L, new Class[0], Gson.class)){
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b3f0c6afdc096a7f1436ee9dcd900394", new Class[0], Gson.class);
        }
        // Every unpatched call returns the same instance, so all callers share one Gson.
        return GsonHolder.getGson();
    }

}
