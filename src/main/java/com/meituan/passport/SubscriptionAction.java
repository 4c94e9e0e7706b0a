/*
 * Serves as an RxJava Func1 over rx.Notification values, returning
 * BindPhoneActivity.isBindErrorPublic's result for each one. The instance is created once in the
 * static block and returned by getInstance. The static block, getInstance and call each check
 * PatchProxy.isSupport first and use PatchProxy.accessDispatch's result when a hot patch matches.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton that hands an rx.Notification value to BindPhoneActivity.isBindErrorPublic and
 * returns its answer.
 */
public final class SubscriptionAction implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only on the unpatched path of the static block. If a patch handles that block, this
     * stays null and an unpatched getInstance returns null.
     */
    private static SubscriptionAction INSTANCE;

    static {
        // Static code passes a null target and true as the static flag, while call passes this and
        // false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d4324a421a2551a2fb491bde98873686",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "d4324a421a2551a2fb491bde98873686", new Class[0], void.class);
        } else {
            INSTANCE = new SubscriptionAction();
        }
    }

    /**
     * When nothing is patched, every call returns the same object, so one instance can serve
     * several streams without allocation.
     */
    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2bdd978522950e7612845f48a28f395f",
                4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "2bdd978522950e7612845f48a28f395f", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object notification2) {
        // Casting fails with ClassCastException for any non-rx.Notification input. A null input reaches
        // evaluateNotification.
        return PatchProxy.isSupport(new Object[]{notification2}, this, changeQuickRedirect, false,
                "e6dceb34742442aa7ba60ae301323c0d", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{notification2}, this, changeQuickRedirect, false,
                "e6dceb34742442aa7ba60ae301323c0d", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.isBindErrorPublic((rx.Notification) notification2);
    }
}
