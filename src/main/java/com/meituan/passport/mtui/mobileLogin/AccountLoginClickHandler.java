/*
 * Turns a click into a call to the static AccountLoginFragment.dispatchOpenAccountPage, passing
 * the held fragment and the clicked view. The create factory and the onClick callback each ask
 * PatchProxy whether to hand the call elsewhere. They fall back to their plain bodies only when it
 * declines.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.view.View;

import com.meituan.passport.input.ClickableListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless apart from the fragment captured at construction, so the same handler can be attached
 * to several views.
 */
public final class AccountLoginClickHandler implements ClickableListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginFragment fragment;

    public AccountLoginClickHandler(AccountLoginFragment accountLoginFragment) {
        this.fragment = accountLoginFragment;
    }

    public static ClickableListener create(AccountLoginFragment accountLoginFragment) {
        Object[] objArr = {accountLoginFragment};
        // The return value from accessDispatch is cast to ClickableListener, so whatever handles
        // this call must produce an object of that type.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c03d0e20220751e602a9463297559d94", 4611686018427387904L, new Class[]{AccountLoginFragment.class}, ClickableListener.class)) {
            return (ClickableListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c03d0e20220751e602a9463297559d94", new Class[]{AccountLoginFragment.class}, ClickableListener.class);
        }
        return new AccountLoginClickHandler(accountLoginFragment);
    }

    @Override // com.meituan.passport.input.ClickableListener
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7a33da49717016209e3b40a303dee49d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7a33da49717016209e3b40a303dee49d", new Class[]{View.class}, Void.TYPE);
        } else {
            // The clicked view is forwarded as is; nothing here checks it or the fragment for
            // null.
            AccountLoginFragment.dispatchOpenAccountPage(this.fragment, view);
        }
    }
}
