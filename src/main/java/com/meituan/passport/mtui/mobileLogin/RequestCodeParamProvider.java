/*
 * Exposes the request code held by a DynamicAccountLoginFragment to code that reads a
 * ParamProvider. Each getParam call asks the fragment again, so a value changed through
 * setRequestCode, for example by DynamicAccountLoginVoiceConfirmCallback, can show up on the next
 * read. create and getParam both consult PatchProxy before doing their own work.
 */
package com.meituan.passport.mtui.mobileLogin;

import com.meituan.passport.input.ParamProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Provider whose getParam returns DynamicAccountLoginFragment.getRequestCode for the held
 * fragment.
 */
public final class RequestCodeParamProvider implements ParamProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final reference to the fragment that is read on every getParam; it is fixed for the lifetime
     * of the provider.
     */
    private final DynamicAccountLoginFragment fragment;

    public RequestCodeParamProvider(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static ParamProvider create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] objArr = {dynamicAccountLoginFragment};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "afe86080d954f3997417a455da0557f6", 4611686018427387904L, new Class[]{DynamicAccountLoginFragment.class}, ParamProvider.class)) {
            return (ParamProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "afe86080d954f3997417a455da0557f6", new Class[]{DynamicAccountLoginFragment.class}, ParamProvider.class);
        }
        return new RequestCodeParamProvider(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.input.ParamProvider
    public Object getParam() {
        Object[] objArr = new Object[0];
        // No arguments means an empty objArr and an empty Class array. Object.class is given as
        // the return type because getParam is declared to return Object.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e98e9986d8f80366d0b1dd2230791f95", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e98e9986d8f80366d0b1dd2230791f95", new Class[0], Object.class);
        }
        // Returns whatever the fragment currently reports, with no caching and no null
        // substitution.
        return this.fragment.getRequestCode();
    }
}
