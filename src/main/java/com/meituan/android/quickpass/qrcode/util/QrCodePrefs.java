/*
 * Persists QR payment state in two private SharedPreferences files: "file_qrcode_info" holds the
 * QR payload, the bank list, the last update time, the interval and the seed expiry, while
 * "qp_user_info" holds user-facing flags for the offline QR code, the red dot and open push. Every
 * key is a fixed prefix with QRPayManager.getAppId() appended, so each app id reads and writes its
 * own slot in the same file. Setters write through an Editor and apply(), which updates the
 * in-memory map at once and writes to disk in the background, so a getter called right after a
 * setter in the same process already sees the new value. Each method first asks PatchProxy whether
 * to forward the call and skips its own body when it does.
 */
package com.meituan.android.quickpass.qrcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QrCodePrefs {
    /**
     * Hook passed to every PatchProxy.isSupport check below; when isSupport returns true the call
     * goes through accessDispatch and the local body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empties only "file_qrcode_info", and does so for every app id at once because clear()
     * ignores the key suffix; the offline QR, red dot and open-push flags in "qp_user_info"
     * survive this call.
     */
    public static void clearAll(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "eea96672663702921eb127e25a341a70", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "eea96672663702921eb127e25a341a70", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // MODE_PRIVATE keeps the file readable only by the owning app.
        SharedPreferences.Editor editor = context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Stores the int under "key_show_offline_qrcode" followed by the app id; for example, with app
     * id "7" the key is "key_show_offline_qrcode7".
     */
    public static void setOfflineQrCode(Context context, int show) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(show)}, null, changeQuickRedirect, true, "4267b4819af1eb272083f58c949743ad", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(show)}, null, changeQuickRedirect, true, "4267b4819af1eb272083f58c949743ad", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("qp_user_info", Context.MODE_PRIVATE).edit();
        editor.putInt("key_show_offline_qrcode" + QRPayManager.getAppId(), show);
        editor.apply();
    }


    /**
     * Returns -1 when nothing was ever stored for the current app id, so callers can tell "never
     * set" apart from any stored value. clearAll does not reset it, because it lives in
     * "qp_user_info".
     */
    public static int getOfflineQrCode(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "89459284bde2165d862a899dfe8b8440", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "89459284bde2165d862a899dfe8b8440", new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        return context.getSharedPreferences("qp_user_info", Context.MODE_PRIVATE).getInt("key_show_offline_qrcode" + QRPayManager.getAppId(), -1);
    }


    /**
     * Only ever writes true. No method in this class writes false or clears "qp_user_info", so
     * once set, the flag stays set for this app id.
     */
    public static void setRedDotShown(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "adaf752d439359ca905ad776554401ce", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "adaf752d439359ca905ad776554401ce", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("qp_user_info", Context.MODE_PRIVATE).edit();
        editor.putBoolean("key_show_red_dot" + QRPayManager.getAppId(), true);
        editor.apply();
    }


    /**
     * Reads false until setRedDotShown has run for the current app id.
     */
    public static boolean isRedDotShown(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "7122ff2e2fd8d6e79ddc941c857da955", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "7122ff2e2fd8d6e79ddc941c857da955", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return context.getSharedPreferences("qp_user_info", Context.MODE_PRIVATE).getBoolean("key_show_red_dot" + QRPayManager.getAppId(), false);
    }

    /**
     * Unlike setRedDotShown, this can store either true or false, overwriting the previous value
     * for the current app id.
     */
    public static void setOpenPushEnabled(Context context, boolean enable) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b3c007b63de45fa3895b47a9dc38cdfd", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b3c007b63de45fa3895b47a9dc38cdfd", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("qp_user_info", Context.MODE_PRIVATE).edit();
        editor.putBoolean("key_show_open_push" + QRPayManager.getAppId(), enable);
        editor.apply();
    }

    /**
     * Defaults to false when nothing is stored for the current app id.
     */
    public static boolean isOpenPushEnabled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "dbda383e87508ef08e712d093ea69f72", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "dbda383e87508ef08e712d093ea69f72", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return context.getSharedPreferences("qp_user_info", Context.MODE_PRIVATE).getBoolean("key_show_open_push" + QRPayManager.getAppId(), false);
    }



    /**
     * Saves the long unchanged under "key_qrcode_update_last" plus the app id. No unit or range
     * check is applied, so it must be read back in the same unit it was written.
     */
    public static void setQrcodeUpdateTime(Context context, long time) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, "39ff9ab1c53f83d3a63512520f5719ec", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, "39ff9ab1c53f83d3a63512520f5719ec", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).edit();
        editor.putLong("key_qrcode_update_last" + QRPayManager.getAppId(), time);
        editor.apply();
    }


    /**
     * Returns 0 when the value was never set or after clearAll wiped "file_qrcode_info".
     */
    public static long getQrcodeUpdateTime(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ed795da67e6bb7631b060894d5900d67", 4611686018427387904L, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ed795da67e6bb7631b060894d5900d67", new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        return context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).getLong("key_qrcode_update_last" + QRPayManager.getAppId(), 0L);
    }

    /**
     * Kept in "file_qrcode_info", so clearAll drops it and getTimeInterval falls back to 3600.
     */
    public static void setTimeInterval(Context context, long time) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, "2452c1ae65db96e1a6acc01db2ef1b14", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, "2452c1ae65db96e1a6acc01db2ef1b14", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).edit();
        editor.putLong("key_qrcode_time_interval" + QRPayManager.getAppId(), time);
        editor.apply();
    }

    /**
     * Stores the value as given under "key_seed_out_of_date" plus the app id; clearAll removes it.
     */
    public static void setSeedOutOfDate(Context context, long timme) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(timme)}, null, changeQuickRedirect, true, "0ad72957d31ef5717e9d5840c5658106", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(timme)}, null, changeQuickRedirect, true, "0ad72957d31ef5717e9d5840c5658106", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).edit();
        editor.putLong("key_seed_out_of_date" + QRPayManager.getAppId(), timme);
        editor.apply();
    }

    /**
     * Returns 0 when the value was never set or after clearAll.
     */
    public static long getSeedOutOfDate(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "f1da22d035d1d4090dbdc8dbe89dca8d", 4611686018427387904L, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "f1da22d035d1d4090dbdc8dbe89dca8d", new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        return context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).getLong("key_seed_out_of_date" + QRPayManager.getAppId(), 0L);
    }

    /**
     * Returns 3600 only when no value is stored for this app id; a stored 0 comes back as 0 and is
     * not replaced by the default.
     */
    public static long getTimeInterval(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0a44b8c959e3b9a862d1948591b02a66", 4611686018427387904L, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0a44b8c959e3b9a862d1948591b02a66", new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        return context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).getLong("key_qrcode_time_interval" + QRPayManager.getAppId(), 3600L);
    }

    /**
     * Stores the raw string without parsing it. Per SharedPreferences.Editor, putting null is the
     * same as removing the key, so a null argument makes getQrInfo return "" afterwards.
     */
    public static void setQrInfo(Context context, String qrJsonInfo) {
        if (PatchProxy.isSupport(new Object[]{context, qrJsonInfo}, null, changeQuickRedirect, true, "c0e2e12a32deacf880424a58ab9653b5", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, qrJsonInfo}, null, changeQuickRedirect, true, "c0e2e12a32deacf880424a58ab9653b5", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).edit();
        editor.putString("key_qr_info" + QRPayManager.getAppId(), qrJsonInfo);
        editor.apply();
    }

    /**
     * Returns "" rather than null when nothing is stored, so callers must check for an empty
     * string before parsing.
     */
    public static String getQrInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "7c6388b388192faed4fb534fc867314f", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "7c6388b388192faed4fb534fc867314f", new Class[]{Context.class}, String.class);
        }
        return context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).getString("key_qr_info" + QRPayManager.getAppId(), "");
    }

    /**
     * Follows the same null rule as setQrInfo: passing null removes the key.
     */
    public static void setBankListInfo(Context context, String info) {
        if (PatchProxy.isSupport(new Object[]{context, info}, null, changeQuickRedirect, true, "d4c73bb6ca5c8e38f9a392ed592a2c18", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, info}, null, changeQuickRedirect, true, "d4c73bb6ca5c8e38f9a392ed592a2c18", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).edit();
        editor.putString("key_banklist_info" + QRPayManager.getAppId(), info);
        editor.apply();
    }

    /**
     * Returns "" when the value was never set, after clearAll, or after null was stored.
     */
    public static String getBankListInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "79efaebbb85c26834a9d3237ec75ebdd", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "79efaebbb85c26834a9d3237ec75ebdd", new Class[]{Context.class}, String.class);
        }
        return context.getSharedPreferences("file_qrcode_info", Context.MODE_PRIVATE).getString("key_banklist_info" + QRPayManager.getAppId(), "");
    }
}
