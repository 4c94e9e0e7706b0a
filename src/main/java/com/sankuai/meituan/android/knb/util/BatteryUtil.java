/*
 * Reads the battery level and charging state from the last battery broadcast and returns them as
 * JSON.
 */
package com.sankuai.meituan.android.knb.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The battery state from the sticky battery broadcast.
 */
public final class BatteryUtil {
    private BatteryUtil() {
    }

    /**
     * {"level": percent, "charging": bool}; empty when the state is unknown.
     */
    public static JSONObject getBatteryInfo(Context context) throws JSONException {
        JSONObject info = new JSONObject();
        // A null receiver registers nothing and only returns the sticky intent. If that intent is
        // null, the object stays empty.
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Level as a percent of scale, so level 45 of scale 50 gives 90; a missing level or a
            // non-positive scale gives -1.
            info.put("level", scale > 0 && level >= 0 ? level * 100 / scale : -1);
            // A full battery counts as charging.
            info.put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        }
        return info;
    }
}
