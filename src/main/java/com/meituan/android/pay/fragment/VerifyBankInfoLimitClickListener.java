/*
 * Binds one BankLimit to a click: the listener stores the fragment and the limit when made, and
 * each click calls VerifyBankInfoFragment.onBankLimitClick with both plus the clicked view. Both
 * create and onClick check PatchProxy first and use the dispatched call when it reports a
 * redirect.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.model.bean.BankLimit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyBankInfoLimitClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyBankInfoFragment fragment;
    /**
     * Fixed per listener, so a screen showing several limits needs one listener per limit for each
     * click to report the right one.
     */
    private final BankLimit limit;

    public VerifyBankInfoLimitClickListener(VerifyBankInfoFragment fragment, BankLimit limit) {
        this.fragment = fragment;
        this.limit = limit;
    }

    /**
     * Takes the same arguments as the constructor in the same order, which is also the order
     * passed to accessDispatch.
     */
    public static View.OnClickListener create(VerifyBankInfoFragment fragment, BankLimit limit) {
        if (PatchProxy.isSupport(new Object[]{fragment, limit}, null, changeQuickRedirect, true, "c4f46d18953d6723936f6eb451af4fbd" , 4611686018427387904L, new Class[]{VerifyBankInfoFragment.class, BankLimit.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, limit}, null, changeQuickRedirect, true, "c4f46d18953d6723936f6eb451af4fbd", new Class[]{VerifyBankInfoFragment.class, BankLimit.class}, View.OnClickListener.class);
        }
        else {
            return new VerifyBankInfoLimitClickListener(fragment, limit);
        }

    }

    @Override
    public void onClick(View view) {
    	if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3d1269b785f934695966b4fcbf62b738", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3d1269b785f934695966b4fcbf62b738", new Class[]{View.class}, Void.TYPE);
		} else {
		    VerifyBankInfoFragment.onBankLimitClick(fragment, limit, view);
		}

    }



}
