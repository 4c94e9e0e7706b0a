/*
 * Forwards a view click to the static AccountLoginFragment.dispatchHideSoftInput, passing the held
 * fragment and the clicked view. create builds the listener and onClick delivers each click.
 * PatchProxy is consulted first in each, and the local body runs only when it declines.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Has the same shape as HideKeyboardClickListener but targets a different fragment method, so
 * swapping one class for the other changes behaviour.
 */
public final class HideSoftInputClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginFragment fragment;

    public HideSoftInputClickListener(AccountLoginFragment accountLoginFragment) {
        this.fragment = accountLoginFragment;
    }

    public static View.OnClickListener create(AccountLoginFragment accountLoginFragment) {
        Object[] objArr = {accountLoginFragment};
        // objArr carries only the fragment, so the Class array names only AccountLoginFragment;
        // the result of dispatch is cast to View.OnClickListener.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0a1913aa993d3f2d5cbd92fbeafbd948", 4611686018427387904L, new Class[]{AccountLoginFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0a1913aa993d3f2d5cbd92fbeafbd948", new Class[]{AccountLoginFragment.class}, View.OnClickListener.class);
        }
        return new HideSoftInputClickListener(accountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c99be605d0c908e9e3084991b81557b3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c99be605d0c908e9e3084991b81557b3", new Class[]{View.class}, Void.TYPE);
        } else {
            // No null checks are made on the fragment or the view before forwarding.
            AccountLoginFragment.dispatchHideSoftInput(this.fragment, view);
        }
    }
}
