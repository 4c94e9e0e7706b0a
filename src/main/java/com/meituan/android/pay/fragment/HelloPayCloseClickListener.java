/*
 * Adapts HelloPayVerifyFragment's close handling to View.OnClickListener by pairing a static
 * handler with the fragment captured at construction. The create factory and onClick each check
 * PatchProxy first. When it reports a redirect, they hand their arguments to accessDispatch and
 * skip the local body.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that passes every click to HelloPayVerifyFragment.handleCloseClick along with the
 * fragment it was built for. It holds a strong reference to that fragment.
 */
public final class HelloPayCloseClickListener implements View.OnClickListener {

    /**
     * Handed to every PatchProxy check in this class; which branch runs depends on what
     * PatchProxy.isSupport reports for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HelloPayVerifyFragment fragment;

    public HelloPayCloseClickListener(HelloPayVerifyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This is the only way to build the listener that can be redirected, because the constructor
     * has no PatchProxy check and calling it directly skips one.
     */
    public static View.OnClickListener create(HelloPayVerifyFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "1fe7cbc83ce14b662c2ab0ebcdd3dd5e" , 4611686018427387904L, new Class[]{HelloPayVerifyFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "1fe7cbc83ce14b662c2ab0ebcdd3dd5e", new Class[]{HelloPayVerifyFragment.class}, View.OnClickListener.class);
        }
        else {
            return new HelloPayCloseClickListener(fragment);
        }

    }

    @Override
    public void onClick(View view) {
    	if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fe2163689e11f222614ec6499d3d50d5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
		    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fe2163689e11f222614ec6499d3d50d5", new Class[]{View.class}, Void.TYPE);
		} else {
		    HelloPayVerifyFragment.handleCloseClick(fragment, view);
		}

    }
}
