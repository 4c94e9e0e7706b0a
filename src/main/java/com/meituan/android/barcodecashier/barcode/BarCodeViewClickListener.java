/*
 * Forwards a view click to BarCodeActivity.showOneDimDialogFrom together with the activity given
 * at construction. The static create factory and onClick both defer to a patched body through
 * Robust's PatchProxy when one is registered, and run their own code otherwise.
 */
package com.meituan.android.barcodecashier.barcode;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeViewClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Strong reference kept for as long as the view holds this listener.
     */
    private final BarCodeActivity activity;

    public BarCodeViewClickListener(final BarCodeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BarCodeActivity activity) {
        // When a patch claims the factory, its cast result is returned in place of a new instance.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "4f6008370a09ec56f6347d36ade58e71", 4611686018427387904L, new Class[]{BarCodeActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "4f6008370a09ec56f6347d36ade58e71", new Class[]{BarCodeActivity.class}, View.OnClickListener.class);
        }
        return new BarCodeViewClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2cb524d8a7e3bb649dca7c2ac58b001a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2cb524d8a7e3bb649dca7c2ac58b001a", new Class[]{View.class}, Void.TYPE);
        } else {
            // Reached only when no patch handled the click.
            BarCodeActivity.showOneDimDialogFrom(activity, v);
        }
    }
}
