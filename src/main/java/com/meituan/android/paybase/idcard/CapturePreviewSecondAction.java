/*
 * Dialog button action whose click passes the capture-preview activity and the clicked dialog to
 * OcrCapturePreviewActivity.uploadAllPathsFor. Instances are made through create. Before running
 * its own body, each of create and onClick offers the call to a PatchProxy redirect, which can
 * replace it outright.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CapturePreviewSecondAction implements DialogFactory.DialogAction {

    /**
     * Redirect read by every PatchProxy check in this class; a patch placed here can take over
     * create or onClick.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity fixed when the action is built and passed back to its static handler on each click.
     */
    private final OcrCapturePreviewActivity activity;

    public CapturePreviewSecondAction(OcrCapturePreviewActivity activity) {
        this.activity = activity;
    }

    public static DialogFactory.DialogAction create(OcrCapturePreviewActivity activity) {
        // When the redirect takes this static call, its result is cast to DialogAction and
        // returned without building an instance here.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "c8db01ef6ae3fa9bf672347ad83583f0", 4611686018427387904L, new Class[]{OcrCapturePreviewActivity.class}, DialogFactory.DialogAction.class)) {
            return (DialogFactory.DialogAction) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "c8db01ef6ae3fa9bf672347ad83583f0", new Class[]{OcrCapturePreviewActivity.class}, DialogFactory.DialogAction.class);
        }
        return new CapturePreviewSecondAction(activity);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "0ef8c0c3efc8aa6b64f3447bbf07e64f", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            // A redirected click ends here, so uploadAllPathsFor runs only when the redirect
            // declines.
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "0ef8c0c3efc8aa6b64f3447bbf07e64f", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The activity's static method gets both the stored activity and the clicked dialog;
            // this class only carries the reference.
            OcrCapturePreviewActivity.uploadAllPathsFor(activity, dialog);
        }
    }

}
