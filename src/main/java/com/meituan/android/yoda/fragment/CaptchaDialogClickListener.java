/*
 * Turns a click on a view into a call to CaptchaDialogFragment.onRefreshClicked for one fragment
 * captured up front. The static factory and onClick each check the patch hook first, and they take
 * the built-in path only when no patch claims the call.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class CaptchaDialogClickListener implements View.OnClickListener {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and passed to the fragment handler on every click.
     */
    private final CaptchaDialogFragment fragment;

    public CaptchaDialogClickListener(CaptchaDialogFragment captchaDialogFragment) {
        this.fragment = captchaDialogFragment;
    }

    /**
     * When a patch claims this static factory, the patched listener is returned; otherwise the
     * result is a new listener that wraps the given fragment.
     */
    public static View.OnClickListener create(CaptchaDialogFragment captchaDialogFragment) {
        return PatchProxy.isSupport(new Object[]{captchaDialogFragment}, null, changeQuickRedirect, true, "220e0139b0d6074bf6cc1b7df9caa2c0", 4611686018427387904L, new Class[]{CaptchaDialogFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{captchaDialogFragment}, null, changeQuickRedirect, true, "220e0139b0d6074bf6cc1b7df9caa2c0", new Class[]{CaptchaDialogFragment.class}, View.OnClickListener.class) : new CaptchaDialogClickListener(captchaDialogFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // When a patch claims onClick, the view goes to accessDispatch and the fragment handler
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a846d0a96505cf18a6f966d87c5bab47", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a846d0a96505cf18a6f966d87c5bab47", new Class[]{View.class}, Void.TYPE);
        } else {
            // The handler is static, so the fragment is passed explicitly alongside the clicked
            // view.
            CaptchaDialogFragment.onRefreshClicked(this.fragment, view);
        }
    }
}
