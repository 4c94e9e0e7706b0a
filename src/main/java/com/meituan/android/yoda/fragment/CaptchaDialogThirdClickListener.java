/*
 * Binds one CaptchaDialogFragment to a click listener. Without a patch, a click calls
 * onConfirmClicked with that fragment and the clicked view.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class CaptchaDialogThirdClickListener implements View.OnClickListener {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The captured fragment; this listener keeps a reference to it for as long as a view holds the
     * listener.
     */
    private final CaptchaDialogFragment fragment;

    public CaptchaDialogThirdClickListener(CaptchaDialogFragment captchaDialogFragment) {
        this.fragment = captchaDialogFragment;
    }

    public static View.OnClickListener create(CaptchaDialogFragment captchaDialogFragment) {
        // When the factory is patched, it returns whatever the patch dispatch yields, and the cast
        // requires that result to be a View.OnClickListener.
        return PatchProxy.isSupport(new Object[]{captchaDialogFragment}, null, changeQuickRedirect, true, "950cb659b0c1591534e6363339f2411b", 4611686018427387904L, new Class[]{CaptchaDialogFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{captchaDialogFragment}, null, changeQuickRedirect, true, "950cb659b0c1591534e6363339f2411b", new Class[]{CaptchaDialogFragment.class}, View.OnClickListener.class) : new CaptchaDialogThirdClickListener(captchaDialogFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // changeQuickRedirect is static and is read on each click rather than stored at creation,
        // so this check uses its current value.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0dc80daedc422994f49a3448836a175e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0dc80daedc422994f49a3448836a175e", new Class[]{View.class}, Void.TYPE);
        } else {
            // On the unpatched path, confirmation handling runs in the fragment's static method.
            CaptchaDialogFragment.onConfirmClicked(this.fragment, view);
        }
    }
}
