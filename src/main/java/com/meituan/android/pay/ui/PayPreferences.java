package com.meituan.android.pay.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** The same preferences file as {@link PaySharedPreferences}, under the name the barcode pages use. */
public final class PayPreferences {

    private PayPreferences() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PaySharedPreferences.getSharedPreferences(context);
    }
}
