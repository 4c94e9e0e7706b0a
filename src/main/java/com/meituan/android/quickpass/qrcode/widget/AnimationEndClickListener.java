/*
 * Wires a tap on BarcodeDialog's background to its hide animation once the show animation has
 * finished. ShowAnimationListener.onAnimationEnd installs an instance, and onClick passes the
 * wrapped listener to ShowAnimationListener.dismissDialogFrom, which ends in
 * BarcodeDialog.runHideFromClick.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AnimationEndClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always the BarcodeDialog-mode listener, because only that branch of
     * ShowAnimationListener.onAnimationEnd creates this class.
     */
    private final ShowAnimationListener listener;

    public AnimationEndClickListener(ShowAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * If PatchProxy.isSupport reports a patch, the object from accessDispatch is returned;
     * otherwise a new instance wraps the listener.
     */
    public static View.OnClickListener create(ShowAnimationListener listener) {
        return (View.OnClickListener) (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "e23f733dd9747116d8004e8469295460", 4611686018427387904L, new Class[]{ShowAnimationListener.class}, View.OnClickListener.class) ? PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "e23f733dd9747116d8004e8469295460", new Class[]{ShowAnimationListener.class}, View.OnClickListener.class) : new AnimationEndClickListener(listener));
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9173730a6f2a045a2f5f7e5c2a70223e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9173730a6f2a045a2f5f7e5c2a70223e", new Class[]{View.class}, Void.TYPE);
        } else {
            // The view is passed along but not read by dismissDialog; the hide animation runs on
            // the dialog held by the listener.
            ShowAnimationListener.dismissDialogFrom(listener, view);
        }
    }
}
