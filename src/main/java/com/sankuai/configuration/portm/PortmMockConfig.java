package com.sankuai.configuration.portm;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

/**
 * PortM mocking state: on once a portm:// link is scanned, off again on request. Kept in the
 * "portm" preferences.
 */
public final class PortmMockConfig {
    public static final PortmManagerSingleton keys = new PortmManagerSingleton();
    private static final PortmMockConfig INSTANCE = new PortmMockConfig();

    /** Hands out the one PortmMockConfig. */
    public static final class PortmManagerSingleton {
        public static PortmMockConfig getInstance() {
            return INSTANCE;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("portm", Context.MODE_PRIVATE);
    }

    public boolean isEnabled(Context context) {
        return !TextUtils.isEmpty(prefs(context).getString("link", null));
    }

    /** The mock key of the scanned link: its "key" parameter, else the whole link. */
    public String getKey(Context context) {
        String link = prefs(context).getString("link", "");
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        String key = Uri.parse(link).getQueryParameter("key");
        return TextUtils.isEmpty(key) ? link : key;
    }

    public void enable(Context context, String link) {
        prefs(context).edit().putString("link", link).apply();
    }

    public void disable(Context context) {
        prefs(context).edit().remove("link").apply();
    }
}
