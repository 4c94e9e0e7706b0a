/*
 * Captures an activity, a raw HashMap and a HeadNotice so that a view click can forward all three,
 * plus the view, to BarCodeActivity.onNoticeClickFrom. Instances come from create or the public
 * constructor. Create and onClick first let Robust's PatchProxy run a patched version, and use
 * their own body only when none matches.
 */
package com.meituan.android.barcodecashier.barcode;

import android.view.View;

import com.meituan.android.cashier.model.bean.HeadNotice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class BarCodeHeadNoticeClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final BarCodeActivity activity;

    /**
     * Stored as given without a copy, so later changes the caller makes to this map are visible
     * when the click runs.
     */
    private final HashMap map;

    /**
     * Fixed at construction, so each listener always reports the same notice object.
     */
    private final HeadNotice notice;

    public BarCodeHeadNoticeClickListener(final BarCodeActivity activity, final HashMap map, final HeadNotice notice) {
        this.activity = activity;
        this.map = map;
        this.notice = notice;
    }

    public static View.OnClickListener create(final BarCodeActivity activity, final HashMap map, final HeadNotice notice) {
        // All three factory arguments go to the patch in the same order as the constructor
        // parameters.
        if (PatchProxy.isSupport(new Object[]{activity, map, notice}, null, changeQuickRedirect, true, "7f924b732802721d0229ef3cc0794e55", 4611686018427387904L, new Class[]{BarCodeActivity.class, HashMap.class, HeadNotice.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity, map, notice}, null, changeQuickRedirect, true, "7f924b732802721d0229ef3cc0794e55", new Class[]{BarCodeActivity.class, HashMap.class, HeadNotice.class}, View.OnClickListener.class);
        }
        return new BarCodeHeadNoticeClickListener(activity, map, notice);
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4a83699fb7637b82bfd6587b9ae3e209", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4a83699fb7637b82bfd6587b9ae3e209", new Class[]{View.class}, Void.TYPE);
        } else {
            BarCodeActivity.onNoticeClickFrom(activity, map, notice, v);
        }
    }
}
