/*
 * Provides ResetPasswordFragment.isValidPasswordMatch as one shared RxJava Func1, applied to items
 * of type rx.c_2. The sole instance is created in the static initializer and handed out by
 * getInstance, and it holds no per-call state. Each method asks PatchProxy first and returns the
 * patched result when a patch exists.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentStepMapper implements rx.functions.Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the static initializer; stays null if that initializer is patched.
     */
    private static FragmentStepMapper instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a4707543028acf4272ce0da9185d05db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a4707543028acf4272ce0da9185d05db", new Class[0], Void.TYPE);
        } else {
            instance = new FragmentStepMapper();
        }
    }

    /**
     * Returns the same object on every unpatched call.
     */
    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a60b66a516326e2c86be9c284d879e40", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a60b66a516326e2c86be9c284d879e40", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // An item of any type other than rx.c_2 throws ClassCastException here; a null item passes
        // the cast and reaches isValidPasswordMatch.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "4a16b2d0f16120942ead230de1c0d301", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "4a16b2d0f16120942ead230de1c0d301", new Class[]{Object.class}, Object.class) : ResetPasswordFragment.isValidPasswordMatch((rx.c_2) obj);
    }
}
