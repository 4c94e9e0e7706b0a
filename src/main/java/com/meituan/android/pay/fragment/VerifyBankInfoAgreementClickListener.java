/*
 * Captures everything VerifyBankInfoFragment.onAgreementClick needs for one agreement link: the
 * fragment, a Dialog, a text string, an analytics callback and the Agreement itself. These are
 * fixed when the listener is made through create. Each click forwards them, plus the clicked view,
 * in the handler's argument order. Both create and onClick check PatchProxy first and use
 * accessDispatch when it reports a redirect.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;
import android.view.View;

import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyBankInfoAgreementClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Agreement agreement;
    private final AnalyticsTracker.Callback callback;
    /**
     * All five values are final and set once, so a listener reflects the dialog and agreement
     * current when it was built; a changed agreement needs a new listener.
     */
    private final Dialog dialog;
    private final VerifyBankInfoFragment fragment;
    private final String text;

    /**
     * Arguments are stored without checks, so a null passes through to onAgreementClick unchanged.
     */
    public VerifyBankInfoAgreementClickListener(VerifyBankInfoFragment fragment, Dialog dialog, String text, AnalyticsTracker.Callback callback, Agreement agreement) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.text = text;
        this.callback = callback;
        this.agreement = agreement;
    }

    public static View.OnClickListener create(VerifyBankInfoFragment fragment, Dialog dialog, String text, AnalyticsTracker.Callback callback, Agreement agreement) {
        if (PatchProxy.isSupport(new Object[]{fragment, dialog, text, callback, agreement}, null, changeQuickRedirect, true, "e7ee21953e08e4fc0f321e081efc5866" , 4611686018427387904L, new Class[]{VerifyBankInfoFragment.class, Dialog.class, String.class, AnalyticsTracker.Callback.class, Agreement.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, dialog, text, callback, agreement}, null, changeQuickRedirect, true, "e7ee21953e08e4fc0f321e081efc5866", new Class[]{VerifyBankInfoFragment.class, Dialog.class, String.class, AnalyticsTracker.Callback.class, Agreement.class}, View.OnClickListener.class);
        }
        else {
            return new VerifyBankInfoAgreementClickListener(fragment, dialog, text, callback, agreement);
        }

    }

    @Override
    public void onClick(View view) {
    	if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a1de3c9f3ee39526063356a16b7c4737", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a1de3c9f3ee39526063356a16b7c4737", new Class[]{View.class}, Void.TYPE);
		} else {
		    VerifyBankInfoFragment.onAgreementClick(fragment, dialog, text, callback, agreement, view);
		}

    }



}
