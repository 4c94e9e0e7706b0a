/*
 * Makes sure the app has a device uuid and publishes it to DeviceInfo and Statistics. initUuid
 * first reads the uuid saved under the "uuid" preference key; if one exists it is published at
 * once. Otherwise a background thread asks the GetUUID library for one, then saves and publishes
 * it if it differs from the current device key. The static isLoading flag keeps initUuid from
 * starting a second fetch while one is running.
 */
package com.sankuai.common.uuid;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UuidConfig;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.util.PreferenceUtils;

import org.apache.http.impl.client.DefaultHttpClient;

public class UuidHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true when initUuid begins work; only the background thread resets it, on success or
     * failure.
     */
    public static boolean isLoading;

    static {
        // PatchProxy may take over the static initializer; otherwise the flag starts false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "60c0d8beac33cbf980534067e23ca275", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "60c0d8beac33cbf980534067e23ca275", new Class[0], Void.TYPE);
        } else {
            isLoading = false;
        }
    }

    public static void initUuid(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3801f55618937836d4b7ae91610b1cdf", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3801f55618937836d4b7ae91610b1cdf", new Class[]{Context.class}, Void.TYPE);
        } else if (!isLoading) {
            isLoading = true;
            // TextUtils.isEmpty treats both null and the empty preference default as "nothing
            // saved yet".
            String uuid = readUuid(context);
            if (!TextUtils.isEmpty(uuid)) {
                DeviceInfo.setDeviceKey(context, uuid);
                Statistics.setUUID(uuid);
                // Returns without clearing isLoading, so after a stored uuid is found, later calls
                // in this process do nothing.
                return;
            }
            // No stored uuid yet: fetch one in the background
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    GetUUID uuidConfig;
                    String uuid;
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b2054ddd37ce06cce7bd8f6342d5ba1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b2054ddd37ce06cce7bd8f6342d5ba1", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        // Initialized on every fetch with a new HTTP client and an anonymous
                        // UuidConfig that overrides nothing.
                        GetUUID.init(new DefaultHttpClient(), new UuidConfig() {
                        });
                        uuidConfig = GetUUID.getInstance();
                        uuid = uuidConfig.getUUID(context);
                        // Only a non-empty uuid that differs from the current device key is saved
                        // and published; for example, with key "a", a fetched "a" writes nothing,
                        // while "b" is saved, set and sent to Statistics.
                        if (!TextUtils.isEmpty(uuid) && !TextUtils.equals(uuid, DeviceInfo.getDeviceKey())) {
                            UuidHelper.saveUuid(context, uuid);
                            DeviceInfo.setDeviceKey(context, uuid);
                            Statistics.setUUID(uuid);
                        }
                        // The flag is cleared after success and after any Throwable, so a failed
                        // fetch lets a later initUuid call try again.
                        UuidHelper.isLoading = false;
                    } catch (Throwable th) {
                        UuidHelper.isLoading = false;
                    }
                }
            }).start();
        }
    }

    /**
     * Public entry for persisting a uuid; it delegates to writeUuid and has no PatchProxy check of
     * its own.
     */
    public static void saveUuid(Context context, String uuid) {
        writeUuid(context, uuid);
    }

    private static String readUuid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2bd2f9439cf22382dfdd40d9d6225994", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2bd2f9439cf22382dfdd40d9d6225994", new Class[]{Context.class}, String.class);
        }
        return (String) PreferenceUtils.getPref(context, "uuid", String.class, "");
    }

    private static void writeUuid(Context context, String uuid) {
        if (PatchProxy.isSupport(new Object[]{context, uuid}, null, changeQuickRedirect, true, "21924a351ee492e2216dca1f6286b007", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uuid}, null, changeQuickRedirect, true, "21924a351ee492e2216dca1f6286b007", new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            // Uses the same "uuid" key that readUuid reads, so a value written here is what the
            // next initUuid finds.
            PreferenceUtils.getEditor(context).putString("uuid", uuid).apply();
        }
    }
}
