/*
 * Sends a view click to the static AccountLoginFragment.dispatchReportRegisterClick, passing the
 * held fragment and the clicked view. create produces the listener, and onClick is its only
 * callback. PatchProxy is asked first in both, and the plain body runs only when it declines.
 */
package com.meituan.passport.mtui.mobileLogin;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds nothing but the fragment reference, so repeated clicks are each forwarded independently.
 */
public final class ReportRegisterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginFragment fragment;

    public ReportRegisterClickListener(AccountLoginFragment accountLoginFragment) {
        this.fragment = accountLoginFragment;
    }

    public static View.OnClickListener create(AccountLoginFragment accountLoginFragment) {
        Object[] objArr = {accountLoginFragment};
        // The static factory check uses the flag true with a null receiver; onClick below uses
        // false with this instead.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7ee9e696c8f7baca039b8b9a675957be", 4611686018427387904L, new Class[]{AccountLoginFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7ee9e696c8f7baca039b8b9a675957be", new Class[]{AccountLoginFragment.class}, View.OnClickListener.class);
        }
        return new ReportRegisterClickListener(accountLoginFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b039c43fe2e69a40c74677ebe753e51c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b039c43fe2e69a40c74677ebe753e51c", new Class[]{View.class}, Void.TYPE);
        } else {
            // Runs only when PatchProxy declines; the view is passed on exactly as Android
            // delivered it.
            AccountLoginFragment.dispatchReportRegisterClick(this.fragment, view);
        }
    }
}
