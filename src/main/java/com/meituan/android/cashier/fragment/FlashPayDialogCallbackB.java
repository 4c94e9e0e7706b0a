package com.meituan.android.cashier.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards dialog clicks to MTCFlashPayFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class FlashPayDialogCallbackB implements DialogFactory.DialogCallback {

    /**
     * Held as a strong reference, so a dialog that keeps this callback also keeps the fragment
     * reachable.
     */
    private final MTCFlashPayFragment fragment;

    public FlashPayDialogCallbackB(MTCFlashPayFragment fragment) { this.fragment = fragment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(Dialog dialog) {
        // A patch that claims the call replaces openRetrievePasswordForResult. Keep the string, the
        // argument array and the Class arrays identical in both calls.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "aa0cfb64ecfce8e060a57956958cc86c", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "aa0cfb64ecfce8e060a57956958cc86c", new Class[]{Dialog.class}, void.class);
        } else {
            // Runs only when no patch claimed the call. The dialog is passed on unchanged.
            fragment.openRetrievePasswordForResult(dialog);
        }
    }

    public static DialogFactory.DialogCallback create(MTCFlashPayFragment fragment) {
        // This is a static call, with a null receiver and a true flag. It returns a new callback
        // per call.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "8c17cc86b5f04e1cb1837dc6e80a5fbb", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, DialogFactory.DialogCallback.class)) {
            return (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "8c17cc86b5f04e1cb1837dc6e80a5fbb", new Class[]{MTCFlashPayFragment.class}, DialogFactory.DialogCallback.class);
        } else {
            return new FlashPayDialogCallbackB(fragment);
        }
    }
}
