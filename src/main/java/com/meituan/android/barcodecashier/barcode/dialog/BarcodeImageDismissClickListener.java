/*
 * Click listener that closes a BarcodeImageDialog at once, with no animation. The dialog sets it
 * on its background when it builds its views, and HideAnimatorListener replaces it once the show
 * animation ends.
 */
package com.meituan.android.barcodecashier.barcode.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarcodeImageDismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BarcodeImageDialog dialog;

    public BarcodeImageDismissClickListener(BarcodeImageDialog barcodeImageDialog) {
        this.dialog = barcodeImageDialog;
    }

    /**
     * Factory the dialog calls; a PatchProxy redirect may return a different listener, otherwise
     * the result is a new one bound to the given dialog.
     */
    public static View.OnClickListener create(BarcodeImageDialog barcodeImageDialog) {
        return PatchProxy.isSupport(new Object[]{barcodeImageDialog}, null, changeQuickRedirect, true, "91b788e65c3a02af422c27070f7bfc88", 4611686018427387904L, new Class[]{BarcodeImageDialog.class}, View.OnClickListener.class) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{barcodeImageDialog}, null, changeQuickRedirect, true, "91b788e65c3a02af422c27070f7bfc88", new Class[]{BarcodeImageDialog.class}, View.OnClickListener.class) : new BarcodeImageDismissClickListener(barcodeImageDialog);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "88e6259848e70ba1373a35d4c1c4ce20", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "88e6259848e70ba1373a35d4c1c4ce20", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Goes through the dialog's static bridge because dismissOnClick is private there.
        BarcodeImageDialog.dismissOnClick(this.dialog, view);
    }
}
