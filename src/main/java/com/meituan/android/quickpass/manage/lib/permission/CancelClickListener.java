/*
 * Dialog button handler that forwards clicks to PermissionUtils.cancelDialog(), which clears the
 * shown-dialog flag and dismisses the dialog. One shared instance is created in the static block
 * and returned by getInstance(). It has no fields, so showPermissionDialog() can attach the same
 * object to every dialog's negative button.
 */
package com.meituan.android.quickpass.manage.lib.permission;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect; // 快速补丁
    /**
     * The shared instance; the public constructor still allows more instances, which behave the
     * same.
     */
    private static CancelClickListener INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fd84d4ed39413a6626638028de21c8e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fd84d4ed39413a6626638028de21c8e9", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new CancelClickListener();
        }
    }

    public CancelClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e2375011990f1d0029084de06a1d22fa", 4611686018427387904L, new Class[0], DialogInterface.OnClickListener.class)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e2375011990f1d0029084de06a1d22fa", new Class[0], DialogInterface.OnClickListener.class);
        }
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unless patched, the click goes to cancelDialog(). It resets the flag before dismissing,
        // so a later showPermissionDialog() call can show a new dialog.
        if (!PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "63da5eb434185dc0df54fa4d6c0e74f8", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PermissionUtils.cancelDialog(dialog, which);
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "63da5eb434185dc0df54fa4d6c0e74f8", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        }
    }
}
