/*
 * Click handler for a dialog button that passes the capture-preview activity and the clicked
 * dialog to OcrCapturePreviewActivity.returnToDemoAndFinishFor. Callers get an instance from
 * create. Both create and onClick first ask PatchProxy whether a hotfix redirect takes the call,
 * and run their own body only when it does not.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CapturePreviewFirstAction implements DialogFactory.DialogAction {

    /**
     * Redirect passed to every PatchProxy check in this class, so a patch placed here can take
     * over both create and onClick.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and handed unchanged to the activity's static handler on each
     * click.
     */
    private final OcrCapturePreviewActivity activity;

    public CapturePreviewFirstAction(OcrCapturePreviewActivity activity) {
        this.activity = activity;
    }

    public static DialogFactory.DialogAction create(OcrCapturePreviewActivity activity) {
        // When the redirect claims this static call, its result is cast to DialogAction and
        // returned, and no instance is built here.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "67ec891fd03d022eaebffe5b38742f3d", 4611686018427387904L, new Class[]{OcrCapturePreviewActivity.class}, DialogFactory.DialogAction.class)) {
            return (DialogFactory.DialogAction) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "67ec891fd03d022eaebffe5b38742f3d", new Class[]{OcrCapturePreviewActivity.class}, DialogFactory.DialogAction.class);
        }
        return new CapturePreviewFirstAction(activity);
    }

    @Override
    public void onClick(Dialog dialog) {
        // The instance check passes this and false, where create passes null and true, so the
        // redirect can tell instance calls from static ones.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "854e9dd240c1c8613053929a7ce6b6f3", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "854e9dd240c1c8613053929a7ce6b6f3", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The handler receives both the stored activity and the clicked dialog, and this class
            // adds no logic of its own.
            OcrCapturePreviewActivity.returnToDemoAndFinishFor(activity, dialog);
        }
    }

}
