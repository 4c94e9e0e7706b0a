/*
 * Binds a PaymentView and an InstallmentHelp into a click listener for views; on each click it
 * passes both, plus the clicked view, to PaymentView.onInstallmentHelpClick, where the handling
 * happens. The static create factory builds a fresh instance, and both create and onClick first
 * consult PatchProxy with changeQuickRedirect, letting accessDispatch take over the call when a
 * redirect is registered.
 */
package com.meituan.android.cashier.base.view;

import android.view.View;

import com.meituan.android.cashier.model.bean.InstallmentHelp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InstallmentHelpClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final InstallmentHelp help;
    private final PaymentView view;

    public InstallmentHelpClickListener(PaymentView paymentView, InstallmentHelp help) {
        this.view = paymentView;
        this.help = help;
    }

    public static View.OnClickListener create(PaymentView paymentView, InstallmentHelp help) {
        return (PatchProxy.isSupport(new Object[]{paymentView, help}, (Object) null, changeQuickRedirect, true, "ca5b1fbf5bda52f8713174cdd8ee6dcf", 4611686018427387904L, new Class[]{PaymentView.class, InstallmentHelp.class}, View.OnClickListener.class)) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{paymentView, help}, (Object) null, changeQuickRedirect, true, "ca5b1fbf5bda52f8713174cdd8ee6dcf", new Class[]{PaymentView.class, InstallmentHelp.class}, View.OnClickListener.class) : new InstallmentHelpClickListener(paymentView, help);
    }

    @Override
    public void onClick(View clicked) {
        if (PatchProxy.isSupport(new Object[]{clicked}, this, changeQuickRedirect, false, "81fea3b13d4e6cb9aee487de3f646452", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clicked}, this, changeQuickRedirect, false, "81fea3b13d4e6cb9aee487de3f646452", new Class[]{View.class}, Void.TYPE);
        } else {
            // Both values are fixed at construction, so the same pair is sent on every click; only
            // the clicked view differs.
            PaymentView.onInstallmentHelpClick(this.view, this.help, clicked);
        }
    }
}
