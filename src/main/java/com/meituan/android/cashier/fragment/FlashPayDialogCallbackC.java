package com.meituan.android.cashier.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards dialog clicks to MTCFlashPayFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class FlashPayDialogCallbackC implements DialogFactory.DialogCallback {

    /**
     * Held as a strong reference, so a dialog that keeps this callback also keeps the fragment
     * reachable.
     */
    private final MTCFlashPayFragment fragment;

    public FlashPayDialogCallbackC(MTCFlashPayFragment fragment) { this.fragment = fragment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(Dialog dialog) {
        // A patch that claims the call replaces retryPasswordVerify. Keep the string, the argument
        // array and the Class arrays identical in both calls.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "db8ec5af6e965ad41d2eb41706e16d33", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "db8ec5af6e965ad41d2eb41706e16d33", new Class[]{Dialog.class}, void.class);
        } else {
            // Runs only when no patch claimed the call. The dialog is passed on unchanged.
            fragment.retryPasswordVerify(dialog);
        }
    }

    public static DialogFactory.DialogCallback create(MTCFlashPayFragment fragment) {
        // This is a static call, with a null receiver and a true flag. It returns a new callback
        // per call.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "d98d333d192c15765a556febb8aef235", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, DialogFactory.DialogCallback.class)) {
            return (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "d98d333d192c15765a556febb8aef235", new Class[]{MTCFlashPayFragment.class}, DialogFactory.DialogCallback.class);
        } else {
            return new FlashPayDialogCallbackC(fragment);
        }
    }
}
