/*
 * Forwards a view click to BarCodeActivity.openHelpFrom with the activity captured at
 * construction. The static create factory and onClick each ask Robust's PatchProxy first, and hand
 * control to a registered patch when one matches.
 */
package com.meituan.android.barcodecashier.barcode;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeSettingsClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor, so each listener serves exactly one activity.
     */
    private final BarCodeActivity activity;

    public BarCodeSettingsClickListener(final BarCodeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BarCodeActivity activity) {
        // Static dispatch passes null as the target object, since no instance exists yet.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "c225e52db1a8543c6731ddcf03ced45b", 4611686018427387904L, new Class[]{BarCodeActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "c225e52db1a8543c6731ddcf03ced45b", new Class[]{BarCodeActivity.class}, View.OnClickListener.class);
        }
        return new BarCodeSettingsClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6e35628bb07120149f7039dc95ca8313", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // A patched handler replaces the whole call, so openHelpFrom is not reached.
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6e35628bb07120149f7039dc95ca8313", new Class[]{View.class}, Void.TYPE);
        } else {
            BarCodeActivity.openHelpFrom(activity, v);
        }
    }
}
