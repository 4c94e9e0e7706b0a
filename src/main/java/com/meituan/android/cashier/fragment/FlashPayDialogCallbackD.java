package com.meituan.android.cashier.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards dialog clicks to MTCFlashPayFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class FlashPayDialogCallbackD implements DialogFactory.DialogCallback {

    /**
     * Held as a strong reference, so a dialog that keeps this callback also keeps the fragment
     * reachable.
     */
    private final MTCFlashPayFragment fragment;

    public FlashPayDialogCallbackD(MTCFlashPayFragment fragment) { this.fragment = fragment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(Dialog dialog) {
        // A patch that claims the call replaces openRetrievePasswordForRetry. Keep the string, the
        // argument array and the Class arrays identical in both calls.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "71be5586a1d519e1d538cc465b6b62be", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "71be5586a1d519e1d538cc465b6b62be", new Class[]{Dialog.class}, void.class);
        } else {
            // Runs only when no patch claimed the call. The dialog is passed on unchanged.
            fragment.openRetrievePasswordForRetry(dialog);
        }
    }

    public static DialogFactory.DialogCallback create(MTCFlashPayFragment fragment) {
        // This is a static call, with a null receiver and a true flag. It returns a new callback
        // per call.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "b11094fff32ad09f9867726423f1d4ad", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, DialogFactory.DialogCallback.class)) {
            return (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "b11094fff32ad09f9867726423f1d4ad", new Class[]{MTCFlashPayFragment.class}, DialogFactory.DialogCallback.class);
        } else {
            return new FlashPayDialogCallbackD(fragment);
        }
    }
}
