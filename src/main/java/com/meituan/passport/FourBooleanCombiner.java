/*
 * Adapts BindPhoneActivity.bothTrueAll to an RxJava Func4: the four inputs, named phone, password,
 * confirm and checkbox, are each cast to Boolean and passed in that order, and the method's result
 * is returned. One instance is made in the static block and returned by getInstance. Each entry
 * point defers to PatchProxy.accessDispatch when PatchProxy.isSupport reports a hot patch.
 */
package com.meituan.passport;

import rx.functions.Func4;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func3;

/**
 * Merges four Boolean inputs through BindPhoneActivity.bothTrueAll. It keeps no state, so a single
 * instance is shared.
 */
public final class FourBooleanCombiner implements Func4 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * If a patch intercepts the static block, this field stays null, and an unpatched getInstance
     * then returns null.
     */
    private static FourBooleanCombiner INSTANCE;

    static {
        // Static code passes a null target and true as the static flag, and call passes this and
        // false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "41e60e92d7e74d7b0b0f17366510167e",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "41e60e92d7e74d7b0b0f17366510167e", new Class[0], void.class);
        } else {
            INSTANCE = new FourBooleanCombiner();
        }
    }

    public static Func4 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3d828d1455c8c6e31fcc190e48dc09c0",
                4611686018427387904L, new Class[0], Func4.class)
                ? (Func4) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "3d828d1455c8c6e31fcc190e48dc09c0", new Class[0], Func4.class) : INSTANCE;
    }

    @Override
    public Object call(Object phone, Object password, Object confirm, Object checkbox) {
        // Casts run left to right, so a non-Boolean phone throws ClassCastException before the
        // other three are checked. Reordering the arguments would hand bothTrueAll its values in
        // different positions.
        return PatchProxy.isSupport(new Object[]{phone, password, confirm, checkbox}, this, changeQuickRedirect, false,
                "e06fcffc8c8fda175442134347de8a4a", 4611686018427387904L,
                new Class[]{Object.class, Object.class, Object.class, Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{phone, password, confirm, checkbox}, this,
                changeQuickRedirect, false, "e06fcffc8c8fda175442134347de8a4a",
                new Class[]{Object.class, Object.class, Object.class, Object.class}, Object.class)
                : BindPhoneActivity.bothTrueAll((Boolean) phone, (Boolean) password, (Boolean) confirm,
                (Boolean) checkbox);
    }
}
