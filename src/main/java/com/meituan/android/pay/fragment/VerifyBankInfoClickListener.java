/*
 * Forwards plain view clicks to the static VerifyBankInfoFragment.onViewClick together with the
 * fragment held since construction. The fragment can therefore tell which view was tapped from the
 * View argument alone. The factory and onClick each check PatchProxy and hand their arguments to
 * accessDispatch when it reports a redirect.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyBankInfoClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyBankInfoFragment fragment;

    public VerifyBankInfoClickListener(VerifyBankInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(VerifyBankInfoFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "7f96fd10cca40ec861bd0555b048042b" , 4611686018427387904L, new Class[]{VerifyBankInfoFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "7f96fd10cca40ec861bd0555b048042b", new Class[]{VerifyBankInfoFragment.class}, View.OnClickListener.class);
        }
        else {
            return new VerifyBankInfoClickListener(fragment);
        }

    }

    /**
     * Nothing beyond the fragment is captured, so one instance can be set on several views and
     * each click reports its own view.
     */
    @Override
    public void onClick(View view) {
    	if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "823e3f7f26005db23ef8fa7913c8dd0a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "823e3f7f26005db23ef8fa7913c8dd0a", new Class[]{View.class}, Void.TYPE);
		} else {
		    VerifyBankInfoFragment.onViewClick(fragment, view);
		}

    }



}
