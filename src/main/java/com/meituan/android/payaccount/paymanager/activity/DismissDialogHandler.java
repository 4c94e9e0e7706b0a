/*
 * Exposes one shared dismiss listener that closes the dialog it receives and does nothing else.
 * The only instance is built in a static initializer when the class loads, and getInstance returns
 * it on every call instead of allocating, since the listener holds no state tied to a dialog.
 * Before running its own body, each method asks PatchProxy whether changeQuickRedirect redirects
 * it, and on a yes returns what accessDispatch yields.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissDialogHandler implements DialogFactory.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written only by the static block and read only by getInstance.
     */
    private static DismissDialogHandler instance;

    static {
        // Runs once at class load; the instance is created only when this check does not take the
        // redirect path, otherwise instance remains null.
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c40aed167af2679f2c109aa3133aeb1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c40aed167af2679f2c109aa3133aeb1b", new Class[0], Void.TYPE);
        }
        else {
            DismissDialogHandler.instance = new DismissDialogHandler();
        }
    }

    public DismissDialogHandler() {
        super();
    }

    public static DialogFactory.OnDismissListener getInstance() {
        DialogFactory.OnDismissListener listener;
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "01579ba55a546739e82652e61f4d5bfc", 4611686018427387904L, new Class[0], DialogFactory.OnDismissListener.class)) {
            listener = (DialogFactory.OnDismissListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "01579ba55a546739e82652e61f4d5bfc", new Class[0], DialogFactory.OnDismissListener.class);
        }
        else {
            // The same object comes back from every call.
            listener = DismissDialogHandler.instance;
        }

        return listener;
    }

    @Override  // com.meituan.android.paybase.dialog.DialogFactory$OnDismissListener
    public void onClick(Dialog dialog) {
        if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "2e83b212e285ecd170b247803f93c799", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "2e83b212e285ecd170b247803f93c799", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }

        // Closes only the argument dialog, so a single instance can serve any number of dialogs; a
        // null argument throws a NullPointerException.
        dialog.dismiss();
    }
}
