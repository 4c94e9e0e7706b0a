/*
 * Attaches one CardBinTip to a click: create stores the fragment and tip, and each click hands
 * both, with the clicked view, to the static VerifyBankInfoFragment.onCardBinTipClick. The factory
 * and onClick consult PatchProxy first and use the dispatched call when it reports a redirect.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.model.bean.CardBinTip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyBankInfoTipClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyBankInfoFragment fragment;
    /**
     * Stored as given with no null check, so a listener built with a null tip passes null on to
     * onCardBinTipClick.
     */
    private final CardBinTip tip;

    public VerifyBankInfoTipClickListener(VerifyBankInfoFragment fragment, CardBinTip tip) {
        this.fragment = fragment;
        this.tip = tip;
    }

    public static View.OnClickListener create(VerifyBankInfoFragment fragment, CardBinTip tip) {
        if (PatchProxy.isSupport(new Object[]{fragment, tip}, null, changeQuickRedirect, true, "23a2877305e0d3915c2eee90efbd4f76" , 4611686018427387904L, new Class[]{VerifyBankInfoFragment.class, CardBinTip.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, tip}, null, changeQuickRedirect, true, "23a2877305e0d3915c2eee90efbd4f76", new Class[]{VerifyBankInfoFragment.class, CardBinTip.class}, View.OnClickListener.class);
        }
        else {
            return new VerifyBankInfoTipClickListener(fragment, tip);
        }

    }

    /**
     * Each click reuses the same tip, so the listener must be rebuilt if the tip shown on screen
     * changes.
     */
    @Override
    public void onClick(View view) {
    	if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cabfc20cbeb30e0fcedd975b82f234e4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cabfc20cbeb30e0fcedd975b82f234e4", new Class[]{View.class}, Void.TYPE);
		} else {
		    VerifyBankInfoFragment.onCardBinTipClick(fragment, tip, view);
		}

    }



}
