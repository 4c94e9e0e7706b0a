/*
 * Builds a horizontal row in code from one CashierPayment: the payment name takes the spare width,
 * followed by the card text and a change link. The constructor creates the three text views and
 * ends with refresh, which sets the card text, shows the change link only when the payment has a
 * list page, and marks the row selected when the given payment is this one. handleResendClick runs
 * an action only for an enabled row, and the row is disabled for an abnormal payment.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.CashierPayment;
import com.meituan.android.pay.model.bean.Payment;

/**
 * The cashier row of the wallet's own pay (balance and bound cards): its name, the card it will
 * pay with, and a link to change that card.
 */
public class VerifyClickHandler extends LinearLayout {

    private final CashierPayment payment;
    private final TextView name;
    private final TextView card;
    private final TextView change;
    private View.OnClickListener changingBankListener;

    public VerifyClickHandler(Context context, CashierPayment payment, CashierPayment selected) {
        super(context);
        this.payment = payment;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp in pixels, used on all four sides and again as the change link's left gap.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        name = new TextView(context);
        name.setText(payment.getName());
        // Zero width with weight 1 lets the name take whatever the card and link leave, which
        // pushes them to the right end.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        card = new TextView(context);
        card.setId(R.id.cashier_mt_payment_card);
        addView(card);
        change = new TextView(context);
        change.setId(R.id.cashier_mt_payment_change);
        change.setText(R.string.cashier__choose_pay_type);
        change.setPadding(padding, 0, 0, 0);
        change.setOnClickListener(ResendClickListener.create(this, () -> {
            if (changingBankListener != null) {
                changingBankListener.onClick(this);
            }
        }));
        addView(change);
        setEnabled(!payment.isCashierPaymentAbnormal());
        // This call comes last because it writes card and change, which must exist by then.
        refresh(selected);
    }

    /** Shows the card this row pays with, and whether the row is the chosen one. */
    public void refresh(CashierPayment selected) {
        Payment selectedPayment = payment.getSelectedPayment();
        card.setText(selectedPayment == null ? "" : selectedPayment.getName());
        change.setVisibility(payment.getMtPaymentListPage() != null ? VISIBLE : GONE);
        setSelected(payment == selected);
        // Status text replaces the card name only for an abnormal payment that has some. The check
        // must come after the line that sets the card name, or it would be overwritten.
        if (!TextUtils.isEmpty(payment.getStatusInfo()) && payment.isCashierPaymentAbnormal()) {
            card.setText(payment.getStatusInfo());
        }
    }

    public void setOnClickChangingBankListener(View.OnClickListener listener) {
        this.changingBankListener = listener;
    }

    public static void handleResendClick(VerifyClickHandler handler, ActionCallback callback, View view) {
        if (handler.isEnabled() && callback != null) {
            callback.onAction();
        }
    }
}
