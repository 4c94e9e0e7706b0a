/*
 * Fills and updates one pay type row from a CashierPayment. bind stores the payment, which refresh
 * and runUpdate read later. It then sets the name, the status text and the change-bank link, fills
 * the period list through bindInstallment, enables the row unless the payment is abnormal, and
 * calls refresh with the selected payment. refresh is the light path for a new selection: it only
 * moves the check mark and shows or hides the periods. Click and update handling lives in static
 * methods that take the row as an argument, and both listeners are read at click time, so they can
 * be set before or after bind.
 */
package com.meituan.android.cashier.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.CashierPayment;
import com.meituan.android.cashier.model.bean.Installment;
import com.meituan.android.cashier.model.bean.InstallmentHelp;
import com.meituan.android.cashier.model.bean.Period;
import com.meituan.android.paybase.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * One pay type row of the cashier (a third party pay or an installment pay): its name, its status,
 * whether it is the chosen one, and for an installment pay the periods to choose from.
 */
public class PaymentView extends LinearLayout {

    private CashierPayment payment;
    private View.OnClickListener changingBankListener;
    private View.OnClickListener periodItemListener;

    public PaymentView(Context context) {
        super(context);
    }

    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Context context, CashierPayment payment, CashierPayment selected) {
        this.payment = payment;
        ((TextView) findViewById(R.id.cashier_payment_name)).setText(TextUtils.isEmpty(payment.getNameSuffix())
                ? payment.getName() : payment.getName() + payment.getNameSuffix());
        TextView status = (TextView) findViewById(R.id.cashier_payment_status);
        String statusText = payment.getStatusInfo();
        if (TextUtils.isEmpty(statusText)) {
            status.setVisibility(GONE);
        } else {
            status.setVisibility(VISIBLE);
            status.setText(statusText);
        }
        TextView change = (TextView) findViewById(R.id.cashier_payment_change_bank);
        change.setVisibility(payment.getMtPaymentListPage() != null ? VISIBLE : GONE);
        // The lambda reads changingBankListener when the link is clicked, not when the row is
        // bound, so a listener set later still gets the click.
        change.setOnClickListener(CallbackClickListener.create(() -> {
            if (changingBankListener != null) {
                changingBankListener.onClick(this);
            }
        }));
        if (!TextUtils.isEmpty(payment.getExceedDesc())) {
            status.setOnClickListener(PaymentStringClickListener.create(this, payment.getExceedDesc()));
        }
        bindInstallment(payment.getInstallment());
        setEnabled(!payment.isCashierPaymentAbnormal());
        refresh(selected);
        post(PaymentViewUpdater.create(this));
    }

    private void bindInstallment(Installment installment) {
        ListView periods = (ListView) findViewById(R.id.cashier_payment_periods);
        View help = findViewById(R.id.cashier_payment_installment_help);
        // A null installment, null periods and an empty period list all hide both the list and the
        // help icon, and refresh leaves them hidden.
        if (installment == null || installment.getPeriods() == null || installment.getPeriods().isEmpty()) {
            periods.setVisibility(GONE);
            help.setVisibility(GONE);
            return;
        }
        List<String> names = new ArrayList<>();
        for (Period period : installment.getPeriods()) {
            // A period without info is shown as just its number, e.g. 6 becomes "6"; otherwise the
            // name and fee are joined by one space.
            names.add(period.getPeriodInfo() == null ? String.valueOf(period.getPeriod())
                    : period.getPeriodInfo().getPeriodName() + " " + period.getPeriodInfo().getPeriodFee());
        }
        // The labels are built in the installment's period order, one per period, so a list
        // position is also an index into getPeriods().
        periods.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        periods.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        periods.setOnItemClickListener(InstallmentItemClickListener.create(this, installment));
        help.setVisibility(installment.getInstallmentHelp() != null ? VISIBLE : GONE);
        // The listener is set even when help is null; the icon is hidden then, and
        // onInstallmentHelpClick ignores null help.
        help.setOnClickListener(InstallmentHelpClickListener.create(this, installment.getInstallmentHelp()));
    }

    /** Marks the row chosen when selected is its payment, and shows its periods then. */
    public void refresh(CashierPayment selected) {
        // This is an identity check, not equals, so a distinct CashierPayment with the same
        // content counts as not chosen. Before bind, payment is null and nothing is chosen.
        boolean chosen = payment != null && payment == selected;
        ((ImageView) findViewById(R.id.cashier_payment_check)).setSelected(chosen);
        // INVISIBLE keeps the check mark's space, unlike GONE, so the row's layout does not shift
        // when the choice moves.
        findViewById(R.id.cashier_payment_check).setVisibility(chosen ? VISIBLE : INVISIBLE);
        View periods = findViewById(R.id.cashier_payment_periods);
        // Rows without periods are skipped, which leaves the GONE that bindInstallment set.
        if (payment != null && payment.getInstallment() != null && payment.getInstallment().getPeriods() != null
                && !payment.getInstallment().getPeriods().isEmpty()) {
            periods.setVisibility(chosen ? VISIBLE : GONE);
        }
    }

    public void setOnClickChangingBankListener(View.OnClickListener listener) {
        this.changingBankListener = listener;
    }

    public void setOnClickPeriodItemListener(View.OnClickListener listener) {
        this.periodItemListener = listener;
    }

    public static void onCallbackClick(ActionCallback callback, View view) {
        if (callback != null) {
            callback.onAction();
        }
    }

    public static void onInstallmentHelpClick(PaymentView paymentView, InstallmentHelp help, View view) {
        if (help != null) {
            new AlertDialog.Builder(paymentView.getContext()).setTitle(help.getTitle()).setMessage(help.getContent())
                    .setPositiveButton(R.string.cashier__ok, null).show();
        }
    }

    /** Choosing a period makes it the installment's selected one, then tells the listener. */
    public static void onInstallmentItemClick(PaymentView paymentView, Installment installment, AdapterView<?> adapterView, View itemView, int position, long id) {
        // The lookup relies on position matching the order the labels were built in. Only the
        // period value is stored, not the Period object.
        installment.setSelectedPeriod(installment.getPeriods().get(position).getPeriod());
        if (paymentView.periodItemListener != null) {
            paymentView.periodItemListener.onClick(paymentView);
        }
    }

    /** The status text of a payment over its limit links to the page explaining the limit. */
    public static void onTextClick(PaymentView paymentView, String text, View view) {
        // Text that does not look like a link, such as "over limit", makes the tap do nothing.
        if (text.startsWith("http") || text.contains("://")) {
            UrlRouter.open(paymentView.getContext(), text);
        }
    }

    /** Checks the selected period in the list once the rows exist. */
    public static void runUpdate(PaymentView paymentView) {
        Installment installment = paymentView.payment == null ? null : paymentView.payment.getInstallment();
        if (installment == null || installment.getPeriods() == null) {
            return;
        }
        ListView periods = (ListView) paymentView.findViewById(R.id.cashier_payment_periods);
        // Each row whose period equals the selected one is checked; with no match, nothing is
        // checked.
        for (int i = 0; i < installment.getPeriods().size(); i++) {
            if (installment.getPeriods().get(i).getPeriod() == installment.getSelectedPeriod()) {
                periods.setItemChecked(i, true);
            }
        }
    }
}
