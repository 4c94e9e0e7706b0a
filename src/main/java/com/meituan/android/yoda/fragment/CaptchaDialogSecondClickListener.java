/*
 * Routes clicks to CaptchaDialogFragment.onCancelClicked for the fragment it was created with. A
 * loaded patch can take over either the construction or the click.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final /* synthetic */ class CaptchaDialogSecondClickListener implements View.OnClickListener {
    // Robust hot-fix hook; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose cancel handler runs; it is final, so one listener serves exactly one
     * fragment.
     */
    private final CaptchaDialogFragment fragment;

    public CaptchaDialogSecondClickListener(CaptchaDialogFragment captchaDialogFragment) {
        this.fragment = captchaDialogFragment;
    }

    /**
     * Follows the same fallback rule as the click path: a patch-supplied listener wins, and
     * otherwise a fresh instance wraps the fragment.
     */
    public static View.OnClickListener create(CaptchaDialogFragment captchaDialogFragment) {
        return PatchProxy.isSupport(new Object[]{captchaDialogFragment}, null, changeQuickRedirect, true, "514fb5dd8d6986bf98a1bcd9c7299678", 4611686018427387904L, new Class[]{CaptchaDialogFragment.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{captchaDialogFragment}, null, changeQuickRedirect, true, "514fb5dd8d6986bf98a1bcd9c7299678", new Class[]{CaptchaDialogFragment.class}, View.OnClickListener.class) : new CaptchaDialogSecondClickListener(captchaDialogFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The patch check runs on every click before any fragment code, and a claimed call never
        // reaches onCancelClicked.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8d84196bb5574045e045d42772b331bb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8d84196bb5574045e045d42772b331bb", new Class[]{View.class}, Void.TYPE);
        } else {
            // Forwards the clicked view unchanged together with the captured fragment.
            CaptchaDialogFragment.onCancelClicked(this.fragment, view);
        }
    }
}
