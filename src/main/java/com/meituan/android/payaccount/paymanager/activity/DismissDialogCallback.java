/*
 * Provides a single reusable dismiss listener whose only job is to close the dialog passed to it.
 * The class creates its one instance in a static initializer at load time, and getInstance hands
 * out that same object. No fields are captured, so the same instance can serve any dialog. Each
 * method first checks PatchProxy against changeQuickRedirect and returns the result of
 * accessDispatch when a redirect is registered.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissDialogCallback implements DialogFactory.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single shared listener, written only by the static block.
     */
    private static DismissDialogCallback instance;

    static {
        // The assignment happens only when no redirect is reported, so on the redirect path
        // instance is left null.
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6eb44002acb6b4f3f62456172c447a62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6eb44002acb6b4f3f62456172c447a62", new Class[0], Void.TYPE);
        }
        else {
            DismissDialogCallback.instance = new DismissDialogCallback();
        }
    }

    public DismissDialogCallback() {
        super();
    }

    public static DialogFactory.OnDismissListener getInstance() {
        DialogFactory.OnDismissListener listener;
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e81eb18e0f409ea221d2a9dabd8377f7", 4611686018427387904L, new Class[0], DialogFactory.OnDismissListener.class)) {
            listener = (DialogFactory.OnDismissListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e81eb18e0f409ea221d2a9dabd8377f7", new Class[0], DialogFactory.OnDismissListener.class);
        }
        else {
            // Never allocates; every caller receives the object built during class initialization.
            listener = DismissDialogCallback.instance;
        }

        return listener;
    }

    @Override  // com.meituan.android.paybase.dialog.DialogFactory$OnDismissListener
    public void onClick(Dialog dialog) {
        if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "26fc4c02b9f2913cbbe0c2b995ed64b9", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "26fc4c02b9f2913cbbe0c2b995ed64b9", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }

        // Acts only on the dialog given as the argument, which lets the shared instance serve any
        // dialog. Passing null results in a NullPointerException.
        dialog.dismiss();
    }
}
