package com.meituan.android.pay.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** The preferences file of the pay screens (pay manager switches and texts). */
public final class PaySharedPreferences {

    public static final String NAME = "mpay_preferences";

    private PaySharedPreferences() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
