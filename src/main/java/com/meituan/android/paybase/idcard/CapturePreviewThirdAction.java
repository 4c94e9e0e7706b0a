/*
 * Dialog button action that, on click, passes the capture-preview activity and the clicked dialog
 * to OcrCapturePreviewActivity.onIdDemoConfirmFor. Callers obtain it through create. Both create
 * and onClick first give a PatchProxy redirect the chance to take the call, and run their own code
 * only when it declines.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CapturePreviewThirdAction implements DialogFactory.DialogAction {

    /**
     * Redirect passed into both PatchProxy checks so a patch set here can replace either method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound once at construction and forwarded unchanged to the activity's static handler on every
     * click.
     */
    private final OcrCapturePreviewActivity activity;

    public CapturePreviewThirdAction(OcrCapturePreviewActivity activity) {
        this.activity = activity;
    }

    public static DialogFactory.DialogAction create(OcrCapturePreviewActivity activity) {
        // The null receiver and true flag mark this as a static call. A claimed call returns the
        // redirect's result, cast to DialogAction.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "666ff73a89da49f401c6ee765d69455f", 4611686018427387904L, new Class[]{OcrCapturePreviewActivity.class}, DialogFactory.DialogAction.class)) {
            return (DialogFactory.DialogAction) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "666ff73a89da49f401c6ee765d69455f", new Class[]{OcrCapturePreviewActivity.class}, DialogFactory.DialogAction.class);
        }
        return new CapturePreviewThirdAction(activity);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "4e37a365f062071cae39157aaa48fc94", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            // When the redirect handles the click, nothing else runs and onIdDemoConfirmFor is not
            // called.
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "4e37a365f062071cae39157aaa48fc94", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Forwards the stored activity together with the clicked dialog; this class adds no
            // behavior of its own.
            OcrCapturePreviewActivity.onIdDemoConfirmFor(activity, dialog);
        }
    }

}
