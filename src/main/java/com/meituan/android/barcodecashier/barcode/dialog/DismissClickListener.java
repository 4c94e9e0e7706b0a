/*
 * Click handler placed on a BigImageDialog's background once its show animation ends. Each tap is
 * forwarded to the owning DismissAnimatorListener, which starts the dialog's animated dismissal.
 */
package com.meituan.android.barcodecashier.barcode.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The listener that holds the dialog reference; this class keeps no dialog of its own.
     */
    private final DismissAnimatorListener listener;

    public DismissClickListener(DismissAnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * Factory used by DismissAnimatorListener.onAnimationEnd. Unless PatchProxy supplies an
     * instance, each call wraps the given listener in a new object.
     */
    public static View.OnClickListener create(DismissAnimatorListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "9c87164e827c55087bdcc8fd5456fd72", 4611686018427387904L, new Class[]{DismissAnimatorListener.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "9c87164e827c55087bdcc8fd5456fd72", new Class[]{DismissAnimatorListener.class}, View.OnClickListener.class);
        }
        return new DismissClickListener(listener);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cef9f0e07a24b59574d860fed0c2c856", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cef9f0e07a24b59574d860fed0c2c856", new Class[]{View.class}, Void.TYPE);
        } else {
            // The view is passed along but the dismiss path ignores it, so any view wired to this
            // handler closes the same dialog.
            DismissAnimatorListener.handleClick(this.listener, v);
        }
    }
}
