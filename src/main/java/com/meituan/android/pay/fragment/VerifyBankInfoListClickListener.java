/*
 * Carries a list, a text string and an analytics callback from VerifyBankInfoFragment through to
 * the moment a view is clicked. It then passes them, with the fragment and the view, to the static
 * onListClick. The references are captured when create runs and are never reassigned. The factory
 * and onClick first ask PatchProxy and, on a redirect, run the dispatched call instead.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class VerifyBankInfoListClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final AnalyticsTracker.Callback callback;
    /**
     * A raw List kept by reference rather than copied here, so changes the caller makes to it
     * after creation are visible when the click fires.
     */
    private final List list;
    private final VerifyBankInfoFragment fragment;
    private final String text;

    public VerifyBankInfoListClickListener(VerifyBankInfoFragment fragment, List list, String text, AnalyticsTracker.Callback callback) {
        this.fragment = fragment;
        this.list = list;
        this.text = text;
        this.callback = callback;
    }

    public static View.OnClickListener create(VerifyBankInfoFragment fragment, List list, String text, AnalyticsTracker.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{fragment, list, text, callback}, null, changeQuickRedirect, true, "24e851787883043b3b5ed5a1454e0e1d" , 4611686018427387904L, new Class[]{VerifyBankInfoFragment.class, List.class, String.class, AnalyticsTracker.Callback.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, list, text, callback}, null, changeQuickRedirect, true, "24e851787883043b3b5ed5a1454e0e1d", new Class[]{VerifyBankInfoFragment.class, List.class, String.class, AnalyticsTracker.Callback.class}, View.OnClickListener.class);
        }
        else {
            return new VerifyBankInfoListClickListener(fragment, list, text, callback);
        }

    }

    /**
     * Fields are passed in the constructor's order rather than their declaration order: fragment,
     * list, text, callback, then the clicked view.
     */
    @Override
    public void onClick(View view) {
    	if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9d08d09692df267aef7770f48f56c5cc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9d08d09692df267aef7770f48f56c5cc", new Class[]{View.class}, Void.TYPE);
		} else {
		    VerifyBankInfoFragment.onListClick(fragment, list, text, callback, view);
		}

    }



}
