/*
 * An Rx Func1 that turns each String it receives into a captcha request by passing the captured
 * CaptchaApi and that string to CaptchaDialogFragment.requestCaptcha, returning its result as is.
 * create and call each defer to PatchProxy.accessDispatch whenever PatchProxy.isSupport reports a
 * redirect.
 */
package com.meituan.passport.dialogs;

import com.meituan.passport.api.CaptchaApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptchaRequestFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every call on this instance, and create builds a separate holder for each api
     * passed in.
     */
    private final CaptchaApi api;

    public CaptchaRequestFunc(CaptchaApi captchaApi) {
        this.api = captchaApi;
    }

    public static rx.functions.Func1 create(CaptchaApi captchaApi) {
        return (PatchProxy.isSupport(new Object[]{captchaApi}, null, changeQuickRedirect, true, "68fa2aa6fd07fba4150302ea145eb873", 4611686018427387904L, new Class[]{CaptchaApi.class}, rx.functions.Func1.class)) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{captchaApi}, null, changeQuickRedirect, true, "68fa2aa6fd07fba4150302ea145eb873", new Class[]{CaptchaApi.class}, rx.functions.Func1.class) : new CaptchaRequestFunc(captchaApi);
    }

    @Override
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "054eb9d79f7a7aaab87350e2c91fa22d", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "054eb9d79f7a7aaab87350e2c91fa22d", new Class[]{Object.class}, Object.class);
        }
        // A non-String input throws ClassCastException here, while null passes the cast and
        // reaches requestCaptcha.
        return CaptchaDialogFragment.requestCaptcha(this.api, (String) obj);
    }
}
