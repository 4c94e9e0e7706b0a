/*
 * Wraps a captcha fetch as an RxJava Func1 so it can be used inside an operator chain such as
 * flatMap. Each call forwards its input, together with the user source and captcha API captured at
 * construction, to CaptchaDialogFragment.fetchCaptchaOnDemand and returns that result.
 */
package com.meituan.passport.dialogs;

import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.oauth.UserInfoSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptchaResultFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both collaborators are fixed at construction and reused unchanged for every call.
     */
    private final CaptchaApi captchaApi;
    private final UserInfoSource userStore;

    public CaptchaResultFunc(UserInfoSource userInfoSource, CaptchaApi captchaApi) {
        this.userStore = userInfoSource;
        this.captchaApi = captchaApi;
    }

    /**
     * Static factory. When PatchProxy.isSupport reports a redirect for this method, the Func1
     * comes from PatchProxy.accessDispatch instead of a new CaptchaResultFunc.
     */
    public static rx.functions.Func1 create(UserInfoSource userInfoSource, CaptchaApi captchaApi) {
        return PatchProxy.isSupport(new Object[]{userInfoSource, captchaApi}, null, changeQuickRedirect, true, "e4a7f3c135f8af0467017a16df44ebee", 4611686018427387904L, new Class[]{UserInfoSource.class, CaptchaApi.class}, rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{userInfoSource, captchaApi}, null, changeQuickRedirect, true, "e4a7f3c135f8af0467017a16df44ebee", new Class[]{UserInfoSource.class, CaptchaApi.class}, rx.functions.Func1.class) : new CaptchaResultFunc(userInfoSource, captchaApi);
    }

    @Override
    public Object call(Object obj) {
        // The result is returned as a plain Object, so the caller's chain decides how to treat
        // whatever fetchCaptchaOnDemand produces.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "0f487aef588b5f399824ecbcb1b128a8", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "0f487aef588b5f399824ecbcb1b128a8", new Class[]{Object.class}, Object.class) : CaptchaDialogFragment.fetchCaptchaOnDemand(this.userStore, this.captchaApi, obj);
    }
}
