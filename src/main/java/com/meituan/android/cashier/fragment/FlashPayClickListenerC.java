package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards clicks to MTCFlashPayFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class FlashPayClickListenerC implements View.OnClickListener {

    /**
     * The fragment captured here is the one onGuideBSubmit receives on every click.
     */
    private final MTCFlashPayFragment fragment;

    public FlashPayClickListenerC(MTCFlashPayFragment fragment) { this.fragment = fragment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(View view) {
        // Only one of accessDispatch and onGuideBSubmit runs per click, never both.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a581991dca9b6e9675b03598a8f5a7fe", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a581991dca9b6e9675b03598a8f5a7fe", new Class[]{View.class}, void.class);
        } else {
            fragment.onGuideBSubmit(view);
        }
    }

    public static View.OnClickListener create(MTCFlashPayFragment fragment) {
        // This is a static call, so the receiver is null and the flag is true. Each method carries
        // its own string, distinct from the one onClick uses.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "59a3c4362c03047743649e0677793ed3", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "59a3c4362c03047743649e0677793ed3", new Class[]{MTCFlashPayFragment.class}, View.OnClickListener.class);
        } else {
            return new FlashPayClickListenerC(fragment);
        }
    }
}
