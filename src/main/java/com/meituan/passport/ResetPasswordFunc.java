/*
 * Func2 that turns a pair of string emissions into the reset call on ResetPasswordFragment and
 * returns whatever resetPassword returns, for the combining operator to emit. Fragment, API,
 * account, message and token are captured once by create, so only the two strings change between
 * calls.
 */
package com.meituan.passport;

import com.meituan.passport.api.OpenApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Combines the two emitted strings with the account, message and token fixed at creation and
 * passes them all to ResetPasswordFragment.resetPassword.
 */
public final class ResetPasswordFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by this function, so the fragment stays referenced for as long as the function is.
     */
    private final ResetPasswordFragment fragment;
    private final OpenApi api;
    /**
     * account, message and token stay fixed for this object's lifetime; call create again to use
     * new values.
     */
    private final String account;
    private final CharSequence message;
    private final String token;

    public ResetPasswordFunc(final ResetPasswordFragment fragment, final OpenApi api, final String account, final CharSequence message, final String token) {
        this.fragment = fragment;
        this.api = api;
        this.account = account;
        this.message = message;
        this.token = token;
    }

    public static Func2 create(final ResetPasswordFragment fragment, final OpenApi api, final String account, final CharSequence message, final String token) {
        if (PatchProxy.isSupport(new Object[]{fragment, api, account, message, token}, null, changeQuickRedirect, true, "7dab28724d40d1cb783a406152fe663f", 4611686018427387904L, new Class[]{ResetPasswordFragment.class, OpenApi.class, String.class, CharSequence.class, String.class}, Func2.class)) {
            return (Func2) PatchProxy.accessDispatch(new Object[]{fragment, api, account, message, token}, null, changeQuickRedirect, true, "7dab28724d40d1cb783a406152fe663f", new Class[]{ResetPasswordFragment.class, OpenApi.class, String.class, CharSequence.class, String.class}, Func2.class);
        }

        return new ResetPasswordFunc(fragment, api, account, message, token);
    }

    @Override
    public Object call(Object first, Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "60abdf5974fb478494a7a915b7b022e6", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "60abdf5974fb478494a7a915b7b022e6", new Class[]{Object.class, Object.class}, Object.class);
        }

        return fragment.resetPassword(api, account, message, token, (String) first, (String) second);
    }
}
