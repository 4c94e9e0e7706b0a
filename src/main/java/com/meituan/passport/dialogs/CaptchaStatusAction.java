/*
 * A single shared Rx Func1 that passes an rx.Notification to CaptchaDialogFragment.alwaysFalse and
 * returns that method's result. The static block builds the instance, getInstance hands it out,
 * and call does the forwarding. Each first checks PatchProxy.isSupport with changeQuickRedirect
 * and, on a match, returns PatchProxy.accessDispatch's result instead.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptchaStatusAction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the static block's else branch writes this field, so a redirected initializer leaves it
     * null. getInstance then returns that null unless its own redirect supplies an object.
     */
    private static CaptchaStatusAction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8aa70d348ec96ab68cb702f8b0de7e98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8aa70d348ec96ab68cb702f8b0de7e98", new Class[0], Void.TYPE);
        } else {
            instance = new CaptchaStatusAction();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3ac71ce5230fca5f1f72868eda286227", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3ac71ce5230fca5f1f72868eda286227", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object notification) {
        // A non-rx.Notification input throws ClassCastException before checkPending runs, while null passes
        // the cast.
        return PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "5def71dbb9366cd3935e2daaa2eb74a8", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "5def71dbb9366cd3935e2daaa2eb74a8", new Class[]{Object.class}, Object.class) : CaptchaDialogFragment.alwaysFalse((rx.Notification) notification);
    }
}
