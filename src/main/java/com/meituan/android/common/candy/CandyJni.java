/*
 * Exposes native routines that turn a Context plus byte input into strings, and wraps two of them
 * in Java guards. ClientKey computes a key once and caches it in the shared static Client_KEY, so
 * later calls skip the native call. getCandyDataWithKeyForJava rejects empty input before entering
 * native code. Each non-native member first asks PatchProxy.isSupport whether to hand the call to
 * accessDispatch instead of running its own body.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CandyJni {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached result of ClientKey; it stays null until a native call succeeds, so a failed attempt
     * is retried on the next call.
     */
    public static String Client_KEY;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e05e12d5c90d354e0a2252688a8e8f4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e05e12d5c90d354e0a2252688a8e8f4d", new Class[0], Void.TYPE);
        } else {
            Client_KEY = null;
        }
    }

    public CandyJni() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51568482b14c6f1ab0c1e541e24d3d9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51568482b14c6f1ab0c1e541e24d3d9a", new Class[0], Void.TYPE);
        }
    }

    public static native String CandyClientKey(Object context, byte[] data, String key);

    public static native String getCandyData(Object context, byte[] data);

    public static native String getCandyDataWithKey(Object context, byte[] data, String key);

    public static void ClientKey(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6b2b2f7fd0e6fb47d5c185b88384f2c3", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6b2b2f7fd0e6fb47d5c185b88384f2c3", new Class[]{Context.class}, Void.TYPE);
        } else if (MTGuard.selfExceptionCheck() && Client_KEY == null) {
            try {
                Client_KEY = CandyClientKey(context, "MTDP".getBytes(), "MTDP");
            } catch (Throwable e) {
                MTGuardLog.error(e);
            }
        }
    }

    public static String getCandyDataWithKeyForJava(Context context, byte[] data, String key) {
        if (PatchProxy.isSupport(new Object[]{context, data, key}, null, changeQuickRedirect, true, "8806cdcfdd305bd7b7224b07a9fb85e3", 4611686018427387904L, new Class[]{Context.class, byte[].class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, data, key}, null, changeQuickRedirect, true, "8806cdcfdd305bd7b7224b07a9fb85e3", new Class[]{Context.class, byte[].class, String.class}, String.class);
        }
        // A failed guard check, null data or zero-length data returns null without entering native
        // code, so callers must handle null.
        if (!MTGuard.selfExceptionCheck() || data == null || data.length == 0) {
            return null;
        }
        return getCandyDataWithKey(context, data, key);
    }
}
