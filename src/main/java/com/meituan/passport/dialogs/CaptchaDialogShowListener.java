/*
 * A dialog show listener that keeps a captcha dialog fragment, its AlertDialog and the captcha
 * input box. When the dialog appears, it passes all three, plus the DialogInterface that Android
 * supplies, to CaptchaDialogFragment.bindDialogListeners. The static create method only wraps the
 * constructor and builds a new listener on every call. The three references are final and set
 * once, so a listener always forwards the same fragment, dialog and input box. As in the other
 * methods here, a registered patch replaces the bodies of create and onShow.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 对话框显示时交给 {@link CaptchaDialogFragment} 处理的显示监听器.
 */
public final class CaptchaDialogShowListener implements android.content.DialogInterface.OnShowListener {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 请求图形验证码的对话框片段.
     */
    private final CaptchaDialogFragment fragment;
    /**
     * 片段的对话框.
     */
    private final android.support.v7.app.AlertDialog dialog;
    /**
     * 验证码的输入框.
     */
    private final EditText editText;

    /**
     * 创建一个显示监听器.
     *
     * @param fragment 请求图形验证码的对话框片段.
     * @param dialog   片段的对话框.
     * @param editText 验证码的输入框.
     * @return 一个显示监听器.
     */
    public static DialogInterface.OnShowListener create(final CaptchaDialogFragment fragment, final android.support.v7.app.AlertDialog dialog, final EditText editText) {

        if (PatchProxy.isSupport(new Object[] {fragment, dialog, editText}, null, changeQuickRedirect, true, "df56ee609e3cfab4aa5eea06e02df761", 4611686018427387904L, new Class[] {CaptchaDialogFragment.class, android.support.v7.app.AlertDialog.class, EditText.class}, DialogInterface.OnShowListener.class)) {
            return (DialogInterface.OnShowListener) PatchProxy.accessDispatch(new Object[] {fragment, dialog, editText}, null, changeQuickRedirect, true, "df56ee609e3cfab4aa5eea06e02df761", new Class[] {CaptchaDialogFragment.class, android.support.v7.app.AlertDialog.class, EditText.class}, DialogInterface.OnShowListener.class);
        }
// Nothing is cached, so registering the listener on two dialogs means two separate instances, each
// with its own references.
return new CaptchaDialogShowListener(fragment, dialog, editText);
    }

    /**
     * 构造一个显示监听器.
     *
     * @param fragment 请求图形验证码的对话框片段.
     * @param dialog   片段的对话框.
     * @param editText 验证码的输入框.
     */
    public CaptchaDialogShowListener(final CaptchaDialogFragment fragment, final android.support.v7.app.AlertDialog dialog, final EditText editText) {

        // The constructor does no null checks. Whatever bindDialogListeners does with a null
        // argument is what happens when the dialog is shown.
        this.fragment = fragment;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onShow(final android.content.DialogInterface dialogInterface) {

        if (PatchProxy.isSupport(new Object[] {dialogInterface}, this, changeQuickRedirect, false, "6321390fa7cb510f2dec6487357f8524", 4611686018427387904L, new Class[] {DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {dialogInterface}, this, changeQuickRedirect, false, "6321390fa7cb510f2dec6487357f8524", new Class[] {DialogInterface.class}, void.class);
            // This early return stops the unpatched forwarding from also running after the patched
            // body.
            return;
        }
// Two dialog references are passed: dialog is the AlertDialog captured at construction, and
// dialogInterface is the one handed to onShow. The fragment method chooses which one to use.
CaptchaDialogFragment.bindDialogListeners(fragment, dialog, editText, dialogInterface);
    }
}
