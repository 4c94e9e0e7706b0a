/*
 * Adapts a PermissionCallback to a dialog button listener. The factory wraps the callback, and a
 * click forwards the callback, the dialog and the button index to PermissionUtils.onCancelClick,
 * which runs onAction only when a callback was given.
 */
package com.meituan.android.paybase.utils;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    /**
     * Redirect hook passed to each PatchProxy check in this class; a method runs its own body only
     * when PatchProxy reports no support for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null: the click path ends in PermissionUtils.invokeCallback, which skips a null
     * callback.
     */
    private final PermissionUtils.PermissionCallback callback;

    public CancelClickListener(PermissionUtils.PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Used by PermissionUtils.showPermissionDialog for the negative button; unless PatchProxy
     * takes the call, each call returns a new listener.
     */
    public static DialogInterface.OnClickListener createClickListener(PermissionUtils.PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{PermissionUtils.PermissionCallback.class}, DialogInterface.OnClickListener.class)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "", new Class[]{PermissionUtils.PermissionCallback.class}, DialogInterface.OnClickListener.class);
        }
        return new CancelClickListener(callback);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            PermissionUtils.onCancelClick(this.callback, dialog, which);
        }
    }
}
