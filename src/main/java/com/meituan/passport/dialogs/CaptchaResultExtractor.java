/*
 * A single shared Rx Func1 that unwraps an rx.Notification and returns its value. For rx's
 * Notification, that value is the carried item on an onNext notification and null for error or
 * completion notifications. Creation in the static block, getInstance and call each give way to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect.
 */
package com.meituan.passport.dialogs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptchaResultExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is assigned only when the static block runs its own body. It stays null when that
     * block is redirected, and getInstance then returns that null unless it is redirected as well.
     */
    private static CaptchaResultExtractor instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4bfc9d873174ad60ea7c7021cada584e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4bfc9d873174ad60ea7c7021cada584e", new Class[0], Void.TYPE);
        } else {
            instance = new CaptchaResultExtractor();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8d2a0099401f45c5fea0745de32160d4", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8d2a0099401f45c5fea0745de32160d4", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object notification) {
        // A non-rx.Notification input throws ClassCastException, and a null input throws
        // NullPointerException on the getValue() call.
        return PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "098bcc08ee306ef9e7998f736462b6d4", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "098bcc08ee306ef9e7998f736462b6d4", new Class[]{Object.class}, Object.class) : ((rx.Notification) notification).getValue();
    }
}
