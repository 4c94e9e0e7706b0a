/*
 * Dialog button action that carries an activity and an int mode, and on click passes both, plus
 * the clicked dialog, to OcrCapturePreviewActivity.openDemoPageFor. Callers build it through
 * create. Like the other actions, create and onClick each let a PatchProxy redirect handle the
 * call first, and run their own code only when it does not.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CapturePreviewIndexedAction implements DialogFactory.DialogAction {

    /**
     * Redirect consulted by both PatchProxy checks below; when it claims a call, the code after
     * the check does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OcrCapturePreviewActivity activity;
    /**
     * Stored untouched and forwarded as the second argument of openDemoPageFor; this class never
     * checks or alters its value.
     */
    private final int mode;

    public CapturePreviewIndexedAction(OcrCapturePreviewActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public static DialogFactory.DialogAction create(OcrCapturePreviewActivity activity, int mode) {
        // The primitive mode is boxed into the Object array for the redirect, while Integer.TYPE
        // in the Class array records that the parameter is a primitive int, not an Integer.
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(mode)}, null, changeQuickRedirect, true, "96ff677bff501204e1eae84851184ec2", 4611686018427387904L, new Class[]{OcrCapturePreviewActivity.class, Integer.TYPE}, DialogFactory.DialogAction.class)) {
            return (DialogFactory.DialogAction) PatchProxy.accessDispatch(new Object[]{activity, new Integer(mode)}, null, changeQuickRedirect, true, "96ff677bff501204e1eae84851184ec2", new Class[]{OcrCapturePreviewActivity.class, Integer.TYPE}, DialogFactory.DialogAction.class);
        }
        return new CapturePreviewIndexedAction(activity, mode);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "0aafdcab9d1177388b636a96a3e182f3", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            // A redirected click returns here with nothing further done, so openDemoPageFor is not
            // called.
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "0aafdcab9d1177388b636a96a3e182f3", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Activity, mode and dialog are forwarded in that order, matching openDemoPageFor's
            // parameter list.
            OcrCapturePreviewActivity.openDemoPageFor(activity, mode, dialog);
        }
    }

}
