package com.meituan.android.paybase.config;

import android.content.Context;

/**
 * Holds the host app's PayBaseProvider, registered once at the app's start.
 */
public final class PayBaseConfig {
    private static Context context;
    private static PayBaseProvider provider;

    private PayBaseConfig() {
    }

    public static void init(Context appContext, PayBaseProvider payBaseProvider) {
        context = appContext.getApplicationContext() == null ? appContext : appContext.getApplicationContext();
        provider = payBaseProvider;
    }

    /** Null until the app has called init. */
    public static PayBaseProvider getProvider() {
        return provider;
    }

    public static PayBaseProvider getInstance() {
        return provider;
    }

    public static Context getContext() {
        return context;
    }
}
