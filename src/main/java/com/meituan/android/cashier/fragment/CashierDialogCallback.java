/*
 * Provides one shared dialog callback whose click calls the static
 * MTCashierFragment.onDiscountUseClick with the clicked dialog, so the object holds no per-use
 * state and a single instance serves every caller. Each method first asks PatchProxy.isSupport
 * whether a patch claims it and, if so, lets accessDispatch run in its place.
 */
package com.meituan.android.cashier.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
Shared dialog callback forwarding to MTCashierFragment; PatchProxy lets a Robust patch take over the call.
*/
public final class CashierDialogCallback implements DialogFactory.DialogCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    // Stays null when a patch handles the static initializer.
    private static CashierDialogCallback instance;

    static  {
        // Static members pass null as the receiver and true as the static flag, while onClick
        // passes this and false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3714be734b2c4b944d0627d67a163440", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3714be734b2c4b944d0627d67a163440", new Class[0], void.class);
        } else {
            instance = new CashierDialogCallback();
        }
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "669543dec7b213403c1ee0f22af9cbc7", 4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "669543dec7b213403c1ee0f22af9cbc7", new Class[]{Dialog.class}, void.class);
        } else {
            MTCashierFragment.onDiscountUseClick(dialog);
        }
    }

    /**
     * Returns the instance built in the static block; if a patch took that block over, the result
     * is null unless this call is claimed as well.
     */
    public static DialogFactory.DialogCallback getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "851496b86f27edece0aa1f9e4f83c869", 4611686018427387904L, new Class[0], DialogFactory.DialogCallback.class)) {
            return (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "851496b86f27edece0aa1f9e4f83c869", new Class[0], DialogFactory.DialogCallback.class);
        } else {
            return instance;
        }
    }
}
