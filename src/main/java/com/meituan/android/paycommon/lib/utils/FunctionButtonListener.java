/*
 * Turns a view click into HelpDialogUtils.onFunctionClick, which calls the stored callback's
 * onConfirm with the stored dialog when the callback is non-null and then dismisses that dialog.
 * showHelpDialog builds one through create for the function button, binding the dialog before it
 * is shown, and both create and onClick defer to a PatchProxy replacement when one is registered.
 */
package com.meituan.android.paycommon.lib.utils;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FunctionButtonListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case a click only dismisses the dialog.
     */
    private final HelpDialogUtils.DialogCallback callback;
    private final Dialog dialog;

    public FunctionButtonListener(HelpDialogUtils.DialogCallback dialogCallback, Dialog dialog) {
        this.callback = dialogCallback;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(HelpDialogUtils.DialogCallback dialogCallback, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialogCallback, dialog}, null, changeQuickRedirect, true, "de9a65301ff62d1c0a4acc3a41722573", 4611686018427387904L, new Class[]{HelpDialogUtils.DialogCallback.class, Dialog.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialogCallback, dialog}, null, changeQuickRedirect, true, "de9a65301ff62d1c0a4acc3a41722573", new Class[]{HelpDialogUtils.DialogCallback.class, Dialog.class}, View.OnClickListener.class);
        } else {
            return new FunctionButtonListener(dialogCallback, dialog);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d040ba66641ffd3955fa901787a90e82", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d040ba66641ffd3955fa901787a90e82", new Class[]{View.class}, Void.TYPE);
        } else {
            // The clicked view is passed along, though the method that finally handles it does not
            // read it.
            HelpDialogUtils.onFunctionClick(this.callback, this.dialog, view);
        }
    }
}
