/*
 * Holds a fragment and a BarcodePageInfo so that a later click can reach
 * BarCodeBindCardFragment.onBindCardInfoClick with both, plus the clicked view. Instances come
 * from create or the public constructor. Create and onClick each give Robust's PatchProxy the
 * first chance to run a patched body.
 */
package com.meituan.android.barcodecashier.barcode;

import android.view.View;

import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeBindCardInfoClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final BarCodeBindCardFragment fragment;

    /**
     * Only the reference is captured, so a click sees whatever state this same object holds at
     * click time, not any newer BarcodePageInfo the fragment loads later.
     */
    private final BarcodePageInfo info;

    public BarCodeBindCardInfoClickListener(final BarCodeBindCardFragment fragment, final BarcodePageInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    public static View.OnClickListener create(final BarCodeBindCardFragment fragment, final BarcodePageInfo info) {
        // When a patch claims this static method, its result is cast and returned in place of a
        // new instance.
        if (PatchProxy.isSupport(new Object[]{fragment, info}, null, changeQuickRedirect, true, "07daee435cfcaaf8ff31a4271bb49ea1", 4611686018427387904L, new Class[]{BarCodeBindCardFragment.class, BarcodePageInfo.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, info}, null, changeQuickRedirect, true, "07daee435cfcaaf8ff31a4271bb49ea1", new Class[]{BarCodeBindCardFragment.class, BarcodePageInfo.class}, View.OnClickListener.class);
        }
        return new BarCodeBindCardInfoClickListener(fragment, info);
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5c517d26c91e4ffedf5e25dab7fdc5d2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            // The patched path returns nothing, so the fragment helper below is skipped entirely.
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5c517d26c91e4ffedf5e25dab7fdc5d2", new Class[]{View.class}, Void.TYPE);
        } else {
            BarCodeBindCardFragment.onBindCardInfoClick(fragment, info, v);
        }
    }
}
