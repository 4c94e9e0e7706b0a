/*
 * Shares one Func1 that casts each item to rx.c_2 and returns what
 * AccountMergeFragment.isValueEvent gives for it. The static initializer creates the instance and
 * getInstance hands it out, and the initializer, getInstance and call each check PatchProxy first
 * and use the dispatched result when a redirect applies.
 */
package com.meituan.passport.accountmerge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ValueEventMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only instance made at class load, shared by every caller because the class has no
     * fields.
     */
    private static final ValueEventMapper INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b9a05bb191bff2990118466941ccd02d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b9a05bb191bff2990118466941ccd02d", new Class[0], Void.TYPE);
            // This path must still assign the final field, so it stores null.
            INSTANCE = null;
        } else {
            INSTANCE = new ValueEventMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3312f9c50a0b37ab7534908e550ee66b", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3312f9c50a0b37ab7534908e550ee66b", new Class[0], rx.functions.Func1.class);
        }
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "3677b9a48da7396ba7f51b50cc18a199", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "3677b9a48da7396ba7f51b50cc18a199", new Class[]{Object.class}, Object.class);
        }
        // An item not assignable to rx.c_2 throws ClassCastException before isValueEvent is
        // called.
        return AccountMergeFragment.isValueEvent((rx.c_2) obj);
    }
}
