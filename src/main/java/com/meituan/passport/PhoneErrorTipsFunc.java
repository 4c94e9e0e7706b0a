/*
 * Adapts BindPhoneActivity.createTipsForPhoneErrorPublic to an RxJava Func1 taking a
 * PassportException. The static block creates the single instance, getInstance returns it, and
 * call forwards each value. The static block, getInstance and call each first test PatchProxy for
 * a redirect under their own key, and return or run accessDispatch instead when one exists.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function that hands a PassportException to BindPhoneActivity.createTipsForPhoneErrorPublic.
 * It has no fields, so one shared instance serves every caller.
 */
public final class PhoneErrorTipsFunc implements rx.functions.Func1 {
    /**
     * Read by every PatchProxy call here; the class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PhoneErrorTipsFunc instance;

    static {
        // The instance is built only on the else branch, so it stays unassigned if a redirect is
        // reported while the class loads.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ef927997935393c72776c83813eddcab", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ef927997935393c72776c83813eddcab", new Class[0], void.class);
        } else {
            instance = new PhoneErrorTipsFunc();
        }
    }

    public PhoneErrorTipsFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "88fb10fb2429aa449d51039f15e1e7e0", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "88fb10fb2429aa449d51039f15e1e7e0", new Class[0], rx.functions.Func1.class);
        }
        // Hands all callers the same object; call uses no fields, so one instance is enough.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // An argument that is not a PassportException throws ClassCastException before the helper
        // runs; null is passed through the cast and reaches the helper unchanged.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "4c3ff6f463bc804b175f5e0c6fb41361", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "4c3ff6f463bc804b175f5e0c6fb41361", new Class[]{Object.class}, Object.class) : BindPhoneActivity.createTipsForPhoneErrorPublic((PassportException) obj);
    }
}
