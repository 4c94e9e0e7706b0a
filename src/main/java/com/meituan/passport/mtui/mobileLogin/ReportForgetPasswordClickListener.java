/*
 * Routes a view click to AccountLoginFragment.dispatchReportForgetPasswordClick, a static method
 * that receives the held fragment and the view. Both create() and each click are first offered to
 * PatchProxy, and its accessDispatch result replaces the local behaviour whenever isSupport
 * returns true.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener forwarding to AccountLoginFragment.dispatchReportForgetPasswordClick.
 */
public final class ReportForgetPasswordClickListener implements View.OnClickListener {
    /**
     * Static, so one value serves every instance and both checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction. A new listener is needed to target a different fragment instance.
     */
    private final AccountLoginFragment fragment;

    public ReportForgetPasswordClickListener(AccountLoginFragment accountLoginFragment) {
        this.fragment = accountLoginFragment;
    }

    public static View.OnClickListener create(AccountLoginFragment accountLoginFragment) {
        Object[] objArr = {accountLoginFragment};
        // When a patch answers, the listener it returns may be of any class, which is why the
        // result is cast to View.OnClickListener rather than to this type.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d8e9c9b45bcf4a5d83a04d1db97a7401", 4611686018427387904L, new Class[]{AccountLoginFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d8e9c9b45bcf4a5d83a04d1db97a7401", new Class[]{AccountLoginFragment.class}, View.OnClickListener.class);
        }
        return new ReportForgetPasswordClickListener(accountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        // The key here differs from the one in create(), so whether the factory and the click are
        // patched is decided separately.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b72802dea3b6827b81b7d08923f2c9aa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b72802dea3b6827b81b7d08923f2c9aa", new Class[]{View.class}, Void.TYPE);
        } else {
            // Runs only when no patch has taken over this click.
            AccountLoginFragment.dispatchReportForgetPasswordClick(this.fragment, view);
        }
    }
}
