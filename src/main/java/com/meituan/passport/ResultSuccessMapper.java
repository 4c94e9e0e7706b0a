/*
 * Reduces each Result emitted by a request to a Boolean that tells whether it succeeded. The
 * object is shared through getInstance and keeps no state, so one instance can serve every stream.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultSuccessMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only on the static block's non-redirected branch. If a redirect handles the
     * initializer, this stays null and getInstance returns null unless it is also redirected.
     */
    private static ResultSuccessMapper instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b1a797528475571ffe75410e81cd3bc4",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "b1a797528475571ffe75410e81cd3bc4", new Class[0], void.class);
        } else {
            instance = new ResultSuccessMapper();
        }
    }

    /**
     * Without a redirect, every caller gets the same object.
     */
    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "0114a664eef0aff015c105ff19853669", 4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "0114a664eef0aff015c105ff19853669", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object x) {
        // A non-Result argument throws ClassCastException, and null throws NullPointerException
        // when success() is called. Boolean.valueOf returns the shared TRUE or FALSE constant
        // rather than a new object.
        return PatchProxy.isSupport(new Object[]{x}, this, changeQuickRedirect, false,
                "2b065778fc9fdfdeff5dc860e8874e98", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{x}, this, changeQuickRedirect, false,
                "2b065778fc9fdfdeff5dc860e8874e98", new Class[]{Object.class}, Object.class)
                : Boolean.valueOf(((Result) x).success());
    }
}
