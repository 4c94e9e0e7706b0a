/*
 * Lets code that expects a ParamProvider read a value from an AccountLoginFragment. getParam
 * returns what the static AccountLoginFragment.resolvePhoneNumberOf gives for the held fragment.
 * It asks again on every call rather than keeping an earlier answer, so callers see the fragment's
 * current state.
 */
package com.meituan.passport.mtui.mobileLogin;

import com.meituan.passport.input.ParamProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps no cached result; each getParam goes back to the fragment.
 */
public final class AccountLoginParamProvider implements ParamProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginFragment fragment;

    public AccountLoginParamProvider(AccountLoginFragment accountLoginFragment) {
        this.fragment = accountLoginFragment;
    }

    public static ParamProvider create(AccountLoginFragment accountLoginFragment) {
        Object[] objArr = {accountLoginFragment};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f25fcdb0696a4dd4812313e0af214089", 4611686018427387904L, new Class[]{AccountLoginFragment.class}, ParamProvider.class)) {
            return (ParamProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f25fcdb0696a4dd4812313e0af214089", new Class[]{AccountLoginFragment.class}, ParamProvider.class);
        }
        return new AccountLoginParamProvider(accountLoginFragment);
    }

    @Override // com.meituan.passport.input.ParamProvider
    public Object getParam() {
        Object[] objArr = new Object[0];
        // With no arguments, objArr and the Class array are both empty. The dispatched result is
        // returned uncast, as Object, matching the getParam signature.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "95a7a03ebb8416a17a99a0798b69a0c9", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "95a7a03ebb8416a17a99a0798b69a0c9", new Class[0], Object.class);
        }
        // Reached only when PatchProxy declines the call; the result is returned without any
        // conversion.
        return AccountLoginFragment.resolvePhoneNumberOf(this.fragment);
    }
}
