/*
 * Reduces each com.meituan.passport.pojo.Result to a Boolean from its success() flag, as one
 * shared RxJava Func1 suited to filtering or branching on outcome. The static initializer creates
 * the sole instance, and getInstance returns it. Each method checks PatchProxy first and returns
 * the patched result when one applies.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SuccessResultMapper implements rx.functions.Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by the static initializer; stays null if that initializer is patched.
     */
    private static SuccessResultMapper instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d5a17ddd4a90378edfa8111924dc1b77", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d5a17ddd4a90378edfa8111924dc1b77", new Class[0], Void.TYPE);
        } else {
            instance = new SuccessResultMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e7e7dbd3a8b4f54e17be1a25bd1bc973", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e7e7dbd3a8b4f54e17be1a25bd1bc973", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // Boolean.valueOf yields the cached TRUE or FALSE; an item that is not a Result throws
        // ClassCastException, and a null item throws NullPointerException at success().
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "bfa02467e28ec05bf008c90e261afd89", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "bfa02467e28ec05bf008c90e261afd89", new Class[]{Object.class}, Object.class) : Boolean.valueOf(((Result) obj).success());
    }
}
