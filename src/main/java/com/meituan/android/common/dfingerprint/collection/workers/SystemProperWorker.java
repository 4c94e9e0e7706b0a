/*
 * Collects device and build details as strings. Some come straight from android.os.Build fields,
 * and others are read by key from the hidden android.os.SystemProperties class through reflection.
 * getInstance creates one shared instance lazily with double-checked locking. The Context that
 * instance keeps is used only by serial(), to check READ_PHONE_STATE on API 26 and above. Every
 * public method except device() first lets PatchProxy take over through changeQuickRedirect; most
 * Build values then pass through StringUtils.change, while property reads fall back to "unknown"
 * on failure or an empty value.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.common.utils.mtguard.Permissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemProperWorker {
    /**
     * Static and shared, like the instance. Every PatchProxy check in this class passes it,
     * including the one in the static initializer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that a thread reading it outside the lock in getInstance sees either null or a
     * fully constructed object, never a partly initialised one.
     */
    private static volatile SystemProperWorker instance;
    private Context mContext;

    static {
        // Even the static initializer is routed through PatchProxy, with a null receiver and true
        // marking a static context. Without a patch it sets instance to null, which is already the
        // field's default.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f42be3cf30e91ec2549d65f7bd3a29dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f42be3cf30e91ec2549d65f7bd3a29dc", new Class[0], Void.TYPE);
        } else {
            instance = null;
        }
    }

    // Reads a system property through the hidden android.os.SystemProperties class.
    private String SystemProperties(String key) {
        String result;
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "898c70b40fac38a75911a42acf734762", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "898c70b40fac38a75911a42acf734762", new Class[]{String.class}, String.class);
        }
        try {
            // Looked up by name on every call because the class is not part of the public SDK. A
            // missing class, a missing method, denied access or a failure inside the invoked
            // method all end in the catch below.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            // get is a static method, so the Class object passed as the receiver is ignored by
            // invoke; the result is cast to String.
            result = (String) spClz.getDeclaredMethod("get", new Class[]{String.class}).invoke(spClz, new Object[]{key});
        } catch (Throwable t) {
            MTGuardLog.error(t);
            return "unknown";
        }
        // An empty result is folded into the same "unknown" marker, so callers cannot tell an
        // unset key from a failed read. For example, a device reporting "1" for ro.secure yields
        // "1", and an unset key yields "unknown".
        if (result.equals("")) {
            return "unknown";
        }
        return result;
    }

    /**
     * Public, so objects other than the shared one can be created. A null context leaves mContext
     * null, and serial() then passes that null to Permissions.isPermissionGranted on API 26 and
     * above.
     */
    public SystemProperWorker(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2a4c389002a5e173442a8c12514fab24", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2a4c389002a5e173442a8c12514fab24", new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            this.mContext = context;
        }
    }

    /**
     * The context matters only on the very first successful creation; later calls ignore their
     * argument. For example, getInstance(a) followed by getInstance(b) returns the same object,
     * which still holds a. Likewise, if the first call passes null, the instance keeps a null
     * context for good.
     */
    public static SystemProperWorker getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "64958a01f7a8384576204f6e58a86f8c", 4611686018427387904L, new Class[]{Context.class}, SystemProperWorker.class)) {
            return (SystemProperWorker) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "64958a01f7a8384576204f6e58a86f8c", new Class[]{Context.class}, SystemProperWorker.class);
        }
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (SystemProperWorker.class) {
                if (instance == null) {
                    instance = new SystemProperWorker(context);
                }
            }
        }
        return instance;
    }

    public String board() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccc411b8f99204c7d4ef20c2337d1481", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccc411b8f99204c7d4ef20c2337d1481", new Class[0], String.class);
        }
        return StringUtils.change(Build.BOARD);
    }

    public String bootloader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45391b6c11c0d9dd21bfb4578b4eedc9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45391b6c11c0d9dd21bfb4578b4eedc9", new Class[0], String.class);
        }
        return StringUtils.change(Build.BOOTLOADER);
    }

    public String brand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94fb743a665e2fca00ebf2b38ab3ef7e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94fb743a665e2fca00ebf2b38ab3ef7e", new Class[0], String.class);
        }
        return StringUtils.change(Build.BRAND);
    }

    public String cpuABI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1717020357292d131da3bd9e5f15616", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1717020357292d131da3bd9e5f15616", new Class[0], String.class);
        }
        // On API 21 and above, every entry of SUPPORTED_ABIS is joined in order with commas. Below
        // 21, CPU_ABI and CPU_ABI2 are joined instead. Each value gets a trailing comma, and the
        // last one is cut off afterwards.
        StringBuilder sb = new StringBuilder();
        if (Build.VERSION.SDK_INT >= 21) {
            for (String abi : Build.SUPPORTED_ABIS) {
                sb.append(abi).append(",");
            }
        } else {
            String cpuAbi1 = Build.CPU_ABI;
            String cpuAbi2 = Build.CPU_ABI2;
            sb.append(cpuAbi1).append(",");
            sb.append(cpuAbi2).append(",");
        }
        String result = sb.toString();
        // Only the final comma is removed. ["arm64-v8a","armeabi-v7a"] becomes
        // "arm64-v8a,armeabi-v7a,", then "arm64-v8a,armeabi-v7a". On the older branch, an empty
        // CPU_ABI2 gives "armeabi-v7a,,", which trims to "armeabi-v7a,". An empty SUPPORTED_ABIS
        // array gives "", which has no comma to remove.
        if (result.endsWith(",")) {
            result = result.substring(0, result.lastIndexOf(","));
        }
        return StringUtils.change(result);
    }

    public String debuggable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72bfb491b7204590a06cd5c7ff8414f6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72bfb491b7204590a06cd5c7ff8414f6", new Class[0], String.class);
        }
        // Property getters return the text from SystemProperties as it is, without
        // StringUtils.change; they differ from one another only in the key they read.
        return SystemProperties("ro.debuggable");
    }

    /**
     * Unlike every other getter, this one has no PatchProxy check and does not pass through
     * StringUtils.change, so Build.DEVICE is returned exactly as the platform holds it.
     */
    public String device() {
        return Build.DEVICE;
    }

    public String displayRom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1228f5d46d33e5725238b8a47c5d154e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1228f5d46d33e5725238b8a47c5d154e", new Class[0], String.class);
        }
        return StringUtils.change(Build.DISPLAY);
    }

    public String fingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f0e8695bb32a40b2a275bf44f99a567", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f0e8695bb32a40b2a275bf44f99a567", new Class[0], String.class);
        }
        return StringUtils.change(Build.FINGERPRINT);
    }

    public String gvb() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eeb5d24cf8bac3364b7a1717f1243208", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eeb5d24cf8bac3364b7a1717f1243208", new Class[0], String.class);
        }
        return SystemProperties("gsm.version.baseband");
    }

    public String gvri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f5a7186f285887cd164e5a478498a81", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f5a7186f285887cd164e5a478498a81", new Class[0], String.class);
        }
        return SystemProperties("gsm.version.ril-impl");
    }

    public String hardware() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7ae77999a4eed187990731461d2f40f", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7ae77999a4eed187990731461d2f40f", new Class[0], String.class);
        }
        return StringUtils.change(Build.HARDWARE);
    }

    public String host() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90937703042cd054d3200b08d47b2399", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90937703042cd054d3200b08d47b2399", new Class[0], String.class);
        }
        return StringUtils.change(Build.HOST);
    }

    public String id() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d9dd9e0cbcb014e60bd2d780f1502a4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d9dd9e0cbcb014e60bd2d780f1502a4", new Class[0], String.class);
        }
        return StringUtils.change(Build.ID);
    }

    public String manufacturer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b91e6ee7ceb2f1fa6ffa8a2338036941", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b91e6ee7ceb2f1fa6ffa8a2338036941", new Class[0], String.class);
        }
        return StringUtils.change(Build.MANUFACTURER);
    }

    public String model() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43fb88a720494abd922cf84627c12366", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43fb88a720494abd922cf84627c12366", new Class[0], String.class);
        }
        return StringUtils.change(Build.MODEL);
    }

    public String product() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5decc0a49ae9f1c738337dcfc351cb2a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5decc0a49ae9f1c738337dcfc351cb2a", new Class[0], String.class);
        }
        return StringUtils.change(Build.PRODUCT);
    }

    public String psuc() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "806152dcb2f2a40b94d5f1172952b9d4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "806152dcb2f2a40b94d5f1172952b9d4", new Class[0], String.class);
        }
        return SystemProperties("persist.sys.usb.config");
    }

    public String radio() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3931e9f09668bc873bef59ba644f478", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3931e9f09668bc873bef59ba644f478", new Class[0], String.class);
        }
        return StringUtils.change(Build.RADIO);
    }

    public String secure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "596f15691d3f6202f0e1e378db482f3c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "596f15691d3f6202f0e1e378db482f3c", new Class[0], String.class);
        }
        return SystemProperties("ro.secure");
    }

    /**
     * Lint flags Build.getSerial without a permission check it can see. Here the check is done
     * through the Permissions helper, so the warning is suppressed.
     */
    @SuppressLint({"MissingPermission"})
    public String serial() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "614f38fb2a194629e0d07e9ebe1ab8b4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "614f38fb2a194629e0d07e9ebe1ab8b4", new Class[0], String.class);
        } else if (Build.VERSION.SDK_INT < 26) {
            return StringUtils.change(Build.SERIAL);
        } else {
            try {
                return Permissions.isPermissionGranted("android.permission.READ_PHONE_STATE", this.mContext) ? StringUtils.change(Build.getSerial()) : "unknown";
            } catch (SecurityException e) {
                MTGuardLog.error(e);
                return "unknown";
            }
        }
    }

    public String sim1() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e927df6251ba61e9b7f44787741335e4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e927df6251ba61e9b7f44787741335e4", new Class[0], String.class);
        }
        return SystemProperties("gsm.sim.state");
    }

    public String sim2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66d8692f2a72044be258fba9d16763c5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66d8692f2a72044be258fba9d16763c5", new Class[0], String.class);
        }
        // Reads the key with the ".2" suffix, so on a device without that property this returns
        // "unknown" while sim1 may still return a value.
        return SystemProperties("gsm.sim.state.2");
    }

    public String suc() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b57821445f681eeb3741f40c7289236a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b57821445f681eeb3741f40c7289236a", new Class[0], String.class);
        }
        return SystemProperties("sys.usb.config");
    }

    public String sus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d664fe076968ae297119c68a1b019c64", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d664fe076968ae297119c68a1b019c64", new Class[0], String.class);
        }
        return SystemProperties("sys.usb.state");
    }

    public String tags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b90602bafbbb4a0f94bec650bd293ef5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b90602bafbbb4a0f94bec650bd293ef5", new Class[0], String.class);
        }
        return StringUtils.change(Build.TAGS);
    }

    public String type() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8dbc97eccb4462e4bb3ce97157e4811", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8dbc97eccb4462e4bb3ce97157e4811", new Class[0], String.class);
        }
        return StringUtils.change(Build.TYPE);
    }

    public String user() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8310a3b77ac84c72a66cde9c5c1c3b7", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8310a3b77ac84c72a66cde9c5c1c3b7", new Class[0], String.class);
        }
        return StringUtils.change(Build.USER);
    }

    public String version() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06b90670c8e715f8455cd7de25a92e43", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06b90670c8e715f8455cd7de25a92e43", new Class[0], String.class);
        }
        // This is the only Build value that skips StringUtils.change; it just deletes every '='
        // and '&'. "8.1.0" passes through unchanged, and a value such as "a=b&c" becomes "abc".
        return Build.VERSION.RELEASE.replace("=", "").replace("&", "");
    }

    public String wi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d5183adf98f2f3c3593ebcbc932a7ae", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d5183adf98f2f3c3593ebcbc932a7ae", new Class[0], String.class);
        }
        // Like the other property getters, this returns "unknown" rather than an empty string when
        // the key is unset or the read fails.
        return SystemProperties("wifi.interface");
    }
}
