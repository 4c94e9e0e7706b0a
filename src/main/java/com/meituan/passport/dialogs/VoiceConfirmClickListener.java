/*
 * A dialog button listener that forwards each click to
 * VoiceConfirmDialogFragment.handleDialogClick. It passes the fragment captured at construction,
 * the DialogInterface and the button index. The index is passed unchanged, so one listener can be
 * set on several buttons of the same dialog, and the fragment method receives the index to tell
 * them apart. create builds a new listener per call, and the fragment reference is final.
 */
package com.meituan.passport.dialogs;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将对话框按钮点击转交给 {@link VoiceConfirmDialogFragment} 处理的点击监听器.
 */
public final class VoiceConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Robust 热修复的补丁重定向入口.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 处理点击的片段.
     */
    private final VoiceConfirmDialogFragment fragment;

    /**
     * 创建需要的点击监听器.
     *
     * @param fragment 关联片段.
     * @return 已创建的监听器.
     */
    public static DialogInterface.OnClickListener create(final VoiceConfirmDialogFragment fragment) {

        if (PatchProxy.isSupport(new Object[] {fragment}, null, changeQuickRedirect, true, "1dce35fbdb55c5131fa8848ec213feb7", 4611686018427387904L, new Class[] {VoiceConfirmDialogFragment.class}, DialogInterface.OnClickListener.class)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[] {fragment}, null, changeQuickRedirect, true, "1dce35fbdb55c5131fa8848ec213feb7", new Class[] {VoiceConfirmDialogFragment.class}, DialogInterface.OnClickListener.class);
        }
// No instance is cached. Each call returns a distinct listener bound to the given fragment.
return new VoiceConfirmClickListener(fragment);
    }

    /**
     * 创建监听器实例
     *
     * @param fragment 片段实例.
     */
    public VoiceConfirmClickListener(final VoiceConfirmDialogFragment fragment) {

        // The constructor does no null check. A null fragment is handed to handleDialogClick when
        // a button is pressed.
        this.fragment = fragment;
    }

    @Override
    public void onClick(final android.content.DialogInterface dialogInterface, final int dialogButtonIndex) {

        // The int index is boxed into an Integer because PatchProxy takes its arguments as an
        // Object array. int.class records that the real parameter is a primitive.
        if (PatchProxy.isSupport(new Object[] {dialogInterface, new Integer(dialogButtonIndex)}, this, changeQuickRedirect, false, "105406c59673444f98c0079dea1a5465", 4611686018427387904L, new Class[] {DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {dialogInterface, new Integer(dialogButtonIndex)}, this, changeQuickRedirect, false, "105406c59673444f98c0079dea1a5465", new Class[] {DialogInterface.class, int.class}, void.class);
            // This return stops the unpatched forwarding below from running in addition to the
            // patched body.
            return;
        }
// For buttons set through AlertDialog, dialogButtonIndex is DialogInterface.BUTTON_POSITIVE (-1),
// BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3). For list items it is the item position, starting at
// 0.
VoiceConfirmDialogFragment.handleDialogClick(fragment, dialogInterface, dialogButtonIndex);
    }
}
