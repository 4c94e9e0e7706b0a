/*
 * Builds a DeviceInfo record of model, OS release, serial and telephony device ID, using the
 * TelephonyManager fetched once in the constructor. getDeviceInfo returns null when that service
 * is absent, and keeps a record for reuse only after the device ID read succeeds.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 底层信息采集，不支持Override缓存数据
 */
public class SystemInfoProvider {
    /**
     * When PatchProxy.isSupport returns true, a method skips its own body and uses the
     * PatchProxy.accessDispatch result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TelephonyManager telManager;
    /**
     * 不允许被覆盖
     */
    private DeviceInfo deviceInfo;

    public SystemInfoProvider(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a6bb057cd643c1423d53edf0e99af7f6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a6bb057cd643c1423d53edf0e99af7f6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceInfo = null;
    }

    public DeviceInfo getDeviceInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c18a083da5f1c8c393528dd5af4fbd6", 4611686018427387904L, new Class[0], DeviceInfo.class)) {
            return (DeviceInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c18a083da5f1c8c393528dd5af4fbd6", new Class[0], DeviceInfo.class);
        }
        // Without the telephony service no record is built, not even the Build fields.
        if (telManager == null) {
            return null;
        }
        if (deviceInfo != null) {
            return deviceInfo;
        }

        DeviceInfo info = new DeviceInfo();
        info.device_model = Build.MODEL;
        info.device_osver = Build.VERSION.RELEASE;
        info.device_serial = Build.SERIAL;
        try {
            info.device_id = telManager.getDeviceId();
        } catch (SecurityException e) {
            // The partial record, with device_id unset, is returned but not cached, so a later
            // call tries the read again.
            return info;
        }
        deviceInfo = info;
        return deviceInfo;
    }
}
