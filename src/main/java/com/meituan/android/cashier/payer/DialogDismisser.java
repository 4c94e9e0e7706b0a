/*
 * Provides one shared DialogFactory.OnClickListener whose only action is to dismiss the dialog it
 * is given; UpmpPayer attaches it to the button of its error dialog. As in the other classes here,
 * each method lets PatchProxy divert the call through changeQuickRedirect and runs its own body
 * only when isSupport returns false.
 */
package com.meituan.android.cashier.payer;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogDismisser implements DialogFactory.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the static initializer when PatchProxy does not take that call, and shared by
     * every dialog because the class keeps no state.
     */
    private static DialogDismisser INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1a0a7ddb165a4dde983e6f2ba677bb2f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1a0a7ddb165a4dde983e6f2ba677bb2f", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new DialogDismisser();
        }
    }

    public static DialogFactory.OnClickListener getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fe4ee8d27c7c6fd6719281c22ea0cd55", 4611686018427387904L, new Class[0], DialogFactory.OnClickListener.class) ? (DialogFactory.OnClickListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fe4ee8d27c7c6fd6719281c22ea0cd55", new Class[0], DialogFactory.OnClickListener.class) : INSTANCE;
    }

    @Override // com.meituan.android.paybase.dialog.DialogFactory.OnClickListener
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "239be1aae9b368719b7b53915763b882", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "239be1aae9b368719b7b53915763b882", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Closes whichever Dialog the factory passes in, so the one instance works for any
            // dialog built with it.
            dialog.dismiss();
        }
    }
}
