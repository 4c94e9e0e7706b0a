/*
 * Supplies one shared rx Func2 that combines its two arguments through RxOperators.pairOf. It
 * keeps the first argument as a plain Object and casts the second to Integer. A single instance is
 * made in the static initializer and returned by getInstance. Each method first offers the call to
 * PatchProxy, running its own body only when PatchProxy.isSupport declines.
 */
package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObjectIntegerFunction implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ObjectIntegerFunction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a8870a18694a4d5191a5d323bcbf8596", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a8870a18694a4d5191a5d323bcbf8596", new Class[0], Void.TYPE);
        } else {
            instance = new ObjectIntegerFunction();
        }
    }

    public static rx.functions.Func2 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ff858cf10e47d42bfde9a125ee4f1607", 4611686018427387904L, new Class[0], rx.functions.Func2.class)) {
            return (rx.functions.Func2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ff858cf10e47d42bfde9a125ee4f1607", new Class[0], rx.functions.Func2.class);
        }
        return instance;
    }

    @Override // rx.functions.Func2
    public Object call(Object obj, Object obj2) {
        // Only obj2 is cast, so obj may be of any type while an obj2 that is not an Integer throws
        // ClassCastException, and the two arguments reach pairOf in the order given.
        return PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "dead0886f6143b152239bccb18948400", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "dead0886f6143b152239bccb18948400", new Class[]{Object.class, Object.class}, Object.class) : RxOperators.pairOf(obj, (Integer) obj2);
    }
}
