/*
 * Wraps VerifyBankInfoFragment.runPendingTask as a Runnable bound to one fragment, so it can be
 * passed wherever a Runnable is accepted. The factory and run each check PatchProxy first and use
 * accessDispatch when it reports a redirect.
 */
package com.meituan.android.pay.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyBankInfoRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyBankInfoFragment fragment;

    public VerifyBankInfoRunnable(VerifyBankInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(VerifyBankInfoFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "3b73bbc226ebc6e439da6957f0d37b65" , 4611686018427387904L, new Class[]{VerifyBankInfoFragment.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "3b73bbc226ebc6e439da6957f0d37b65", new Class[]{VerifyBankInfoFragment.class}, Runnable.class);
        }
        else {
            return new VerifyBankInfoRunnable(fragment);
        }

    }

    /**
     * Takes no arguments of its own, and all state comes from the captured fragment. Each run call
     * invokes runPendingTask again, so running it twice means two calls.
     */
    @Override
    public void run() {
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05b267dca979431615781bf51647940b", 4611686018427387904L, new Class[0], Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05b267dca979431615781bf51647940b", new Class[0], Void.TYPE);
		} else {
		    VerifyBankInfoFragment.runPendingTask(fragment);
		}

    }



}
