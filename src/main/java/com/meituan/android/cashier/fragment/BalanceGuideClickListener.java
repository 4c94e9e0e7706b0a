/*
 * Bridges a click on the guide dialog's root view to BalanceGuideDialog.handleClick, which
 * dismisses the dialog bound at construction. Both create and onClick first ask
 * PatchProxy.isSupport whether changeQuickRedirect holds a redirect and, if so, return
 * PatchProxy.accessDispatch's result instead of running their own body.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BalanceGuideClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every click that is not redirected is forwarded together with
     * this dialog.
     */
    private final BalanceGuideDialog dialog;

    public BalanceGuideClickListener(BalanceGuideDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * BalanceGuideDialog.onCreate builds its root-view listener through this factory.
     */
    public static View.OnClickListener create(BalanceGuideDialog dialog) {
        return PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "0701501173834d8280dce286276ed13b", 4611686018427387904L, new Class[]{BalanceGuideDialog.class}, View.OnClickListener.class)
                ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "0701501173834d8280dce286276ed13b", new Class[]{BalanceGuideDialog.class}, View.OnClickListener.class) : new BalanceGuideClickListener(dialog);
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a2040da17ce44d4fcdeb57ba2407d0b8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a2040da17ce44d4fcdeb57ba2407d0b8", new Class[]{View.class}, Void.TYPE);
            return;
        }
        BalanceGuideDialog.handleClick(this.dialog, view);
    }
}
