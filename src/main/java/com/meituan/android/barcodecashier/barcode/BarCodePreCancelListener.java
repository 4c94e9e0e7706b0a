/*
 * Relays the cancellation of a platform dialog to BarCodePreActivity.onDialogCancel with the
 * captured activity and the dialog interface. Android calls onCancel only when a dialog is
 * cancelled, not when it is merely dismissed. Create and onCancel both give Robust's PatchProxy
 * the first chance to run a patched body.
 */
package com.meituan.android.barcodecashier.barcode;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodePreCancelListener implements DialogInterface.OnCancelListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Strong reference, so the activity stays reachable while the dialog keeps this listener.
     */
    private final BarCodePreActivity activity;

    public BarCodePreCancelListener(final BarCodePreActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnCancelListener create(final BarCodePreActivity activity) {
        // When a patch handles the factory, its result is cast to OnCancelListener and returned.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "6e0269238bf94d0a2ff315698b152e2a", 4611686018427387904L, new Class[]{BarCodePreActivity.class}, DialogInterface.OnCancelListener.class)) {
            return (DialogInterface.OnCancelListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "6e0269238bf94d0a2ff315698b152e2a", new Class[]{BarCodePreActivity.class}, DialogInterface.OnCancelListener.class);
        }
        return new BarCodePreCancelListener(activity);
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "b3f4aa18a97b2ce2bbbc8f03c3dd8815", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            // The patched path returns nothing, so onDialogCancel is skipped.
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "b3f4aa18a97b2ce2bbbc8f03c3dd8815", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            BarCodePreActivity.onDialogCancel(activity, dialogInterface);
        }
    }
}
