/*
 * Routes a view click to the static AccountLoginFragment.dispatchReportSmsLoginClick, passing the
 * held fragment and the clicked view. create builds the listener. Both it and onClick first ask
 * PatchProxy whether the call should be dispatched elsewhere.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Differs from ReportRegisterClickListener only in the fragment method it calls, so wiring the
 * wrong one to a view would send a different report.
 */
public final class ReportSmsLoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginFragment fragment;

    public ReportSmsLoginClickListener(AccountLoginFragment accountLoginFragment) {
        this.fragment = accountLoginFragment;
    }

    public static View.OnClickListener create(AccountLoginFragment accountLoginFragment) {
        Object[] objArr = {accountLoginFragment};
        // The identifier string and both Class arguments appear twice in a row; the isSupport and
        // accessDispatch calls must be changed together.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7d2a339bb994a24fe3e112fc9e29b68d", 4611686018427387904L, new Class[]{AccountLoginFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7d2a339bb994a24fe3e112fc9e29b68d", new Class[]{AccountLoginFragment.class}, View.OnClickListener.class);
        }
        return new ReportSmsLoginClickListener(accountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c78b987873099c828ca5c9f44f07020d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c78b987873099c828ca5c9f44f07020d", new Class[]{View.class}, Void.TYPE);
        } else {
            // Reached only when PatchProxy declines the call; the fragment is not checked for null
            // first.
            AccountLoginFragment.dispatchReportSmsLoginClick(this.fragment, view);
        }
    }
}
