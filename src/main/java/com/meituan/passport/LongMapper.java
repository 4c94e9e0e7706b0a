/*
 * Serves as an RxJava Func1 that casts each element to Long and returns
 * BindPhoneActivity.isZeroPublic's result for it. The static block creates the shared instance and
 * getInstance hands it out. These steps and call each consult PatchProxy.isSupport first and
 * return PatchProxy.accessDispatch's result when a hot patch applies.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * One shared, stateless instance serves every caller. It only passes a Long to
 * BindPhoneActivity.isZeroPublic.
 */
public final class LongMapper implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left null if a patch takes over the static block, in which case an unpatched getInstance
     * returns null.
     */
    private static LongMapper INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "02bd9b3af0028bdae3dab7dcac92ec79",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "02bd9b3af0028bdae3dab7dcac92ec79", new Class[0], void.class);
        } else {
            INSTANCE = new LongMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "05c3b05d7deba14ebb8ae6b139675996",
                4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "05c3b05d7deba14ebb8ae6b139675996", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object start) {
        // The input must already be a Long. An Integer 0 throws ClassCastException rather than
        // being widened, while 0L reaches isZeroPublic.
        return PatchProxy.isSupport(new Object[]{start}, this, changeQuickRedirect, false,
                "61c60fd016d65501bcbe169a34579f3c", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{start}, this, changeQuickRedirect, false,
                "61c60fd016d65501bcbe169a34579f3c", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.isZeroPublic((Long) start);
    }
}
