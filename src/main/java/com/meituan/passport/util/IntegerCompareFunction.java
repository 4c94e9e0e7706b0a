/*
 * Supplies one shared rx Func2 whose call casts both arguments to Integer and returns whatever
 * RxOperators.incrementOf yields for them. The single instance is created in the static
 * initializer and handed out by getInstance. Each method is routed to PatchProxy.accessDispatch
 * whenever PatchProxy.isSupport accepts it.
 */
package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IntegerCompareFunction implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Remains null when the static block takes its dispatch branch, and getInstance then returns
     * null unless it is dispatched as well.
     */
    private static IntegerCompareFunction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "705dbdeb87ebfe23933d252475798d1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "705dbdeb87ebfe23933d252475798d1d", new Class[0], Void.TYPE);
        } else {
            instance = new IntegerCompareFunction();
        }
    }

    public static rx.functions.Func2 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "379a51f39bdfb30c3171721761ddbaa0", 4611686018427387904L, new Class[0], rx.functions.Func2.class)) {
            return (rx.functions.Func2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "379a51f39bdfb30c3171721761ddbaa0", new Class[0], rx.functions.Func2.class);
        }
        return instance;
    }

    @Override // rx.functions.Func2
    public Object call(Object obj, Object obj2) {
        // Argument order is kept, with obj first and obj2 second, and an argument that is not an
        // Integer throws ClassCastException before incrementOf is reached.
        return PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "86ab68a11d7bb2d208dfbf24db1d4da8", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "86ab68a11d7bb2d208dfbf24db1d4da8", new Class[]{Object.class, Object.class}, Object.class) : RxOperators.incrementOf((Integer) obj, (Integer) obj2);
    }
}
