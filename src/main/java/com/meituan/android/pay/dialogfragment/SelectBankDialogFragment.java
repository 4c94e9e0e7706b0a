/*
 * Shows the payments of a payment list page in a dialog and reports the user's pick, or the close,
 * to a listener. The page, the preselected payment and whether close means back go in as
 * serialized arguments, so they survive recreation. onCreate reads them back before createDialog
 * builds the views. On each pick or close the listener is looked up at that moment, from the
 * target or parent fragment or the activity, and either of two listener interfaces is accepted.
 */
package com.meituan.android.pay.dialogfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.adapter.PaymentAdapter;
import com.meituan.android.pay.common.SelectBankHelper;
import com.meituan.android.pay.common.selectbank.CloseMode;
import com.meituan.android.pay.common.selectbank.OnSelectBankListener;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.paybase.common.fragment.MTPayBaseDialogFragment;
import com.meituan.android.paybase.dialog.BaseDialog;

import java.util.ArrayList;

/**
 * Lists the payments of a payment list page to choose one. The choice goes to the target
 * fragment, the parent fragment or the activity, whichever listens.
 */
public class SelectBankDialogFragment extends MTPayBaseDialogFragment {

    private static final String ARG_PAGE = "payment_list_page";
    private static final String ARG_SELECTED = "selected_payment";
    private static final String ARG_CLOSE_BACK = "close_back";

    private MtPaymentListPage page;
    private Payment selectedPayment;
    /**
     * True when the top button should also press back on the activity after closing.
     */
    private boolean closeIsBack;

    public static SelectBankDialogFragment newInstance(MtPaymentListPage page, Payment selected, CloseMode mode) {
        // One factory exists for each of the two enums that name the same choice. This one leaves
        // cancelable at its default.
        return create(page, selected, mode == CloseMode.BACK);
    }

    public static SelectBankDialogFragment newInstance(MtPaymentListPage page, Payment selected, SelectBankHelper.CloseAction action, boolean cancelable) {
        SelectBankDialogFragment fragment = create(page, selected, action == SelectBankHelper.CloseAction.BACK);
        // The other factory also sets whether a tap outside the dialog, or back, may dismiss it.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    private static SelectBankDialogFragment create(MtPaymentListPage page, Payment selected, boolean closeIsBack) {
        SelectBankDialogFragment fragment = new SelectBankDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PAGE, page);
        bundle.putSerializable(ARG_SELECTED, selected);
        bundle.putBoolean(ARG_CLOSE_BACK, closeIsBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.page = (MtPaymentListPage) getArguments().getSerializable(ARG_PAGE);
            this.selectedPayment = (Payment) getArguments().getSerializable(ARG_SELECTED);
            this.closeIsBack = getArguments().getBoolean(ARG_CLOSE_BACK);
        }
    }

    @Override
    public BaseDialog createDialog(Bundle bundle) {
        BaseDialog dialog = new BaseDialog(getActivity(), R.style.mpay__transparent_dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mpay__select_bank_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.mpay__select_bank_title);
        // With no page or no title, the layout's own title stays.
        if (page != null && page.getPageTitle() != null) {
            title.setText(page.getPageTitle());
        }
        view.findViewById(R.id.mpay__select_bank_close).setOnClickListener(v -> onClose());
        // With no page the list is empty but never null, so the adapter and the click lambda share
        // one list whose positions match the rows.
        ArrayList<Payment> payments = new ArrayList<>();
        if (page != null && page.getMtPaymentList() != null) {
            payments.addAll(page.getMtPaymentList());
        }
        ListView list = (ListView) view.findViewById(R.id.mpay__select_bank_list);
        list.setAdapter(new PaymentAdapter(getActivity(), payments, selectedPayment));
        list.setOnItemClickListener((AdapterView<?> parent, View item, int position, long id) -> onItemClick(payments.get(position)));
        dialog.setContentView(view);
        return dialog;
    }

    private void onItemClick(Payment payment) {
        // A null or abnormal payment can't be picked: the tap is ignored and the dialog stays
        // open.
        if (payment == null || payment.isPaymentAbnormal()) {
            return;
        }
        // The dialog is dismissed before the listener runs, and allowing state loss keeps a tap
        // that comes after saved state from throwing.
        dismissAllowingStateLoss();
        Object listener = findListener();
        // OnSelectBankListener wins when the listener implements both interfaces; one that
        // implements neither is not told.
        if (listener instanceof OnSelectBankListener) {
            ((OnSelectBankListener) listener).onPaymentSelected(payment);
        } else if (listener instanceof SelectBankHelper.OnPaymentSelectListener) {
            ((SelectBankHelper.OnPaymentSelectListener) listener).onPaymentSelected(payment);
        }
    }

    private void onClose() {
        dismissAllowingStateLoss();
        Object listener = findListener();
        if (listener instanceof OnSelectBankListener) {
            ((OnSelectBankListener) listener).onDialogClosed();
        } else if (listener instanceof SelectBankHelper.OnPaymentSelectListener) {
            ((SelectBankHelper.OnPaymentSelectListener) listener).onSelectCanceled();
        }
        // In back mode the close also presses back on the activity, after the listener has been
        // told. If the host is PayActivity, that brings up its leave dialog.
        if (closeIsBack && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private Object findListener() {
        // The target fragment is checked first. If it is set but doesn't listen, the parent is
        // never tried and the activity is returned.
        Fragment target = getTargetFragment() != null ? getTargetFragment() : getParentFragment();
        if (target instanceof OnSelectBankListener || target instanceof SelectBankHelper.OnPaymentSelectListener) {
            return target;
        }
        return getActivity();
    }

    /**
     * Both show methods use the same fixed tag, getFragmentTag.
     */
    public void showDialog(FragmentManager manager) {
        show(manager, getFragmentTag());
    }

    public void show(FragmentManager manager) {
        show(manager, getFragmentTag());
    }

    @Override
    public String getFragmentTag() {
        return "SelectBankDialogFragment";
    }

}
