/*
 * Keeps an integer runtime status that starts at 0 and is returned unchanged by getIsUnsafe. After
 * initialization, the field is written only through the private setisSafe. startDetection just
 * calls RuntimeDetectJni.startRuntimeDetection and logs anything thrown.
 */
package com.meituan.android.common.runtimestatus;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RuntimeDetectProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An int rather than a boolean, so values other than 0 and 1 pass through to callers as they
     * are.
     */
    private static int isSafe;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1a95f1364f6120a3dff39bbf01a16c54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1a95f1364f6120a3dff39bbf01a16c54", new Class[0], Void.TYPE);
        } else {
            isSafe = 0;
        }
    }

    public RuntimeDetectProcessor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "778886c157cb9897b1ec656bf732701b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "778886c157cb9897b1ec656bf732701b", new Class[0], Void.TYPE);
        }
    }

    public static int getIsUnsafe() {
        // Returns the isSafe field directly with no detection, so it reads 0 until setisSafe
        // stores something else.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6aa44016dfbad77ba0446d698b868e60", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6aa44016dfbad77ba0446d698b868e60", new Class[0], Integer.TYPE)).intValue() : isSafe;
    }

    /**
     * Stores any int with no range check. A patch, if present, replaces even this assignment.
     */
    private static void setisSafe(int value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, "588650da09d017434e71639d2bb1a957", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(value)}, null, changeQuickRedirect, true, "588650da09d017434e71639d2bb1a957", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            isSafe = value;
        }
    }

    public static void startDetection() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "71dedd5c0fad16bf8f715d7ffa20858a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "71dedd5c0fad16bf8f715d7ffa20858a", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Every Throwable from this call is logged and swallowed, so startDetection never
            // throws, and this method itself never changes isSafe.
            RuntimeDetectJni.startRuntimeDetection();
        } catch (Throwable throwable) {
            MTGuardLog.error(throwable);
        }
    }
}
