/*
 * Builds a click listener bound to one MTCFlashPayFragment that calls its onGuideBClose with the
 * clicked view, unless PatchProxy.isSupport reports that a patch claims the click, in which case
 * accessDispatch runs instead. The static create factory makes the same check before returning a
 * new listener.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards clicks to MTCFlashPayFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class FlashPayClickListenerE implements View.OnClickListener {

    /**
     * The fragment captured here is the one onGuideBClose receives.
     */
    private final MTCFlashPayFragment fragment;

    public FlashPayClickListenerE(MTCFlashPayFragment fragment) { this.fragment = fragment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "58238d73a579f0931e0d38f99b993e0f", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "58238d73a579f0931e0d38f99b993e0f", new Class[]{View.class}, void.class);
        } else {
            // Called on the captured fragment itself, so a null fragment passed to create fails
            // here at click time, not at creation.
            fragment.onGuideBClose(view);
        }
    }

    /**
     * Uses null and true where onClick uses this and false, since no instance exists yet.
     */
    public static View.OnClickListener create(MTCFlashPayFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "41b93f2b06d75be1bf5e31ae6392d4a8", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "41b93f2b06d75be1bf5e31ae6392d4a8", new Class[]{MTCFlashPayFragment.class}, View.OnClickListener.class);
        } else {
            return new FlashPayClickListenerE(fragment);
        }
    }
}
