/*
 * Serves as an RxJava Func1 that maps a PassportException to BindPhoneActivity.alwaysFalsePublic's
 * result. The single instance comes from the static block through getInstance. Each of these code
 * paths first asks PatchProxy.isSupport whether a hot patch covers it, and if one does it returns
 * PatchProxy.accessDispatch's result instead.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.passport.exception.PassportException;

/**
 * Shared adapter that returns whatever BindPhoneActivity.alwaysFalsePublic produces for a
 * PassportException.
 */
public final class ResultMapper implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when a patch handles the static block, so an unpatched getInstance would then
     * return null.
     */
    private static ResultMapper INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "31da439c87bfed0a6d929a9ea802db1b",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "31da439c87bfed0a6d929a9ea802db1b", new Class[0], void.class);
        } else {
            INSTANCE = new ResultMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "68787449935db169dcfcd253da7603be",
                4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "68787449935db169dcfcd253da7603be", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object e) {
        // Only PassportException or a subclass passes the cast. Any other Throwable, such as an
        // IOException, throws ClassCastException here, so the upstream must already emit
        // PassportException values.
        return PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false,
                "45a302fbbc6c6386620c0a192e104bf2", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false,
                "45a302fbbc6c6386620c0a192e104bf2", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.alwaysFalsePublic((PassportException) e);
    }
}
