package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards clicks to MTCFlashPayFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class FlashPayFirstClickListener implements View.OnClickListener {

    /**
     * Held as a strong reference, so a view that keeps this listener also keeps the fragment
     * reachable.
     */
    private final MTCFlashPayFragment fragment;

    public FlashPayFirstClickListener(MTCFlashPayFragment fragment) { this.fragment = fragment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(View view) {
        // If a patch claims the click, accessDispatch runs instead and onGuideASubmit is
        // skipped. The string and Class arrays must stay identical in both calls.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "58e81c9fdf67af0142831cb5be1aa979", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "58e81c9fdf67af0142831cb5be1aa979", new Class[]{View.class}, void.class);
        } else {
            fragment.onGuideASubmit(view);
        }
    }

    public static View.OnClickListener create(MTCFlashPayFragment fragment) {
        // This is a static call, so the receiver is null and the static flag is true. The
        // dispatched result is cast to the listener type.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "3f2e5985f0f124a4ea8ad6ab8849d4f6", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "3f2e5985f0f124a4ea8ad6ab8849d4f6", new Class[]{MTCFlashPayFragment.class}, View.OnClickListener.class);
        } else {
            return new FlashPayFirstClickListener(fragment);
        }
    }
}
