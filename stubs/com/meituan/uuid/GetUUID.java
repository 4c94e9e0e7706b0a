// Stand-in for the maker's device uuid service (not served): a random uuid made once per install and kept in preferences.
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.HttpClient;

import java.util.UUID;

public final class GetUUID {
    private static GetUUID instance;
    private final UuidConfig config;

    private GetUUID(UuidConfig config) {
        this.config = config;
    }

    public static synchronized void init(HttpClient httpClient, UuidConfig config) {
        if (instance == null) {
            instance = new GetUUID(config);
        }
    }

    public static synchronized GetUUID getInstance() {
        if (instance == null) {
            throw new IllegalStateException("GetUUID.init must run first");
        }
        return instance;
    }

    public synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(config.prefsName(), Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.US);
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
