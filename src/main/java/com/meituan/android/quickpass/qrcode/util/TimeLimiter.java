/*
 * Decides, from times kept by QRPayManager, whether a time-limited action may go ahead, and
 * records the current time for the refresh check. checkLimit only reads the stored values, while
 * recordTimestamp writes through QRPayManager.saveLongValue.
 */
package com.meituan.android.quickpass.qrcode.util;

import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeLimiter {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Type 1: true when no timestamp is saved or the update interval (seconds) has passed; type 2: true while before the valid-until time.
    public static boolean checkLimit(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "fb69fac0a5b5682748127b68dabcab19", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "fb69fac0a5b5682748127b68dabcab19", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        switch (type) {
            case 1:
                long lastTime = QRPayManager.getSeedTimestamp();
                // Converts the interval from seconds to milliseconds, and treats the exact
                // boundary as not yet passed. With a 60-second interval and a stamp saved 60000 ms
                // ago, 60000 <= 60000 gives false; one millisecond later the check gives true.
                if (lastTime != 0 && System.currentTimeMillis() - lastTime <= QRPayManager.getSeedUpdateFrequency() * 1000) {
                    return false;
                }
                return true;
            case 2:
                if (System.currentTimeMillis() < QRPayManager.getSeedValidTime()) {
                    return true;
                }
                // Reaching the valid-until time exactly already counts as expired.
                return false;
            default:
                // Any type other than 1 or 2 is refused.
                return false;
        }
    }

    public static void recordTimestamp(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "f1c1a2135699bf7e5cf9dc6eb889da8e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "f1c1a2135699bf7e5cf9dc6eb889da8e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (type == 1) {
            // Only type 1 stores a value, the current wall-clock milliseconds. Any other type
            // returns without writing anything.
            QRPayManager.saveLongValue(System.currentTimeMillis());
        }
    }
}
