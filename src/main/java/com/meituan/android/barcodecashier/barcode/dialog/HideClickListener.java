/*
 * Click listener that starts the hide animation of the dialog held by the given
 * HideAnimatorListener. It is created when the show animation ends and is set on the dialog
 * background; the end of the hide animation dismisses the dialog.
 */
package com.meituan.android.barcodecashier.barcode.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HideAnimatorListener target;

    public HideClickListener(HideAnimatorListener hideAnimatorListener) {
        this.target = hideAnimatorListener;
    }

    /**
     * Factory used by HideAnimatorListener.onAnimationEnd; a PatchProxy redirect may supply a
     * different listener instead.
     */
    public static View.OnClickListener create(HideAnimatorListener hideAnimatorListener) {
        return PatchProxy.isSupport(new Object[]{hideAnimatorListener}, null, changeQuickRedirect, true, "b218e4c2dfbe7de4143f369cb84b8c22", 4611686018427387904L, new Class[]{HideAnimatorListener.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{hideAnimatorListener}, null, changeQuickRedirect, true, "b218e4c2dfbe7de4143f369cb84b8c22", new Class[]{HideAnimatorListener.class}, View.OnClickListener.class) : new HideClickListener(hideAnimatorListener);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4d3464274f3f782dc71ec3eb5c57beaf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4d3464274f3f782dc71ec3eb5c57beaf", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Routes through the static bridge because animateHideOnClick is private; the view is
        // passed along, but the hide path uses it only for the PatchProxy check.
        HideAnimatorListener.animateHideOnClick(this.target, view);
    }
}
