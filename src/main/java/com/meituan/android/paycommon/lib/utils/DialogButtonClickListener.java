/*
 * Turns a click on a dialog button into a call to HelpDialogUtils.onConfirmClick, handing over the
 * callback and dialog captured when the listener was built. The static create method and the
 * constructor both produce such a listener, and onClick forwards the clicked view together with
 * the two stored values.
 */
package com.meituan.android.paycommon.lib.utils;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog按钮点击事件监听
 *
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * When this static field is set and PatchProxy.isSupport accepts a method's identifier string,
     * that method's replacement runs through PatchProxy.accessDispatch and the body below is
     * skipped; every method in these classes that checks it follows this pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are stored as given, null included, and are only read by onClick.
     */
    private final HelpDialogUtils.DialogCallback action;
    private final Dialog dialog;

    /**
     * 获取DialogButton事件点击监听
     *
     * @param action 创建Dialog时传入的回调
     * @param dialog 按钮所在的Dialog
     * @return 监听对象
     */
    public static View.OnClickListener create(HelpDialogUtils.DialogCallback action, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{action, dialog}, null, changeQuickRedirect, true, "ea004bcb5a21dc426f07ebfea672d0ec", 4611686018427387904L, new Class[]{HelpDialogUtils.DialogCallback.class, Dialog.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{action, dialog}, null, changeQuickRedirect, true, "ea004bcb5a21dc426f07ebfea672d0ec", new Class[]{HelpDialogUtils.DialogCallback.class, Dialog.class}, View.OnClickListener.class);
        }
        return new DialogButtonClickListener(action, dialog);
    }

    public DialogButtonClickListener(HelpDialogUtils.DialogCallback action, Dialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "08f1e7cdd02b9d5ffeb8297bbe9d151d", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "08f1e7cdd02b9d5ffeb8297bbe9d151d", new Class[]{View.class}, void.class);
        } else {
            HelpDialogUtils.onConfirmClick(action, dialog, view);
        }
    }
}
