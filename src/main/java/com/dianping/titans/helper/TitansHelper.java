/*
 * Gives titans code the context of the AppContextHolder that was registered last.
 */
package com.dianping.titans.helper;

import android.content.Context;

import com.sankuai.meituan.android.knb.env.AppContextHolder;

/**
 * Where the titans code finds the application context.
 */
public final class TitansHelper {
    private static AppContextHolder holder;

    private TitansHelper() {
    }

    public static void register(AppContextHolder contextHolder) {
        holder = contextHolder;
    }

    /**
     * Null until register is called; each later register replaces the holder asked here.
     */
    public static Context getContext() {
        return holder == null ? null : holder.getContext();
    }
}
