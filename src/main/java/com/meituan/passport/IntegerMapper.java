/*
 * Serves as an RxJava Func1 that turns each Integer into whatever
 * BindPhoneActivity.alwaysTrueIntegerPublic returns for it. getInstance returns the single
 * instance made in the static block. The static block, getInstance and call each run
 * PatchProxy.accessDispatch instead of their own code when PatchProxy.isSupport reports a hot
 * patch.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared adapter with no state. It feeds an Integer to BindPhoneActivity.alwaysTrueIntegerPublic and
 * returns the result.
 */
public final class IntegerMapper implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only when the static block is not patched. Otherwise it stays null, and an
     * unpatched getInstance returns that null.
     */
    private static IntegerMapper INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1f1ad96fdd0e6c83c15dec4dd8079e72",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "1f1ad96fdd0e6c83c15dec4dd8079e72", new Class[0], void.class);
        } else {
            INSTANCE = new IntegerMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fd0b86347d36aa2bdc408aea6baefb8a",
                4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "fd0b86347d36aa2bdc408aea6baefb8a", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object i) {
        // The cast does not convert between number types, so a Long such as 5L throws
        // ClassCastException where the Integer 5 succeeds.
        return PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false,
                "9a25636db6bfb99e95e08efffac50a6d", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false,
                "9a25636db6bfb99e95e08efffac50a6d", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.alwaysTrueIntegerPublic((Integer) i);
    }
}
