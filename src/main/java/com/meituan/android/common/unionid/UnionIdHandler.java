package com.meituan.android.common.unionid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The union id of this device as last received from the server, kept in preferences.
 */
public final class UnionIdHandler {
    private static UnionIdHandler instance;
    private final SharedPreferences prefs;

    private UnionIdHandler(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("unionid", Context.MODE_PRIVATE);
    }

    public static synchronized UnionIdHandler getSingleInstance(Context context) {
        if (instance == null) {
            instance = new UnionIdHandler(context);
        }
        return instance;
    }

    /** The stored union id, or "" when none was received. */
    public String getUnionIdFromLocal() {
        return prefs.getString("unionId", "");
    }

    public void saveUnionId(String unionId) {
        prefs.edit().putString("unionId", unionId).apply();
    }
}
