/*
 * Evaluates each String with the static YodaConfirmFragment.isFailureUrl and emits that result,
 * using one instance built when the class loads. It has the same single-instance layout as
 * YodaStringFilterA and differs only in the static method it calls.
 */
package com.meituan.passport.yoda;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaStringFilterB implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static YodaStringFilterB INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "480a1b16aa78a814015282081d910051", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "480a1b16aa78a814015282081d910051", new Class[0], void.class);
        } else {
            INSTANCE = new YodaStringFilterB();
        }
    }

    /**
     * On the local path this returns the same object every time; no new instance is made after
     * class loading.
     */
    public static rx.functions.Func1 getInstance() {
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "525100ec70e2c9aef9c5ebebfe6b881d", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "525100ec70e2c9aef9c5ebebfe6b881d", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Object[] objArr = {obj};
        // The String cast runs before isFailureUrl, so a value of another type throws
        // ClassCastException; the method's result is returned as an Object.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec451a825eb1e99c8898011d993ec269", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ec451a825eb1e99c8898011d993ec269", new Class[]{Object.class}, Object.class) : YodaConfirmFragment.isFailureUrl((String) obj);
    }
}
