package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared adapter that casts its input to rx.Notification and returns BindPhoneActivity.isNetworkErrorNotBoundPublic's
 * result.
 */
public final class SubscriptionEvaluator implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SubscriptionEvaluator INSTANCE;

    static {
        // INSTANCE is assigned only in the else branch, so a patched initializer leaves it null
        // unless the patch fills it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "05f135de52f2e60c7bf1076620c0479f",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "05f135de52f2e60c7bf1076620c0479f", new Class[0], void.class);
        } else {
            INSTANCE = new SubscriptionEvaluator();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0baafc0e1284f2ec514876fc81ad4981",
                4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "0baafc0e1284f2ec514876fc81ad4981", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object pair) {
        // Only rx.Notification instances or null pass the cast. Other values throw ClassCastException
        // before checkNotification runs.
        return PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false,
                "bc5a6890ef79fd074b0ca11994c900a3", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false,
                "bc5a6890ef79fd074b0ca11994c900a3", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.isNetworkErrorNotBoundPublic((rx.Notification) pair);
    }
}
