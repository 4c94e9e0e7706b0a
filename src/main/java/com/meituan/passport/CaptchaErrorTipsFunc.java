/*
 * Stateless function that turns a PassportException into whatever
 * BindPhoneActivity.createTipsForCaptchaErrorPublic builds for it. Callers of getInstance share
 * one instance, made in the static initializer. Each member first asks PatchProxy whether a patch
 * handles it, and if one does, the patch runs or its result is returned instead.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class CaptchaErrorTipsFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static CaptchaErrorTipsFunc INSTANCE;

    static {
        // When a patch handles initialisation, INSTANCE is never assigned, so getInstance returns
        // null unless it is patched as well.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9da89299926edcd1ad1954828dd54fd9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9da89299926edcd1ad1954828dd54fd9", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new CaptchaErrorTipsFunc();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a23fa841b91a0cc212c41f7f43bcc483", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a23fa841b91a0cc212c41f7f43bcc483", new Class[0], Func1.class);
        }
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "9734aa222cd87d288a842c83dd4035fc", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "9734aa222cd87d288a842c83dd4035fc", new Class[]{Object.class}, Object.class);
        }
        // An input that is not a PassportException throws ClassCastException here, while null
        // passes the cast.
        return BindPhoneActivity.createTipsForCaptchaErrorPublic((PassportException) obj);
    }
}
