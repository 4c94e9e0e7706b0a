/*
 * Lists the payments of a BankInfo's payment list page as rows, keeps one chosen, and sends the
 * choice to the host activity. onCreate reads the BankInfo argument and preselects the page's hung
 * card. bindPayments redraws every row each time the choice changes. Click listeners made for each
 * view call the static handle methods, which change selectedPayment or call verify. verify sends
 * the pay type, pay type id and bank card through PayEventListener with page params kept, and the
 * host posts them to the answer's submit url.
 */
package com.meituan.android.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.realname.PayEventListener;
import com.meituan.android.pay.ui.PaymentBinder;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;

import java.util.HashMap;

/**
 * Choosing how to pay when no password is asked: the payments of the page, one chosen, and the
 * button that pays with it. After a failed try the page offers to try again.
 */
public class HelloPayVerifyFragment extends PayBaseFragment {

    private BankInfo bankInfo;
    /**
     * Compared by reference with the listed payments, so only the page's own object counts as
     * chosen.
     */
    private Payment selectedPayment;

    public static HelloPayVerifyFragment newInstance(BankInfo bankInfo) {
        HelloPayVerifyFragment fragment = new HelloPayVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bank_info", bankInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bankInfo = (BankInfo) getArguments().getSerializable("bank_info");
        // The hung card starts out chosen. It may be null, and then verify sends only the form the
        // host kept.
        selectedPayment = bankInfo.getMtPaymentListPage().getHungCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.mpay__fragment_hello_pay_verify, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        MtPaymentListPage page = bankInfo.getMtPaymentListPage();
        ((TextView) view.findViewById(R.id.mpay__hello_pay_title)).setText(page.getPageTitle());
        // Each button's listener forwards to a static handle method, together with this fragment.
        view.findViewById(R.id.mpay__hello_pay_verify).setOnClickListener(HelloPayVerifyClickListener.create(this));
        view.findViewById(R.id.mpay__hello_pay_retry).setOnClickListener(HelloPayRetryClickListener.create(this));
        view.findViewById(R.id.mpay__hello_pay_cancel).setOnClickListener(HelloPayCancelClickListener.create(this));
        view.findViewById(R.id.mpay__hello_pay_close).setOnClickListener(HelloPayCloseClickListener.create(this));
        bindPayments(view);
    }

    private void bindPayments(View view) {
        LinearLayout list = (LinearLayout) view.findViewById(R.id.mpay__hello_pay_payments);
        // The old rows are dropped first, so each redraw shows each payment once.
        list.removeAllViews();
        if (bankInfo.getMtPaymentListPage().getMtPaymentList() == null) {
            return;
        }
        for (Payment payment : bankInfo.getMtPaymentListPage().getMtPaymentList()) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.mpay__payment_row, list, false);
            PaymentBinder.bindPayment(row, payment);
            // INVISIBLE keeps the space of the check, so rows stay aligned whether or not they are
            // chosen.
            row.findViewById(R.id.mpay__payment_row_check).setVisibility(payment == selectedPayment ? View.VISIBLE : View.INVISIBLE);
            // An abnormal payment's row is shown disabled, and handlePaymentClick also ignores it.
            row.setEnabled(!payment.isPaymentAbnormal());
            row.setOnClickListener(HelloPayPaymentClickListener.create(this, payment));
            list.addView(row);
        }
    }

    /** A failed try: the page offers to try again. */
    public void showRetry() {
        // The activity calls this after a failed request; without a view there is no button to
        // show.
        if (getView() != null) {
            getView().findViewById(R.id.mpay__hello_pay_retry).setVisibility(View.VISIBLE);
        }
    }

    private void verify() {
        HashMap<String, String> params = new HashMap<>();
        if (selectedPayment != null) {
            PaymentBinder.reportPaymentParams(selectedPayment);
            // Missing fields are left out rather than sent empty. The host merges these over the
            // last posted form, so a payment without a bank card keeps any bank_card already in
            // that form.
            if (selectedPayment.getPayType() != null) {
                params.put("pay_type", selectedPayment.getPayType());
            }
            if (selectedPayment.getPayTypeId() != null) {
                params.put("paytype_id", selectedPayment.getPayTypeId());
            }
            if (selectedPayment.getCardInfo() != null && selectedPayment.getCardInfo().getBankCard() != null) {
                params.put("bank_card", selectedPayment.getCardInfo().getBankCard());
            }
        }
        ((PayEventListener) getActivity()).onPageActionWithData(bankInfo.getSubmitUrl(), params, true);
    }

    public static void handlePaymentClick(HelloPayVerifyFragment fragment, Payment payment, View view) {
        // An abnormal payment can't be chosen; a valid tap redraws the rows to move the check.
        if (payment.isPaymentAbnormal()) {
            return;
        }
        fragment.selectedPayment = payment;
        if (fragment.getView() != null) {
            fragment.bindPayments(fragment.getView());
        }
    }

    public static void handleVerifyClick(HelloPayVerifyFragment fragment, View view) {
        fragment.verify();
    }

    public static void handleRetryClick(HelloPayVerifyFragment fragment, View view) {
        // The retry button hides itself before trying again, and a new failure shows it again
        // through showRetry.
        view.setVisibility(View.GONE);
        fragment.verify();
    }

    public static void handleCancelClick(HelloPayVerifyFragment fragment, View view) {
        // Cancel ends the flow unpaid, without a message.
        PayActivity.cancelPay(fragment.getActivity(), null);
    }

    /** The close mark: the same as leaving the pay flow by back. */
    public static void handleCloseClick(HelloPayVerifyFragment fragment, View view) {
        // A fragment that is no longer attached has no activity, so the click does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
