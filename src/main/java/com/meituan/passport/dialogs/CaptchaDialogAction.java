/*
 * A stateless Rx Func1, shared as one instance, that passes each emitted value to
 * CaptchaDialogFragment.isAlwaysTrueValue and returns that method's result unchanged. The static
 * block, getInstance and call each first ask PatchProxy.isSupport, through changeQuickRedirect,
 * whether a redirect is registered for them. When one is, they return PatchProxy.accessDispatch's
 * result and skip their own body.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptchaDialogAction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the static block's else branch assigns this field. If that block is redirected, the
     * field stays null, and getInstance returns null unless it is redirected too.
     */
    private static CaptchaDialogAction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "952a691ef3ac03d48efe25041d3b3c99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "952a691ef3ac03d48efe25041d3b3c99", new Class[0], Void.TYPE);
        } else {
            instance = new CaptchaDialogAction();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f996e4a7f0942180c9747ce9c5d50bfd", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f996e4a7f0942180c9747ce9c5d50bfd", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "07cfd4f33a4580e3e4c492dfded3aeba", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "07cfd4f33a4580e3e4c492dfded3aeba", new Class[]{Object.class}, Object.class) : CaptchaDialogFragment.isAlwaysTrueValue(obj);
    }
}
