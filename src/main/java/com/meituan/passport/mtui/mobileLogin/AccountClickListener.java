/*
 * Routes a view click to the onAccountClick method of a held DynamicAccountLoginFragment, passing
 * along the view that was clicked. Callers get an instance from create, which first asks
 * PatchProxy whether another implementation is registered under changeQuickRedirect and only
 * builds a new listener when none is. onClick makes the same kind of check before forwarding, so
 * both paths can be replaced without touching the fragment.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener forwarding to DynamicAccountLoginFragment.onAccountClick.
 */
public final class AccountClickListener implements View.OnClickListener {
    /**
     * Static hook passed to every PatchProxy check in this class; because it is shared across all
     * instances, its value affects create and the onClick of each existing listener alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public AccountClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static View.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] objArr = {dynamicAccountLoginFragment};
        // The Class array must name the parameter types in the same order as objArr. The true flag
        // and null receiver go together because create is static, while onClick passes false and
        // this.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b4f5e2be050a8b43b8da5336dfb4b1b6", 4611686018427387904L, new Class[]{DynamicAccountLoginFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b4f5e2be050a8b43b8da5336dfb4b1b6", new Class[]{DynamicAccountLoginFragment.class}, View.OnClickListener.class);
        }
        return new AccountClickListener(dynamicAccountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59a40f30765f206f08caf44e15cee09a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59a40f30765f206f08caf44e15cee09a", new Class[]{View.class}, Void.TYPE);
        } else {
            // Reached only when PatchProxy declines the call. The fragment reference is not
            // checked in the constructor, so a listener built with null would fail here on the
            // first click.
            this.fragment.onAccountClick(view);
        }
    }
}
