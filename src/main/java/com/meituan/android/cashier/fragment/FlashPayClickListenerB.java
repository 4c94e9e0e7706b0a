package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards clicks to MTCFlashPayFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class FlashPayClickListenerB implements View.OnClickListener {

    /**
     * The fragment captured here is the one onGuideBNotUseNow receives.
     */
    private final MTCFlashPayFragment fragment;

    public FlashPayClickListenerB(MTCFlashPayFragment fragment) { this.fragment = fragment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(View view) {
        // When a patch claims this click, onGuideBNotUseNow is skipped. The Object array order
        // must match the Class array.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0ba7fcc5f1e484634892503cb39633ea", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0ba7fcc5f1e484634892503cb39633ea", new Class[]{View.class}, void.class);
        } else {
            fragment.onGuideBNotUseNow(view);
        }
    }

    public static View.OnClickListener create(MTCFlashPayFragment fragment) {
        // Returns a fresh listener on each call. A patched result that is not a
        // View.OnClickListener throws ClassCastException at this cast.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "84f961b81c6a0b975b9e84c27383ad41", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "84f961b81c6a0b975b9e84c27383ad41", new Class[]{MTCFlashPayFragment.class}, View.OnClickListener.class);
        } else {
            return new FlashPayClickListenerB(fragment);
        }
    }
}
