/*
 * Makes the fragment's isVoiceOrSent answer available through the ParamProvider interface, reading
 * it from the held DynamicAccountLoginFragment on every getParam call. create builds the provider.
 * Both it and getParam consult PatchProxy first and fall back to their own body only when it
 * declines.
 */
package com.meituan.passport.mtui.mobileLogin;

import com.meituan.passport.input.ParamProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Provider whose getParam returns DynamicAccountLoginFragment.isVoiceOrSent for the held
 * fragment.
 */
public final class VoiceOrSentParamProvider implements ParamProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only state in an instance; nothing from earlier calls to getParam is kept.
     */
    private final DynamicAccountLoginFragment fragment;

    public VoiceOrSentParamProvider(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static ParamProvider create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] objArr = {dynamicAccountLoginFragment};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "11cac4d1f3a931865c32e744a5620685", 4611686018427387904L, new Class[]{DynamicAccountLoginFragment.class}, ParamProvider.class)) {
            return (ParamProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "11cac4d1f3a931865c32e744a5620685", new Class[]{DynamicAccountLoginFragment.class}, ParamProvider.class);
        }
        return new VoiceOrSentParamProvider(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.input.ParamProvider
    public Object getParam() {
        Object[] objArr = new Object[0];
        // The empty objArr and empty Class array match the argument-free getParam. The dispatched
        // value is returned as Object without a cast.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "265bbbd58d4d97104426006a5b9297b7", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "265bbbd58d4d97104426006a5b9297b7", new Class[0], Object.class);
        }
        // The fragment's result goes out as Object; if isVoiceOrSent returns a primitive, the
        // language boxes it at this return.
        return this.fragment.isVoiceOrSent();
    }
}
