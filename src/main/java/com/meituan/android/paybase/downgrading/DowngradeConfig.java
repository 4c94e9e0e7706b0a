package com.meituan.android.paybase.downgrading;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pay pages' downgrade strategies by key ("a" chooses the plain variant), as last saved in the
 * "pay_downgrade_config" preferences; null for a key with no strategy.
 */
public final class DowngradeConfig {
    private static final DowngradeConfig INSTANCE = new DowngradeConfig();

    private SharedPreferences preferences;

    private DowngradeConfig() {
    }

    public static DowngradeConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("pay_downgrade_config", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return preferences == null ? null : preferences.getString(key, null);
    }
}
