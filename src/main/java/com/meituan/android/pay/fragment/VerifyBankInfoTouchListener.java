/*
 * Forwards touch events to the static VerifyBankInfoFragment.handleTouch together with the
 * fragment captured at construction, and returns its boolean to the view. Unlike
 * MTCBanksTouchListener, which hands out one instance and carries no fragment, create makes a new
 * instance for each fragment. Both methods check PatchProxy first and return the dispatched result
 * on a redirect.
 */
package com.meituan.android.pay.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyBankInfoTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyBankInfoFragment fragment;

    public VerifyBankInfoTouchListener(VerifyBankInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(VerifyBankInfoFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "d10861c802665f61bd1fb27c4594d80d" , 4611686018427387904L, new Class[]{VerifyBankInfoFragment.class}, View.OnTouchListener.class)) {
            return (View.OnTouchListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "d10861c802665f61bd1fb27c4594d80d", new Class[]{VerifyBankInfoFragment.class}, View.OnTouchListener.class);
        }
        else {
            return new VerifyBankInfoTouchListener(fragment);
        }

    }

    /**
     * The returned boolean tells the view whether the event was consumed; it comes unchanged from
     * handleTouch or from the redirect.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
    	if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "2c829e9ad63d676859096e6087891c8a", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
		    return (Boolean)PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "2c829e9ad63d676859096e6087891c8a", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
		} else {
		    return VerifyBankInfoFragment.handleTouch(fragment, view, motionEvent);
		}

    }



}
