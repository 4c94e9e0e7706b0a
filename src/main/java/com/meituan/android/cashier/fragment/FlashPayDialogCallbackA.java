/*
 * Builds a dialog callback bound to one MTCFlashPayFragment that calls its retryPayFromDialog with
 * the dialog that fired. onClick and the static create factory each let a claiming patch replace
 * their body through PatchProxy.accessDispatch once PatchProxy.isSupport says so.
 */
package com.meituan.android.cashier.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Forwards dialog clicks to MTCFlashPayFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class FlashPayDialogCallbackA implements DialogFactory.DialogCallback {

    /**
     * Fixed at construction, so every click on this callback goes to this same fragment.
     */
    private final MTCFlashPayFragment fragment;

    public FlashPayDialogCallbackA(MTCFlashPayFragment fragment) { this.fragment = fragment; }

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5c4441d0a8df868f654965ff8f96d73e", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5c4441d0a8df868f654965ff8f96d73e", new Class[]{Dialog.class}, void.class);
        } else {
            // Reached only when no patch claims the click; the dialog is passed on exactly as
            // received.
            fragment.retryPayFromDialog(dialog);
        }
    }

    /**
     * Each call returns a new callback unless a patch supplies one.
     */
    public static DialogFactory.DialogCallback create(MTCFlashPayFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "48715830004ed86bd871b2e4a4d787cc", 4611686018427387904L, new Class[]{MTCFlashPayFragment.class}, DialogFactory.DialogCallback.class)) {
            return (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "48715830004ed86bd871b2e4a4d787cc", new Class[]{MTCFlashPayFragment.class}, DialogFactory.DialogCallback.class);
        } else {
            return new FlashPayDialogCallbackA(fragment);
        }
    }
}
