/*
 * Relays a dialog's cancel event to ProgressButton. The listener keeps the button given at
 * construction, and onCancel hands that button and the cancelled dialog to the static
 * ProgressButton.onDialogCancel. The factory returns it typed as the platform OnCancelListener.
 */
package com.meituan.android.paybase.widgets;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProgressButtonCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Shared redirect hook checked by PatchProxy before each method body in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so one listener always reports to the same button.
     */
    private final ProgressButton button;

    public ProgressButtonCancelListener(ProgressButton button) {
        this.button = button;
    }

    public static DialogInterface.OnCancelListener createCancelListener(ProgressButton button) {
        // A reported replacement supplies the listener through accessDispatch, skipping the
        // constructor below.
        if (PatchProxy.isSupport(new Object[]{button}, null, changeQuickRedirect, true, "0476131678895f066184d2246c49810b", 4611686018427387904L, new Class[]{ProgressButton.class}, DialogInterface.OnCancelListener.class)) {
            return (DialogInterface.OnCancelListener) PatchProxy.accessDispatch(new Object[]{button}, null, changeQuickRedirect, true, "0476131678895f066184d2246c49810b", new Class[]{ProgressButton.class}, DialogInterface.OnCancelListener.class);
        }
        return new ProgressButtonCancelListener(button);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "52fb53c5f6f3bd4c8097988a4300c598", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "52fb53c5f6f3bd4c8097988a4300c598", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // The dialog is passed through so the callee can tell which dialog was cancelled.
        ProgressButton.onDialogCancel(button, dialog);
    }
}
