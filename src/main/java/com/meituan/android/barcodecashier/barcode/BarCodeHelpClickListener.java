/*
 * Forwards a view click to BarCodeActivity.onPauseClickedFrom together with the activity given at
 * construction. The static create factory and onClick both consult Robust's PatchProxy first, and
 * defer to a patched body whenever one is registered.
 */
package com.meituan.android.barcodecashier.barcode;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeHelpClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Strong reference held for as long as the view keeps this listener.
     */
    private final BarCodeActivity activity;

    public BarCodeHelpClickListener(final BarCodeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BarCodeActivity activity) {
        // A patched factory may return any OnClickListener, so the result is typed as the
        // interface.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "ced6d45e57201d6af77042d8d2af51ce", 4611686018427387904L, new Class[]{BarCodeActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "ced6d45e57201d6af77042d8d2af51ce", new Class[]{BarCodeActivity.class}, View.OnClickListener.class);
        }
        return new BarCodeHelpClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "611c5eb8a4a4688319b60e48b13d13c6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "611c5eb8a4a4688319b60e48b13d13c6", new Class[]{View.class}, Void.TYPE);
        } else {
            // Reached only when no patch claimed onClick.
            BarCodeActivity.onPauseClickedFrom(activity, v);
        }
    }
}
