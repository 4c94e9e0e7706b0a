package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * One shared instance with no fields. It forwards an rx.Notification value to
 * BindPhoneActivity.alwaysFalseSubscribePublic and returns its result.
 */
public final class SubscriptionHandler implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SubscriptionHandler INSTANCE;

    static {
        // The else branch is the only place INSTANCE is assigned. A patched initializer must set
        // it itself, or getInstance yields null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f0a8a980ac9e7c61e911313412b82092",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "f0a8a980ac9e7c61e911313412b82092", new Class[0], void.class);
        } else {
            INSTANCE = new SubscriptionHandler();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cf82204f3a28f4369889cd05d6590676",
                4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "cf82204f3a28f4369889cd05d6590676", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object notification2) {
        // Input that is not rx.Notification fails the cast before gateNotificationOk runs, and null is
        // passed on unchanged.
        return PatchProxy.isSupport(new Object[]{notification2}, this, changeQuickRedirect, false,
                "cfe1e8fbb1b512cff46f079e5c2703bd", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{notification2}, this, changeQuickRedirect, false,
                "cfe1e8fbb1b512cff46f079e5c2703bd", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.alwaysFalseSubscribePublic((rx.Notification) notification2);
    }
}
