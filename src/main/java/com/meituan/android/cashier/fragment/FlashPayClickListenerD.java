package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards clicks to MTCFlashPayFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class FlashPayClickListenerD implements View.OnClickListener {

    /**
     * Held as a strong reference, so a view that keeps this listener also keeps the fragment
     * reachable.
     */
    private final MTCFlashPayFragment fragment;

    public FlashPayClickListenerD(MTCFlashPayFragment fragment) { this.fragment = fragment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(View view) {
        // If a patch takes the click, onGuideAClose does not run. The string and Class arrays
        // must match between isSupport and accessDispatch.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d69599cc8e21f9674bcc12f77dd4cf26", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d69599cc8e21f9674bcc12f77dd4cf26", new Class[]{View.class}, void.class);
        } else {
            fragment.onGuideAClose(view);
        }
    }

    public static View.OnClickListener create(MTCFlashPayFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "6eb4cdf5f4ac7851d419049105061916", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, View.OnClickListener.class)) {
            // A patch returning any other type fails here at runtime with ClassCastException.
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "6eb4cdf5f4ac7851d419049105061916", new Class[]{MTCFlashPayFragment.class}, View.OnClickListener.class);
        } else {
            return new FlashPayClickListenerD(fragment);
        }
    }
}
