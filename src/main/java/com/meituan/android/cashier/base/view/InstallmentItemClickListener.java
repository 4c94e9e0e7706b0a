/*
 * Ties a PaymentView and one Installment to a list's item clicks: each onItemClick forwards both,
 * with the adapter view, the clicked row, its position and its row id, to
 * PaymentView.onInstallmentItemClick. create builds a new listener, and create and onItemClick
 * each first ask PatchProxy whether changeQuickRedirect carries a redirect; if so, accessDispatch
 * runs instead.
 */
package com.meituan.android.cashier.base.view;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.android.cashier.model.bean.Installment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InstallmentItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Installment installment;
    private final PaymentView view;

    public InstallmentItemClickListener(PaymentView paymentView, Installment installment) {
        this.view = paymentView;
        this.installment = installment;
    }

    public static AdapterView.OnItemClickListener create(PaymentView paymentView, Installment installment) {
        return (PatchProxy.isSupport(new Object[]{paymentView, installment}, (Object) null, changeQuickRedirect, true, "fd979d150f6d1dc91abfa892718f7fc8", 4611686018427387904L, new Class[]{PaymentView.class, Installment.class}, AdapterView.OnItemClickListener.class)) ? (AdapterView.OnItemClickListener) PatchProxy.accessDispatch(new Object[]{paymentView, installment}, (Object) null, changeQuickRedirect, true, "fd979d150f6d1dc91abfa892718f7fc8", new Class[]{PaymentView.class, Installment.class}, AdapterView.OnItemClickListener.class) : new InstallmentItemClickListener(paymentView, installment);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // position and id are boxed into Integer and Long to fit the Object[] argument array,
        // while the Class[] records their primitive types int and long.
        if (PatchProxy.isSupport(new Object[]{adapterView, itemView, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "e4ee795b833743e22fefbc939d662809", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, itemView, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "e4ee795b833743e22fefbc939d662809", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // The same stored Installment arrives whichever row was clicked; rows differ only by
            // position and id.
            PaymentView.onInstallmentItemClick(this.view, this.installment, adapterView, itemView, position, id);
        }
    }
}
