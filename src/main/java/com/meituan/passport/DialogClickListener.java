/*
 * Bridges a dialog click to BindPhoneActivity.onDialogClick, forwarding the bound activity
 * together with the dialog and the which value the dialog passes. create makes a new listener per
 * call unless a Robust patch supplies one. onClick likewise defers to a patch when present.
 */
package com.meituan.passport;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound once at construction; the listener keeps this reference for as long as the dialog
     * holds the listener.
     */
    private final BindPhoneActivity activity;

    public DialogClickListener(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    public static DialogInterface.OnClickListener create(BindPhoneActivity bindPhoneActivity) {
        return PatchProxy.isSupport(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "ba2ecf10bea6a1277ca82ca18d32adc1", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, DialogInterface.OnClickListener.class) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "ba2ecf10bea6a1277ca82ca18d32adc1", new Class[]{BindPhoneActivity.class}, DialogInterface.OnClickListener.class) : new DialogClickListener(bindPhoneActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The primitive which is boxed into an Integer to fit PatchProxy's Object array.
        // Integer.TYPE records that the real parameter is int, so a patch sees the original
        // signature.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "2c93f45956f1776d5c09831758270e8c", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "2c93f45956f1776d5c09831758270e8c", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Arguments reach onDialogClick unchanged. For a button click, which is a
            // DialogInterface.BUTTON_ constant; for a list item, it is the item's position.
            BindPhoneActivity.onDialogClick(this.activity, dialogInterface, i);
        }
    }
}
