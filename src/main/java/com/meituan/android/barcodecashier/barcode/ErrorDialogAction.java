/*
 * Dialog button action that reports an error and closes the barcode page. The activity, exception,
 * message and code are captured when the action is created. On click they are handed unchanged to
 * BarCodeActivity.reportErrorAndFinish together with the clicked dialog.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory.DialogAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorDialogAction implements DialogAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final BarCodeActivity activity;
    /**
     * Error code kept next to the message so the report gets both; all four fields are final and
     * set only in the constructor.
     */
    private final int code;
    private final Exception error;
    private final String message;

    public ErrorDialogAction(BarCodeActivity barCodeActivity, Exception error, String message, int code) {
        this.activity = barCodeActivity;
        this.error = error;
        this.message = message;
        this.code = code;
    }

    public static DialogAction create(BarCodeActivity barCodeActivity, Exception error, String message,
        int code) {
        if (PatchProxy.isSupport(
            new Object[] {barCodeActivity, error, message, new Integer(code)}, null, changeQuickRedirect,
            true, "8decec5505fc5126ba8a1066fb8af848", 4611686018427387904L,
            new Class[]{BarCodeActivity.class, Exception.class, String.class,
            Integer.TYPE}, DialogAction.class)) {
            return (DialogAction) PatchProxy.accessDispatch(
                new Object[] {barCodeActivity, error, message, new Integer(code)}, null, changeQuickRedirect,
                true, "8decec5505fc5126ba8a1066fb8af848",
                new Class[]{BarCodeActivity.class, Exception.class, String.class, Integer.TYPE},
                DialogAction.class);
        }
        // Factory form of the constructor; the arguments are stored as given, with no null checks.
        return new ErrorDialogAction(barCodeActivity, error, message, code);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[] {dialog}, this, changeQuickRedirect, false,
            "f7066214698cdbfe7e4eecba68f12cca", 4611686018427387904L, new Class[]{Dialog.class},
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {dialog}, this, changeQuickRedirect, false,
                "f7066214698cdbfe7e4eecba68f12cca", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // The clicked dialog is passed on too, so reportErrorAndFinish receives it along with the
        // captured values.
        BarCodeActivity.reportErrorAndFinish(this.activity, this.error, this.message, this.code,
            dialog);
    }
}
