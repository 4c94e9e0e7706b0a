/*
 * Provides one stateless touch listener, returned by getInstance, that forwards each touch to the
 * static MTCBanksFragment.handleTouch. Unlike the per-fragment listeners, it captures no fragment,
 * so the handler sees only the view and the event. The static initializer, getInstance and onTouch
 * each check PatchProxy first and use the dispatched result when it reports a redirect.
 */
package com.meituan.android.pay.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MTCBanksTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only on the non-redirected branch of the static block; getInstance returns it as
     * is.
     */
    private static MTCBanksTouchListener instance = null;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8d7d32dda1911d0069a4035f30d87406" , 4611686018427387904L, new Class[0], Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8d7d32dda1911d0069a4035f30d87406", new Class[0], Void.TYPE);
        } else {
    		instance = new MTCBanksTouchListener();
        }

    }

    public static View.OnTouchListener getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b6df65c8c4b26c33f0cdb20f949c937d" , 4611686018427387904L, new Class[0], View.OnTouchListener.class)) {
            return (View.OnTouchListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b6df65c8c4b26c33f0cdb20f949c937d", new Class[0], View.OnTouchListener.class);
        }
        else {
            return instance;
        }

    }

    /**
     * The boolean from handleTouch is passed back to the view unchanged, so the fragment alone
     * decides whether the touch counts as consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
    	if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "fe89c84199443884bf6fb4b6ee1642aa", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
		    return (Boolean)PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "fe89c84199443884bf6fb4b6ee1642aa", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
		} else {
		    return MTCBanksFragment.handleTouch(view, event);
		}

    }



}
