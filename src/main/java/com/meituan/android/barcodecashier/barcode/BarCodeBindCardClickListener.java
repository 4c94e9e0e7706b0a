/*
 * Turns a view click into a call to BarCodeBindCardFragment.onBindCardClick, passing the fragment
 * captured at construction and the clicked view. The static create factory and onClick both first
 * ask Robust's PatchProxy whether a patch held in changeQuickRedirect replaces them. Each falls
 * through to its own body only when no patch applies.
 */
package com.meituan.android.barcodecashier.barcode;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeBindCardClickListener implements View.OnClickListener {

    /**
     * Read by every PatchProxy call in this class to look up a replacement for the method being
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Strong reference, so the fragment stays reachable for as long as a view keeps this listener.
     */
    private final BarCodeBindCardFragment fragment;

    public BarCodeBindCardClickListener(final BarCodeBindCardFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final BarCodeBindCardFragment fragment) {
        // A patched factory returns its own result, so callers must not assume the listener is of
        // this class.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "aca2824c035efb6997115904e169a110", 4611686018427387904L, new Class[]{BarCodeBindCardFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "aca2824c035efb6997115904e169a110", new Class[]{BarCodeBindCardFragment.class}, View.OnClickListener.class);
        }
        return new BarCodeBindCardClickListener(fragment);
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9eef63f3b26243d4db0cb9bc037b1b3d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9eef63f3b26243d4db0cb9bc037b1b3d", new Class[]{View.class}, Void.TYPE);
        } else {
            BarCodeBindCardFragment.onBindCardClick(fragment, v);
        }
    }
}
