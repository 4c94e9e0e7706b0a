/*
 * Dialog button action whose click hands the capture-preview activity and the clicked dialog to
 * OcrCapturePreviewActivity.onHandDemoConfirmFor. Instances come from create. Each entry point
 * first lets a PatchProxy redirect claim the call, and falls back to the plain body only when the
 * redirect declines.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CapturePreviewFourthAction implements DialogFactory.DialogAction {

    /**
     * Shared redirect checked by create and onClick; a patch assigned here can replace either
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity bound at construction and passed back to its own static handler on every click of
     * this button.
     */
    private final OcrCapturePreviewActivity activity;

    public CapturePreviewFourthAction(OcrCapturePreviewActivity activity) {
        this.activity = activity;
    }

    public static DialogFactory.DialogAction create(OcrCapturePreviewActivity activity) {
        // A redirected call returns the patch's result cast to DialogAction, and the constructor
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "04975d6591c44d9e7b7b69fae3bfadd8", 4611686018427387904L, new Class[]{OcrCapturePreviewActivity.class}, DialogFactory.DialogAction.class)) {
            return (DialogFactory.DialogAction) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "04975d6591c44d9e7b7b69fae3bfadd8", new Class[]{OcrCapturePreviewActivity.class}, DialogFactory.DialogAction.class);
        }
        return new CapturePreviewFourthAction(activity);
    }

    @Override
    public void onClick(Dialog dialog) {
        // Void.TYPE declares the void return to the redirect, so accessDispatch's result is
        // ignored here.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "dce6caeb574ccd9d251aa06ca810ef19", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "dce6caeb574ccd9d251aa06ca810ef19", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Passes both the stored activity and the dialog the click came from, so the handler
            // can act on the activity and the dialog together.
            OcrCapturePreviewActivity.onHandDemoConfirmFor(activity, dialog);
        }
    }

}
