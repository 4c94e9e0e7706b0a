package com.meituan.android.cashier.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards dialog clicks to MTCFlashPayFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class FlashPayDialogCallbackE implements DialogFactory.DialogCallback {

    /**
     * Held as a strong reference, so a dialog that keeps this callback also keeps the fragment
     * reachable.
     */
    private final MTCFlashPayFragment fragment;

    public FlashPayDialogCallbackE(MTCFlashPayFragment fragment) { this.fragment = fragment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(Dialog dialog) {
        // A patch that claims the call replaces retryRisksmsVerify, and the original body then
        // never runs. Both calls must pass the same string, the same arguments and the same Class
        // arrays.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "39ed267bdda258ca100d2bc9f043967e", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "39ed267bdda258ca100d2bc9f043967e", new Class[]{Dialog.class}, void.class);
        } else {
            fragment.retryRisksmsVerify(dialog);
        }
    }

    public static DialogFactory.DialogCallback create(MTCFlashPayFragment fragment) {
        // Each call builds a new callback unless a patch returns its own. The null receiver and
        // true flag mark this as a static call.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "e4dee46a660117700da5b715ed16dea5", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, DialogFactory.DialogCallback.class)) {
            return (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "e4dee46a660117700da5b715ed16dea5", new Class[]{MTCFlashPayFragment.class}, DialogFactory.DialogCallback.class);
        } else {
            return new FlashPayDialogCallbackE(fragment);
        }
    }
}
