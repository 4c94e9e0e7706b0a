/*
 * Provides a single shared DialogFactory callback with no captured fragment, which sends the
 * clicked dialog to the static SetNoPassPayFragment.dismissDialog. The static initializer creates
 * the instance at class initialization, unless dispatched, and getInstance returns it. The static
 * block, getInstance and onClick each check PatchProxy.isSupport first and use accessDispatch when
 * it accepts.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogSingleton implements DialogFactory.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    // assigned only when no patch handles the static initializer
    private static DialogSingleton INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "733997ddb2c56c00cd7cf04f2d720b15", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "733997ddb2c56c00cd7cf04f2d720b15", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new DialogSingleton();
        }
    }

    public static DialogFactory.DialogCallback getInstance() {
        // Yields INSTANCE, or the dispatched value when isSupport accepts; if the static
        // initializer was dispatched and this call is not, the result is null.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ed8e63db7dacd4527b9407c2b3b53c83", 4611686018427387904L, new Class[0], DialogFactory.DialogCallback.class) ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ed8e63db7dacd4527b9407c2b3b53c83", new Class[0], DialogFactory.DialogCallback.class) : INSTANCE;
    }

    @Override // com.meituan.android.paybase.dialog.DialogFactory.DialogCallback
    public void onClick(Dialog dialog) {
        // No per-instance fields are read, so the shared object works for any dialog; a dispatched
        // click skips dismissDialog entirely.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "f9e585b9dcdabf1da50153cb005e19d9", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "f9e585b9dcdabf1da50153cb005e19d9", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            SetNoPassPayFragment.dismissDialog(dialog);
        }
    }
}
