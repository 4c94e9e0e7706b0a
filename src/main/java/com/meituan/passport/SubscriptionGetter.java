package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Unlike its neighbours, this adapter calls no BindPhoneActivity method. It returns getThrowable() of the
 * given rx.Notification value directly.
 */
public final class SubscriptionGetter implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SubscriptionGetter INSTANCE;

    static {
        // A patched initializer skips this assignment, so INSTANCE stays null unless the patch
        // sets it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6bd4364cc1b1d696a0ac1a79e77e2771",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "6bd4364cc1b1d696a0ac1a79e77e2771", new Class[0], void.class);
        } else {
            INSTANCE = new SubscriptionGetter();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9947435e63e24609e7f2d570f6a05f6a",
                4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "9947435e63e24609e7f2d570f6a05f6a", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object pair) {
        // A null input passes the cast but throws NullPointerException when getThrowable() is called.
        return PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false,
                "7de803785beb94e03df8842c9052296a", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false,
                "7de803785beb94e03df8842c9052296a", new Class[]{Object.class}, Object.class)
                : ((rx.Notification) pair).getThrowable();
    }
}
