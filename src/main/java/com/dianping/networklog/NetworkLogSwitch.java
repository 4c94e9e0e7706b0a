/*
 * Keeps one process-wide static flag, set to true during class initialization and overwritten by
 * setEnabled. Both the static initializer and setEnabled defer to PatchProxy.accessDispatch when
 * isSupport returns true, and then leave the field unset, which keeps it at its default of false.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 日志开关
 *
 */
public class NetworkLogSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean enabled;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "035ef055d16fce7a291ac872d4253a5d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "035ef055d16fce7a291ac872d4253a5d", new Class[0], Void.TYPE);
        } else {
            enabled = true;
        }
    }

    /**
     * 开关控制
     */
    public static void setEnabled(boolean enabled) {
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "614261fdb8281672416f72011309019b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "614261fdb8281672416f72011309019b", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            NetworkLogSwitch.enabled = enabled;
        }
    }
}
