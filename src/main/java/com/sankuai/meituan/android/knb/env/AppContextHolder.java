/*
 * Holds a context given at construction and returns it unchanged.
 */
package com.sankuai.meituan.android.knb.env;

import android.content.Context;

/**
 * The application context, handed to TitansHelper.
 */
public class AppContextHolder {
    private final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
