/*
 * Checks whether a static field, read by reflection from the object that a static
 * currentActivityThread method returns, holds a dynamic proxy. When the proxy's invocation handler
 * class name contains two encoded markers, it sets the private pmsinfo flag to 3. lsPMS does the
 * whole check in one pass. Any failure is logged and leaves the flag unchanged.
 */
package com.meituan.android.common.pmsprotector;

import android.util.Base64;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

public class PMSProtector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to 0 by the static initializer. lsPMS only ever writes 3 and never resets it, so once
     * set the flag stays 3 for the life of the class.
     */
    private static int pmsinfo;

    static {
        // When PatchProxy reports a patch for this initializer, the patched body runs and the
        // default assignment is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d9456173df0e81803cb756726e328905", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d9456173df0e81803cb756726e328905", new Class[0], Void.TYPE);
        } else {
            pmsinfo = 0;
        }
    }

    public PMSProtector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b90f8946012fc27bd2bd9bbddd5eaee8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b90f8946012fc27bd2bd9bbddd5eaee8", new Class[0], Void.TYPE);
        }
    }

    public static void lsPMS() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "70e53dab801ad9e9975e2fe5852efdab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "70e53dab801ad9e9975e2fe5852efdab", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Reads a static field of the current thread object and, if it is a dynamic proxy,
            // flags it when the handler's class name contains both encoded markers.
            Class<?> targetClass = Class.forName(new String(Base64.decode("YW5kcm9pZC5hcHAuQWN0aXZpdHlUaHJlYWQ=", 0)));
            // The receiver is null because the method is static. The returned instance is the
            // object whose field is read next.
            Object currentThread = targetClass.getDeclaredMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Field declaredField = targetClass.getDeclaredField(new String(Base64.decode("c1BhY2thZ2VNYW5hZ2Vy", 0)));
            // The field may not be public, so this is needed before get. getDeclaredField only
            // finds fields declared on that exact class, not inherited ones.
            declaredField.setAccessible(true);
            Object fieldValue = declaredField.get(currentThread);
            if (fieldValue instanceof Proxy) {
                String name = Proxy.getInvocationHandler(fieldValue).getClass().getName();
                // Returns early unless the name is non-empty and contains both markers. A handler
                // name with only the first marker still returns here.
                if (name.length() <= 0 || !name.contains(new String(Base64.decode("dmlydHVhbA==", 0))) || !name.contains(new String(Base64.decode("aG9vaw==", 0)))) {
                    return;
                }
                pmsinfo = 3;
            }
        } catch (Throwable throwable) {
            // Every Throwable is swallowed, whether the class or member is missing or access is
            // denied. The caller never sees an exception, and pmsinfo keeps its earlier value.
            MTGuardLog.error(throwable);
        }
    }
}
