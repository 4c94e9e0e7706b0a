package com.dianping.startup;

import android.content.Context;

/**
 * Keeps the application context for the libraries that need one.
 */
public final class AppInitializer {
    private static volatile Context context;

    private AppInitializer() {
    }

    public static void init(Context appContext) {
        if (appContext != null) {
            context = appContext.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
