/*
 * Decides whether the JVM is configured to use an HTTP or HTTPS proxy by reading the standard
 * proxy system properties. startDetection stores the answer in a static flag, and getIsProxy
 * returns that stored flag. Callers must run startDetection first, or they get the initial false.
 */
package com.meituan.android.common.proxydetection;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProxyDetectionProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the result of the latest startDetection run and is false until one has finished.
     */
    private static boolean isProxy;

    public ProxyDetectionProcessor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9aeb2f2a0729305d77d99031d53e0064", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9aeb2f2a0729305d77d99031d53e0064", new Class[0], Void.TYPE);
        }
    }

    public static boolean getIsProxy() {
        // Returns only the cached flag and runs no detection.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "801fd43f2287ab8639fae8e5de886e52", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "801fd43f2287ab8639fae8e5de886e52", new Class[0], Boolean.TYPE)).booleanValue() : isProxy;
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8ac454c9d4d2f30b9ffc1f60ecfb837f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8ac454c9d4d2f30b9ffc1f60ecfb837f", new Class[0], Void.TYPE);
        } else {
            isProxy = false;
        }
    }

    public static void startDetection() {
        // Starts as true and is cleared only when neither protocol has a complete host and port
        // pair.
        boolean detected = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d288f35642863cacf8cd4fb966aa3ca0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d288f35642863cacf8cd4fb966aa3ca0", new Class[0], Void.TYPE);
            return;
        }
        try {
            String httpHost = System.getProperty("http.proxyHost");
            String httpPort = System.getProperty("http.proxyPort");
            String httpsHost = System.getProperty("https.proxyHost");
            String httpsPort = System.getProperty("https.proxyPort");
            // A proxy counts as set when host and port are both present for HTTP or HTTPS.
            if ((httpHost == null || httpPort == null) && (httpsHost == null || httpsPort == null)) {
                // Example: http.proxyHost is set, http.proxyPort is null, and no https properties
                // are set. Both sides of the && are true, so the result is false.
                detected = false;
            }
            // The flag is overwritten on each run, so clearing the properties and calling again
            // resets it to false.
            isProxy = detected;
        } catch (Throwable throwable) {
            // If reading a property throws, the error is logged and isProxy keeps its previous
            // value.
            MTGuardLog.error(throwable);
        }
    }
}
