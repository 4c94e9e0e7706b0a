/*
 * Supplies a single shared Func1 that an RxJava chain can use to turn each Long emission into
 * whatever BindPhoneActivity.remainingSecondsPublic returns. The static block creates the object
 * and getInstance hands it out. Because call keeps no state between values, one object can serve
 * many streams.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless mapper shared as a single instance; each Long tick goes to
 * BindPhoneActivity.remainingSecondsPublic.
 */
public final class BindPhoneCountdownMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only on the static block's non-redirected branch. If a redirect handles the
     * initializer, this stays null, and getInstance then returns null unless getInstance is itself
     * redirected.
     */
    private static BindPhoneCountdownMapper instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4391a28031756ad02ab605a0648a40e5",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "4391a28031756ad02ab605a0648a40e5", new Class[0], void.class);
        } else {
            instance = new BindPhoneCountdownMapper();
        }
    }

    /**
     * When no redirect applies, every caller receives the same object, which works because call
     * reads no fields. A redirect may return some other Func1 instead.
     */
    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "f65cf17e13e8c05eb4fcc0dda6ae7cf4", 4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "f65cf17e13e8c05eb4fcc0dda6ae7cf4", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object aLong) {
        // The argument is cast to Long, so any other type throws ClassCastException. A null value
        // passes the cast and reaches remainingSecondsPublic as null.
        return PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false,
                "00b1778c3679073f19950c15c84c3d9d", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false,
                "00b1778c3679073f19950c15c84c3d9d", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.remainingSecondsPublic((Long) aLong);
    }
}
