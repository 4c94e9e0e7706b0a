/*
 * Runs the deposit screen on top of BalanceBaseActivity: the user picks a card, enters an amount
 * and confirms, and the activity drives three flows from there. Binding a new card opens a
 * bind-card page (activity code 13) and then reloads the card list (request 12). Confirming a
 * deposit posts it (request 19) and opens the returned payment URL (activity code 20). Binding or
 * choosing a different card goes out through code 13. DataCallback events come back tagged with
 * these request codes, and the shared payment and balanceRoute fields decide which path onConfirm
 * takes and whether the confirm button is enabled.
 */
package com.meituan.android.payaccount.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.balance.bean.DepositConfirm;
import com.meituan.android.payaccount.balance.bean.RefreshCardList;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.utils.AmountUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositActivity extends BalanceBaseActivity implements DataCallback {
    /**
     * Redirect handle checked by PatchProxy at the top of every method; while PatchProxy.isSupport
     * reports no redirect, the local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DepositActivity() {
        // Every method here has the same shape: if PatchProxy.isSupport returns true, the call
        // goes to PatchProxy.accessDispatch; otherwise the normal body runs.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
    }

    private void loadDepositCardList(long cardId) {
        if (!PatchProxy.isSupport(new Object[]{new Long(cardId)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            // Request code 12 tags this call so that onRequestStart, onRequestSuccess and
            // onRequestException can tell a card-list refresh from a deposit.
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 12).refreshDepositCardList(cardId);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Long(cardId)}, this, changeQuickRedirect, false, "", new Class[]{Long.TYPE}, Void.TYPE);
    }

    private void requestDeposit(String bankCard, String amount) {
        if (!PatchProxy.isSupport(new Object[]{bankCard, amount}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            // Request code 19 marks a deposit confirmation; its success and failure callbacks both
            // reset the confirm button.
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 19).confirmDeposit(bankCard, amount);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{bankCard, amount}, this, changeQuickRedirect, false, "", new Class[]{String.class, String.class}, Void.TYPE);
    }

    private void handleDepositResult(Intent intent) {
        if (!PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            // Only a pay_result extra equal to 1 counts as success; a missing extra reads as -1
            // and is logged as a failure, and the user stays on this screen.
            if (intent.getIntExtra("pay_result", -1) == 1) {
                returnToBalance(false);
                AnalyticsTracker.logCustom(new AnalyticsTracker.Builder().put("deposit_result", "success").build());
                return;
            }
            AnalyticsTracker.logCustom(new AnalyticsTracker.Builder().put("deposit_result", "fail").build());
            return;
        }
        PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "", new Class[]{Intent.class}, Void.TYPE);
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            // Only codes 12 and 19 are handled; any other request code is ignored silently.
            switch (requestCode) {
                case 12:
                    PayErrorChecker.handleException(this, exception, BalanceActivity.class);
                    return;
                case 19:
                    // The button is reset before the error is shown, so the user can retry the
                    // deposit after a failed confirmation.
                    resetButton();
                    PayErrorChecker.handleException(this, exception, BalanceActivity.class);
                    return;
                default:
                    return;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            // For a deposit reply, the button is always reset, but the payment page opens only
            // when the result is a DepositConfirm with a non-empty URL; otherwise the entered
            // amount stays in place.
            if (requestCode == 19) {
                resetButton();
                if (result instanceof DepositConfirm) {
                    String url = ((DepositConfirm) result).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        resetInput();
                        // Code 20 ties the payment page's result back to the requestCode 20 branch
                        // of onActivityResult.
                        PaymentNavigator.openUrl(this, url, 20);
                    }
                }
            } else if (requestCode == 12 && (result instanceof RefreshCardList)) {
                MtPaymentListPage paymentListPage = ((RefreshCardList) result).getPaymentListPage();
                this.balanceRoute.setPaymentListPage(paymentListPage);
                // A null page still gets stored in balanceRoute, but the current payment is then
                // kept instead of cleared.
                if (paymentListPage != null) {
                    this.payment = paymentListPage.getHungCard();
                }
                // Runs even when the page is null, so the UI is redrawn with the card that was
                // already selected.
                refreshPayment(this.payment);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        }
    }

    @Override
    public void showPrompt(String content) {
        if (!PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            // Without a selected card there are no limits to describe, so the prompt area is
            // hidden.
            if (this.payment != null) {
                this.promptContainer.setVisibility(View.VISIBLE);
                // Example: with payment amount 100, an input of 150 shows the exceed text in the
                // error color, while an input of 0 or 80 shows the normal amount description.
                // Empty content always shows the normal text.
                if (!TextUtils.isEmpty(content) && (AmountUtils.compare(getInputAmount(), BigDecimal.ZERO) < 0 || AmountUtils.compare(getInputAmount(), Double.valueOf(this.payment.getAmount())) > 0)) {
                    this.promptView.setText(this.payment.getExceedDesc());
                    this.promptView.setTextColor(getResources().getColor(R.color.paybase__serious_error_text_color));
                    return;
                }
                this.promptView.setText(this.payment.getAmountDesc());
                this.promptView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
                return;
            }
            this.promptContainer.setVisibility(View.GONE);
        } else {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        }
    }

    @Override
    public void onCardPayment(Payment payment) {
        if (!PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Payment.class}, Void.TYPE)) {
            if (!TextUtils.isEmpty(getInputContent2())) {
                resetInput();
            }
            UrlRouter.openUrlForResult(this, payment.getSubmitUrl(), 13);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{payment}, this, changeQuickRedirect, false, "", new Class[]{Payment.class}, Void.TYPE);
    }

    @Override
    public void showError(String content) {
        if (!PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            // The checks run in order, and the first one that matches decides. An unchecked or
            // absent contract checkbox always disables the button, before any amount is looked at.
            if (this.contractCheckBox == null || !this.contractCheckBox.isChecked()) {
                this.confirmButton.setEnabled(false);
            } else if (this.balanceRoute != null && this.balanceRoute.getPaymentListPage() == null) {
                this.confirmButton.setEnabled(true);
            } else if (this.payment == null || TextUtils.isEmpty(content) || AmountUtils.compare(getInputAmount(), BigDecimal.ZERO) <= 0 || AmountUtils.compare(getInputAmount(), Double.valueOf(this.payment.getAmount())) > 0) {
                this.confirmButton.setEnabled(false);
            } else {
                this.confirmButton.setEnabled(true);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // Progress is hidden after every request, even though onRequestStart shows it only for
            // card-list loads.
            hideProgress();
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // Deposit requests (19) show no progress indicator here.
            if (requestCode == 12) {
                showProgress();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onConfirm() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            AnalyticsTracker.track("", getString(R.string.payaccount_balance_click_deposit_confirm), null, AnalyticsTracker.EventType.CLICK, -1);
            // A null payment with a known route means no card is available, so confirming starts
            // card binding instead of a deposit.
            if (this.payment == null && this.balanceRoute != null) {
                if (!TextUtils.isEmpty(getInputContent2())) {
                    resetInput();
                }
                // The input is cleared and the button reset before leaving, so the screen is in a
                // clean state when it comes back from binding.
                resetButton();
                UrlRouter.openUrlForResult(this, this.balanceRoute.getBindcardUrl(), 13);
                AnalyticsTracker.logCustom(new AnalyticsTracker.Builder().put("deposit_click_confirm", getString(R.string.payaccount_balance_bink_card)).build());
            } else if (this.payment != null && this.payment.getCardInfo() != null) {
                // The amount is sent as the decimal string form of getInputAmount. Nothing is sent
                // if the payment has no card info.
                requestDeposit(this.payment.getCardInfo().getBankCard(), String.valueOf(getInputAmount()));
                AnalyticsTracker.logCustom(new AnalyticsTracker.Builder().put("deposit_click_confirm", getString(R.string.payaccount_balance_go_to_deposit)).build());
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            // The superclass sees every result first, including codes this class does not handle.
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 20) {
                // -1 is Activity.RESULT_OK; a cancelled payment page or a missing intent is
                // neither handled nor logged.
                if (resultCode == -1 && data != null) {
                    handleDepositResult(data);
                }
            } else if (requestCode != 13) {
            } else {
                // Only resultCode 10 with data counts as a bind success; any other result under
                // code 13 is logged as a failed bind.
                if (resultCode == 10 && data != null) {
                    String resultData = data.getStringExtra("resultData");
                    try {
                        // Reads bankCardID from the resultData JSON, for example {"bankCardID":
                        // 42} reloads the list with card 42. If parsing fails, no reload happens,
                        // but success is still logged below.
                        loadDepositCardList(new JSONObject(resultData).getLong("bankCardID"));
                    } catch (JSONException e) {
                        // a malformed bind-card result is ignored
                    }
                    AnalyticsTracker.logCustom(new AnalyticsTracker.Builder().put("deposit_bind_card", "success").build());
                    return;
                }
                AnalyticsTracker.logCustom(new AnalyticsTracker.Builder().put("deposit_bind_card", "fail").build());
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            super.onCreate(savedInstanceState);
            // The shared base layout is re-labelled with deposit wording after the superclass has
            // built it.
            setInputTitle(R.string.payaccount_balance_deposit_amount);
            setSelectPrefix(R.string.payaccount_balance_deposit_path);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
    }
}
