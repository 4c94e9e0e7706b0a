/*
 * Forwards a view click to BarCodePreActivity.onViewClick along with the activity captured at
 * construction. The static create factory and onClick each check Robust's PatchProxy first, and
 * run a matching patch instead of their own code.
 */
package com.meituan.android.barcodecashier.barcode;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodePreClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound once in the constructor and never reassigned.
     */
    private final BarCodePreActivity activity;

    public BarCodePreClickListener(final BarCodePreActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BarCodePreActivity activity) {
        // Static dispatch passes null as the target because no instance exists yet.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "4ce2c9b71fd58ce8fed0b463ee8f3add", 4611686018427387904L, new Class[]{BarCodePreActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "4ce2c9b71fd58ce8fed0b463ee8f3add", new Class[]{BarCodePreActivity.class}, View.OnClickListener.class);
        }
        return new BarCodePreClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "237f720030881dc1c88ccb65fe011064", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // If a patch handles the click, onViewClick below does not run for this click.
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "237f720030881dc1c88ccb65fe011064", new Class[]{View.class}, Void.TYPE);
        } else {
            BarCodePreActivity.onViewClick(activity, v);
        }
    }
}
