/*
 * Provides one shared Func1 that converts each Long tick into the value of
 * BindPhoneActivity.remainingSecondsTwoPublic. The static block builds the object, and getInstance
 * returns it to callers.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Single shared, stateless mapper that passes each Long value to BindPhoneActivity.remainingSecondsTwoPublic.
 */
public final class BindPhoneTimeMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only on the static block's non-redirected branch. If a redirect handles the initializer,
     * this stays null and getInstance returns null unless getInstance is also redirected.
     */
    private static BindPhoneTimeMapper instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "05197c49201aa41a5975557f2697da5c",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "05197c49201aa41a5975557f2697da5c", new Class[0], void.class);
        } else {
            instance = new BindPhoneTimeMapper();
        }
    }

    /**
     * Without a redirect, each caller gets the same object. Sharing it is possible because call
     * reads no fields.
     */
    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "bdb9a7481bc5e9fa54a00065fa7cd810", 4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "bdb9a7481bc5e9fa54a00065fa7cd810", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object aLong) {
        // The argument is cast to Long, so another type throws ClassCastException while null
        // passes the cast. The value returned by remainingSecondsTwoPublic is passed back
        // unchanged.
        return PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false,
                "c2c3c5d231856954f8cdb89fe922841e", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false,
                "c2c3c5d231856954f8cdb89fe922841e", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.remainingSecondsTwoPublic((Long) aLong);
    }
}
