package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared adapter that casts its input to rx.Notification and returns what
 * BindPhoneActivity.isGeneralErrorPublic gives back.
 */
public final class SubscriptionGate implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SubscriptionGate INSTANCE;

    static {
        // If a patch handles the initializer, INSTANCE stays null, and getInstance then returns
        // null unless it is patched as well.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1ffdc4982c4f65d152a731c2a92314f9",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "1ffdc4982c4f65d152a731c2a92314f9", new Class[0], void.class);
        } else {
            INSTANCE = new SubscriptionGate();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "acd95ff6f8a3ccbaa47b19d44caf181c",
                4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "acd95ff6f8a3ccbaa47b19d44caf181c", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object pair) {
        // The cast accepts only rx.Notification instances or null. Anything else throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false,
                "f3e66928d4df0242722bc74d0e45e169", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false,
                "f3e66928d4df0242722bc74d0e45e169", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.isGeneralErrorPublic((rx.Notification) pair);
    }
}
