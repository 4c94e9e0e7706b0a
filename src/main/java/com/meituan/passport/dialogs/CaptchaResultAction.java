/*
 * A single shared Rx Func1 that takes an rx.Notification and returns whatever
 * CaptchaDialogFragment.hasErrorState reports for it. The instance is built once when the class
 * initializes and is handed out by getInstance. Each of these steps, and call itself, gives way to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect through
 * changeQuickRedirect.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptchaResultAction implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The static block's else branch is the only place this is assigned. A redirected initializer
     * therefore leaves it null, and an unredirected getInstance then returns null.
     */
    private static CaptchaResultAction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "58bd65e0ca51b55e2e4b17a00c681026", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "58bd65e0ca51b55e2e4b17a00c681026", new Class[0], Void.TYPE);
        } else {
            instance = new CaptchaResultAction();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3b6e453ab4cf570c2c3d109f77774615", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3b6e453ab4cf570c2c3d109f77774615", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object notification) {
        // A non-rx.Notification input throws ClassCastException before hasError runs, while null passes the
        // cast.
        return PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "1c1223dd1791427fe537d73499b71067", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "1c1223dd1791427fe537d73499b71067", new Class[]{Object.class}, Object.class) : CaptchaDialogFragment.hasErrorState((rx.Notification) notification);
    }
}
