package com.meituan.android.paybase.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.config.PayBaseProvider;

import java.io.File;

/**
 * The device facts that pay requests send along: SIM subscriber id, root state, fingerprint.
 */
public final class DeviceStateChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    private DeviceStateChecker() {
    }

    /** The SIM's subscriber id, or "" when there is none or it may not be read. */
    public static String getState(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager == null ? null : manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getDeviceState(Context context) {
        return getState(context);
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDeviceRooted() {
        return isRooted();
    }

    /** True when the device is in a state that pay must treat as unsafe. */
    public static boolean check(Context context) {
        return isRooted();
    }

    public static String getFingerprint(Context context) {
        PayBaseProvider provider = PayBaseConfig.getProvider();
        return provider == null ? "" : provider.getDeviceFingerprint();
    }

    public static String getDeviceId(Context context) {
        PayBaseProvider provider = PayBaseConfig.getProvider();
        return provider == null ? "" : provider.getDeviceId();
    }
}
