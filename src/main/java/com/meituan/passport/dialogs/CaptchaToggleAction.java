/*
 * A single shared Rx Func1 that maps each Boolean it receives to the result of
 * CaptchaDialogFragment.toVisibilityFlag. getInstance returns the one object built in the static
 * block. That block, getInstance and call all defer to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports a redirect.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptchaToggleAction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left null when the static block is redirected, because its else branch is the only
     * assignment.
     */
    private static CaptchaToggleAction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "76435858506f3571a24c97fc75883e03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "76435858506f3571a24c97fc75883e03", new Class[0], Void.TYPE);
        } else {
            instance = new CaptchaToggleAction();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "427e47bcc7a4f9b570ea8c32e25cd8b9", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "427e47bcc7a4f9b570ea8c32e25cd8b9", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object bool) {
        // A non-Boolean input throws ClassCastException, while null passes the cast and reaches
        // toVisibilityFlag as null.
        return PatchProxy.isSupport(new Object[]{bool}, this, changeQuickRedirect, false, "01ca32725ad50a5cc93098d65286adfc", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{bool}, this, changeQuickRedirect, false, "01ca32725ad50a5cc93098d65286adfc", new Class[]{Object.class}, Object.class) : CaptchaDialogFragment.toVisibilityFlag((Boolean) bool);
    }
}
