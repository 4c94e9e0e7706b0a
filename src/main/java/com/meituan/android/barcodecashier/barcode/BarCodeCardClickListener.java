/*
 * Forwards a view click to BarCodeActivity.openWechatNoPasswordFrom together with the activity
 * given at construction. The static create factory and onClick both check Robust's PatchProxy
 * first and run a matching patch instead of their own code when one exists.
 */
package com.meituan.android.barcodecashier.barcode;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeCardClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity is held by a strong reference while the view keeps this listener.
     */
    private final BarCodeActivity activity;

    public BarCodeCardClickListener(final BarCodeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BarCodeActivity activity) {
        // Static dispatch passes null as the target, because there is no instance yet.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "d422166bfd6e509c8e582b5808c732b0", 4611686018427387904L, new Class[]{BarCodeActivity.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "d422166bfd6e509c8e582b5808c732b0", new Class[]{BarCodeActivity.class}, View.OnClickListener.class);
        }
        return new BarCodeCardClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        // Instance dispatch passes this, so a patch can read the captured activity.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "03e8257168b0c29654652cd7503fd105", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "03e8257168b0c29654652cd7503fd105", new Class[]{View.class}, Void.TYPE);
        } else {
            BarCodeActivity.openWechatNoPasswordFrom(activity, v);
        }
    }
}
