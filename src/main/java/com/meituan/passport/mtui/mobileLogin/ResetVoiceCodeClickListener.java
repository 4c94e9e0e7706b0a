/*
 * Turns a view click into a call to the resetVoiceCodeSent method of a held
 * DynamicAccountLoginFragment, passing the clicked view along. create builds the listener and
 * onClick delivers each click. Both ask PatchProxy first and skip their own body when it takes the
 * call.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener forwarding to DynamicAccountLoginFragment.resetVoiceCodeSent.
 */
public final class ResetVoiceCodeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment is set once in the constructor; every click from any view using this listener
     * resets state on this same fragment.
     */
    private final DynamicAccountLoginFragment fragment;

    public ResetVoiceCodeClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] objArr = {dynamicAccountLoginFragment};
        // The factory check pairs the static flag true with a null receiver; the single Class
        // entry matches the single fragment argument in objArr.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "46624be2d1c746cee0acc5f4b20ccdd8", 4611686018427387904L, new Class[]{DynamicAccountLoginFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "46624be2d1c746cee0acc5f4b20ccdd8", new Class[]{DynamicAccountLoginFragment.class}, View.OnClickListener.class);
        }
        return new ResetVoiceCodeClickListener(dynamicAccountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4ea3238b3b7b84f24c94697d84b6773d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4ea3238b3b7b84f24c94697d84b6773d", new Class[]{View.class}, Void.TYPE);
        } else {
            // Calls the instance method directly, unlike the AccountLoginFragment listeners, which
            // go through static dispatch methods that take the fragment as an argument.
            this.fragment.resetVoiceCodeSent(view);
        }
    }
}
