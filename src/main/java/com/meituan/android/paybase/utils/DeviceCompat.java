/*
 * Reports whether the device passes a compatibility gate by combining a DeviceStateChecker result
 * with a flag set when the class loads. Each method first offers the call to PatchProxy, which can
 * replace its body.
 */
package com.meituan.android.paybase.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceCompat {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Normally true after class initialization. It stays false only when a patch intercepts the
     * static block.
     */
    private static boolean isInitialized = false;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d917443ec777aa6890d1784f204719c1", 4611686018427387904L, new Class[0], void.class)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d917443ec777aa6890d1784f204719c1", new Class[0], void.class);
        } else {
            isInitialized = true;
        }
    }

    public static boolean checkCompatible(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4439c2c87b8333ab124d301c4d819b56", 4611686018427387904L, new Class[]{Context.class}, boolean.class)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4439c2c87b8333ab124d301c4d819b56", new Class[]{Context.class}, boolean.class);
        }

        //如果DeviceStateChecker.check()返回true，并且isInitialized为false，则返回false，其他情况返回true。

        return !(DeviceStateChecker.check(context) && !isInitialized);
    }
}
