/*
 * Forwards a view click to BarCodeActivity.showTwoDimDialogFrom together with the activity given
 * at construction. Both the static create factory and onClick let Robust's PatchProxy run a
 * patched body first, and fall back to their own code otherwise.
 */
package com.meituan.android.barcodecashier.barcode;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeRefundClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Strong reference held while any view keeps this listener.
     */
    private final BarCodeActivity activity;

    public BarCodeRefundClickListener(final BarCodeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BarCodeActivity activity) {
        // A patched factory's result is cast and returned, so it need not be a
        // BarCodeRefundClickListener.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "72d0f3a12844649a16cfe9189805e2ca", 4611686018427387904L, new Class[]{BarCodeActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "72d0f3a12844649a16cfe9189805e2ca", new Class[]{BarCodeActivity.class}, View.OnClickListener.class);
        }
        return new BarCodeRefundClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9ceecb5335484c146e5c446d0ced68e0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9ceecb5335484c146e5c446d0ced68e0", new Class[]{View.class}, Void.TYPE);
        } else {
            // Runs only when no patch claimed onClick.
            BarCodeActivity.showTwoDimDialogFrom(activity, v);
        }
    }
}
