/*
 * Runs the balance-withdraw screen on top of BalanceBaseActivity, whose fields (balanceRoute,
 * payment, the prompt views, confirmButton, contractCheckBox) hold the state every method here
 * reads. balanceRoute carries the total balance, fee rate and URLs, and payment is the selected
 * card with its own amount limit. showError switches the confirm button, and showPrompt picks the
 * text, colour and icons under the amount field. onConfirm takes one of three paths: it opens a
 * bind-card page for result code 13, starts WithdrawIdentityAuthActivity, or offers a withdraw-all
 * dialog. A successful code-13 result starts network request 12, and its success replaces payment
 * with the list's hung card.
 */
package com.meituan.android.payaccount.balance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.balance.bean.BalanceRoute;
import com.meituan.android.payaccount.balance.bean.RefreshCardList;
import com.meituan.android.payaccount.balance.bean.WithdrawVerifyPswDialogConfig;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.AmountUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BalanceBaseActivity implements DataCallback {
    /**
     * Shared hook passed to every method's PatchProxy.isSupport check; whenever that check reports
     * support, the arguments and declared types go to accessDispatch and the local body is
     * skipped, so each method's own logic runs only after that check fails.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static bridge that lets code outside the class reach the private dismissWithdrawDialog,
     * which clears the amount field.
     */
    public static void runCancelDialogAction(WithdrawActivity withdrawActivity, Dialog dialog) {
        withdrawActivity.dismissWithdrawDialog(dialog);
    }

    /**
     * Static bridge that lets code outside the class reach the private onDialogConfirm, which
     * fills the amount field with the withdraw-all value.
     */
    public static void runConfirmDialogAction(WithdrawActivity withdrawActivity, Dialog dialog) {
        withdrawActivity.onDialogConfirm(dialog);
    }

    public WithdrawActivity() {
        // No return is needed after dispatch here because the constructor has nothing else to run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Reuses the base screen's labels with withdraw-specific texts for the amount input and
        // the destination selector.
        setInputTitle(R.string.payaccount_balance_withdraw_amount);
        setSelectPrefix(R.string.payaccount_balance_withdraw_path);
    }

    @Override
    public void showError(String errMsg) {
        if (PatchProxy.isSupport(new Object[]{errMsg}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errMsg}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Despite its name, this method shows no message and only decides whether confirm is
        // enabled; errMsg counts only as empty or non-empty, and when a card is present an empty
        // value keeps the button disabled.
        BigDecimal inputDecimal = getInputAmount();
        // An unchecked or missing contract checkbox disables confirm regardless of the amount.
        if (this.contractCheckBox != null && this.contractCheckBox.isChecked()) {
            // With no payment list page at all, only the balance bound is checked, so an input of
            // 0 with a balance of 100 still enables confirm.
            if (this.balanceRoute != null && this.balanceRoute.getPaymentListPage() == null && AmountUtils.compare(inputDecimal, this.balanceRoute.totalBalance()) <= 0) {
                this.confirmButton.setEnabled(true);
            } else if (this.payment == null || TextUtils.isEmpty(errMsg) || AmountUtils.compare(inputDecimal, Double.valueOf(this.payment.getAmount())) > 0 || AmountUtils.compare(inputDecimal, AmountUtils.toBigDecimal("0.00")) <= 0 || AmountUtils.compare(inputDecimal, this.balanceRoute.totalBalance()) > 0) {
                this.confirmButton.setEnabled(false);
            } else {
                this.confirmButton.setEnabled(true);
            }
        } else {
            this.confirmButton.setEnabled(false);
        }
    }

    @Override
    public void showPrompt(String errMsg) {
        if (PatchProxy.isSupport(new Object[]{errMsg}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errMsg}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
        } else if (this.balanceRoute != null && this.payment != null) {
            this.promptContainer.setVisibility(View.VISIBLE);
            // The card amount is parsed with the BigDecimal string constructor, so it must be a
            // plain numeric string.
            BigDecimal payDecimal = new BigDecimal(this.payment.getAmount());
            BigDecimal balanceDecimal = this.balanceRoute.totalBalance();
            if (!TextUtils.isEmpty(errMsg)) {
                BigDecimal inputDecimal = getInputAmount();
                // An input within both the balance and the card amount shows the normal fee or
                // available-balance prompt.
                if (AmountUtils.compare(inputDecimal, balanceDecimal) <= 0 && AmountUtils.compare(inputDecimal, payDecimal) <= 0) {
                    updateContractVisibility();
                } else if (AmountUtils.compare(AmountUtils.max(balanceDecimal, payDecimal), payDecimal) != 0) {
                    showError2(this.payment.getExceedDesc());
                } else if (AmountUtils.compare(inputDecimal, balanceDecimal) <= 0 || AmountUtils.compare(inputDecimal, payDecimal) > 0) {
                    showError2(this.payment.getExceedDesc());
                } else {
                    // Only case left: the input is above the balance but within the card amount,
                    // e.g. balance 50, card limit 80, input 60.
                    showError2(getString(R.string.payaccount_balance_withdraw_amount_more_than_available));
                }
            } else {
                updateContractVisibility();
            }
            // A balance larger than the card limit hides the withdraw-all link, overriding the
            // VISIBLE set by updateContractVisibility. Withdraw-all would fill in nearly the whole
            // balance, more than the card accepts.
            if (AmountUtils.compare(balanceDecimal, payDecimal) > 0) {
                this.withdrawAllView.setVisibility(View.INVISIBLE);
            }
        } else if (this.payment != null || this.balanceRoute == null) {
            // A card without balance data gives no figures to compare, so the prompt area is
            // hidden entirely.
            this.promptContainer.setVisibility(View.GONE);
        } else {
            this.promptContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(errMsg)) {
                // Without a card, the balance is the only bound: above it shows the red
                // over-balance text, within it shows the fee prompt.
                if (AmountUtils.compare(getInputAmount(), this.balanceRoute.totalBalance()) > 0) {
                    showError2(getString(R.string.payaccount_balance_withdraw_amount_more_than_available));
                } else {
                    updateContractVisibility();
                }
            } else {
                // An empty errMsg restores the default available-balance line.
                initViews();
            }
        }
    }

    /**
     * Resets the prompt to the neutral available-balance state: grey text built from the balance
     * string, fee icon hidden, withdraw-all link shown; balanceRoute must be non-null, which the
     * only caller here guarantees.
     */
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        this.promptView.setText(String.format(getString(R.string.payaccount_balance_withdraw_available), new Object[]{this.balanceRoute.getTotalBalance()}));
        this.promptView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
        this.promptIcon.setVisibility(View.INVISIBLE);
        this.withdrawAllView.setVisibility(View.VISIBLE);
    }

    /**
     * Despite its name, this method sets the fee prompt from the current input and changes no
     * contract view. For example, a rate of 0.001 and an input of 200 give a fee of 0.2, so the
     * service-charge text appears with the icon that opens the fee explanation. A zero input or
     * zero rate gives a fee of 0.00 and falls back to the available-balance text.
     */
    public void updateContractVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // Because calculateFee has a 0.01 floor, any positive input with a positive rate takes the
        // service-charge branch.
        BigDecimal feeDecimal = calculateFee(getInputAmount(), this.balanceRoute.getRate());
        if (AmountUtils.compare(feeDecimal, BigDecimal.ZERO) > 0) {
            this.promptView.setText(String.format(getString(R.string.payaccount_balance_withdraw_service_charge), new Object[]{feeDecimal}));
            this.promptView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
            this.promptIcon.setVisibility(View.VISIBLE);
        } else {
            this.promptView.setText(String.format(getString(R.string.payaccount_balance_withdraw_available), new Object[]{this.balanceRoute.getTotalBalance()}));
            this.promptView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
            this.promptIcon.setVisibility(View.INVISIBLE);
        }
        this.withdrawAllView.setVisibility(View.VISIBLE);
    }

    /**
     * Error state of the prompt line: the given text in the serious-error colour, with both the
     * fee icon and the withdraw-all link hidden so neither can be tapped while the amount is
     * invalid.
     */
    public void showError2(String errMsg) {
        if (PatchProxy.isSupport(new Object[]{errMsg}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errMsg}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.promptView.setText(errMsg);
        this.promptView.setTextColor(getResources().getColor(R.color.paybase__serious_error_text_color));
        this.promptIcon.setVisibility(View.INVISIBLE);
        this.withdrawAllView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCardPayment(Payment cardInfo) {
        if (PatchProxy.isSupport(new Object[]{cardInfo}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cardInfo}, this, changeQuickRedirect, false, "", new Class[]{Payment.class}, Void.TYPE);
            return;
        }
        // The typed amount is cleared before leaving, so a stale value is not validated against a
        // different card on return.
        if (!TextUtils.isEmpty(getInputContent2())) {
            resetInput();
        }
        // Uses request code 13, the same as the bind-card flow, so the result is handled by
        // onActivityResult's case 13 and triggers the card-list refresh.
        UrlRouter.openForResult(this, cardInfo.getSubmitUrl(), 13);
    }

    @Override
    public void onPromptIconClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else if (this.balanceRoute != null) {
            // Nothing happens when there is no balance data or the service-charge introduction URL
            // is empty.
            String url = this.balanceRoute.getServiceChargeIntroductionUrl();
            if (!TextUtils.isEmpty(url)) {
                UrlRouter.open(this, url);
            }
        }
    }

    @Override
    public void onWithdrawAllClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else if (this.balanceRoute != null) {
            // Fills the field with the balance minus the fee on the whole balance, not the raw
            // balance; e.g. a balance of 100 at rate 0.001 gives 99.9. The text comes from
            // BigDecimal.toString.
            setInputContent(String.valueOf(calculateServiceCharge(this.balanceRoute)));
        }
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else if (this.payment == null && this.balanceRoute != null) {
            AnalyticsTracker.logEvent("", getString(R.string.payaccount_balance_click_withdraw_confirm), null, AnalyticsTracker.EventType.CLICK, -1);
            resetButton();
            if (!TextUtils.isEmpty(getInputContent2())) {
                resetInput();
            }
            // Code 13 routes the bind result to onActivityResult, which refreshes the card list on
            // success.
            UrlRouter.openForResult(this, this.balanceRoute.getBindcardUrl(), 13);
            AnalyticsTracker.logCustom(new AnalyticsTracker.EventBuilder().put("withdraw_click_confirm", getString(R.string.payaccount_balance_bink_card)).build());
        } else {
            AnalyticsTracker.logEvent("", getString(R.string.payaccount_balance_click_withdraw_confirm), null, AnalyticsTracker.EventType.CLICK, -1);
            resetButton();
            // The fee is added to the input because the balance must cover both; a rate of 0.01
            // and an input of 100 give a total of 101.
            BigDecimal fee = calculateFee(getInputAmount(), this.balanceRoute.getRate());
            BigDecimal total = AmountUtils.add(getInputAmount(), fee);
            // The withdrawal goes ahead when the total fits the balance, or when it exceeds the
            // card amount. For example, a balance of 100, rate 0.01, input 100 and card limit 200
            // give a total of 101, which is over 100 and within 200, so the dialog below offers 99
            // instead.
            if (this.payment == null || this.balanceRoute == null || AmountUtils.compare(total, this.balanceRoute.totalBalance()) <= 0 || AmountUtils.compare(total, Double.valueOf(this.payment.getAmount())) > 0) {
                // Identity verification starts only when the card has card info;
                // buildWithdrawRequest relies on this for payment being non-null.
                if (this.payment != null && this.payment.getCardInfo() != null) {
                    resetInput();
                    startIdentityAuth(buildWithdrawRequest());
                    AnalyticsTracker.logCustom(new AnalyticsTracker.EventBuilder().put("withdraw_click_confirm", getString(R.string.payaccount_balance_go_to_withdraw)).build());
                }
            } else {
                // amount plus fee exceeds the balance: offer to withdraw everything
                showWithdrawAllDialog(String.valueOf(calculateServiceCharge(this.balanceRoute)), String.valueOf(fee));
            }
        }
    }

    @Override
    public void onRequestException(int reqCode, Exception error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reqCode), error}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reqCode), error}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // Only errors from the card-list refresh (request 12) reach PayErrorChecker, which is
        // given BalanceActivity.class; errors for other request codes are ignored.
        switch (reqCode) {
            case 12:
                PayErrorChecker.handleException(this, error, BalanceActivity.class);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestSuccess(int reqCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reqCode), result}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reqCode), result}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        switch (reqCode) {
            case 12:
                // A result of any other type is ignored without changing state.
                if (result instanceof RefreshCardList) {
                    MtPaymentListPage list = ((RefreshCardList) result).getPaymentListPage();
                    // The new list is stored on balanceRoute even when null, so showError then
                    // sees no payment list page and only checks the balance bound.
                    this.balanceRoute.setPaymentListPage(list);
                    if (list != null) {
                        // When the list is null, the previous payment is kept; otherwise payment
                        // becomes the hung card, which may itself be null.
                        this.payment = list.getHungCard();
                    }
                    // The screen is re-rendered from the chosen payment in both cases.
                    refreshPayment(this.payment);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestStart(int reqCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reqCode)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reqCode)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (reqCode == 12) {
            // Progress is shown only for the card-list refresh but hidden at 276 for any request
            // code.
            showProgress();
        }
    }

    @Override
    public void onRequestFinal(int reqCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reqCode)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reqCode)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            hideProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 13:
                // Only result code 10 with data counts as success; any other outcome, including a
                // cancel, is logged as a failure.
                if (resultCode == 10 && data != null) {
                    String result = data.getStringExtra("resultData");
                    try {
                        // The result extra must be JSON with a numeric bankCardID; on a
                        // JSONException no refresh is sent, yet success is still logged below.
                        requestWithdrawCardList(new JSONObject(result).getLong("bankCardID"));
                    } catch (JSONException e) {
                    }
                    AnalyticsTracker.logCustom(new AnalyticsTracker.EventBuilder().put("withdraw_bind_card", "success").build());
                    return;
                }
                AnalyticsTracker.logCustom(new AnalyticsTracker.EventBuilder().put("withdraw_bind_card", "fail").build());
                return;
            default:
                return;
        }
    }

    private void requestWithdrawCardList(long cardId) {
        if (PatchProxy.isSupport(new Object[]{new Long(cardId)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cardId)}, this, changeQuickRedirect, false, "", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // This activity is registered as the DataCallback under code 12, so start, success,
        // failure and final callbacks for this request all go to the handlers above.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 12).refreshWithdrawCardList(cardId);
    }

    private void showWithdrawAllDialog(String serviceCharge, String feeDecimal) {
        if (PatchProxy.isSupport(new Object[]{serviceCharge, feeDecimal}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceCharge, feeDecimal}, this, changeQuickRedirect, false, "", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The message gets two values: first the withdraw-all amount (balance minus its fee), then
        // the fee computed on the typed amount. Cancel goes to the first callback and withdraw-all
        // to the second.
        new DialogFactory.DialogBuilder(this).setTitle(null).setMessage(String.format(getString(R.string.payaccount_balance_withdraw_all_dialog_content), new Object[]{serviceCharge, feeDecimal})).setNegativeButton(getString(R.string.cancel), WithdrawActivityFirstDialogCallback.create(this)).setPositiveButton(getString(R.string.payaccount_balance_withdraw_all), WithdrawActivitySecondDialogCallback.create(this)).build().show();
    }

    private void dismissWithdrawDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // Cancelling the offer clears the amount instead of keeping the over-balance value.
        setInputContent("");
    }

    private void onDialogConfirm(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // Accepting the offer behaves exactly like tapping the withdraw-all link.
        onWithdrawAllClick();
    }

    // balance left after the fee, never below zero
    private BigDecimal calculateServiceCharge(BalanceRoute balanceRoute) {
        if (PatchProxy.isSupport(new Object[]{balanceRoute}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{BalanceRoute.class}, BigDecimal.class)) {
            return (BigDecimal) PatchProxy.accessDispatch(new Object[]{balanceRoute}, this, changeQuickRedirect, false, "", new Class[]{BalanceRoute.class}, BigDecimal.class);
        }
        BigDecimal total = balanceRoute.totalBalance();
        // For example, a balance of 0.50 at rate 0.001 gives a raw fee of 0.0005, raised to 0.01,
        // leaving 0.49. A balance of 0.01 leaves 0.00, and the floor keeps tiny balances from
        // going negative.
        return AmountUtils.max(AmountUtils.subtract(total, calculateFee(total, balanceRoute.getRate())), AmountUtils.toBigDecimal("0.00"));
    }

    // fee is rate * amount, at least 0.01; zero when amount or rate is zero
    private BigDecimal calculateFee(BigDecimal amount, String rate) {
        if (PatchProxy.isSupport(new Object[]{amount, rate}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{BigDecimal.class, String.class}, BigDecimal.class)) {
            return (BigDecimal) PatchProxy.accessDispatch(new Object[]{amount, rate}, this, changeQuickRedirect, false, "", new Class[]{BigDecimal.class, String.class}, BigDecimal.class);
        }
        // The rate string goes straight into the BigDecimal constructor, so null throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        BigDecimal rateDecimal = new BigDecimal(rate);
        // This early return keeps the 0.01 floor from charging a fee on a zero amount or a zero
        // rate.
        if (AmountUtils.compare(amount, BigDecimal.ZERO) == 0 || AmountUtils.compare(rateDecimal, BigDecimal.ZERO) == 0) {
            return AmountUtils.toBigDecimal("0.00");
        }
        // For example, rate 0.006 on 500 gives 3, while rate 0.006 on 1 gives 0.006, raised to
        // 0.01.
        return AmountUtils.max(AmountUtils.multiply(rateDecimal, amount), AmountUtils.toBigDecimal("0.01"));
    }

    private WithdrawVerifyPswDialogConfig buildWithdrawRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], WithdrawVerifyPswDialogConfig.class)) {
            return (WithdrawVerifyPswDialogConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], WithdrawVerifyPswDialogConfig.class);
        }
        // Packs the amount, card id, rate and withdraw number that the identity-verification
        // screen receives as extra_psw_dialog_config. The amount is read from the field at call
        // time.
        WithdrawVerifyPswDialogConfig withdrawVerifyPswDialogConfig = new WithdrawVerifyPswDialogConfig();
        withdrawVerifyPswDialogConfig.setAmount(String.valueOf(getInputAmount()));
        // The card id is set only when card info exists; otherwise it stays unset on the config.
        if (this.payment.getCardInfo() != null) {
            withdrawVerifyPswDialogConfig.setCardId(this.payment.getCardInfo().getBankCard());
        }
        withdrawVerifyPswDialogConfig.setRate(this.balanceRoute.getRate());
        withdrawVerifyPswDialogConfig.setWithdrawNo(this.balanceRoute.getWithdrawNo());
        return withdrawVerifyPswDialogConfig;
    }

    private void startIdentityAuth(WithdrawVerifyPswDialogConfig data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{WithdrawVerifyPswDialogConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "", new Class[]{WithdrawVerifyPswDialogConfig.class}, Void.TYPE);
            return;
        }
        // Launched with startActivity rather than for a result, so this screen gets no callback
        // when verification finishes.
        Intent intent = new Intent(this, WithdrawIdentityAuthActivity.class);
        intent.putExtra("extra_psw_dialog_config", data);
        intent.putExtra("extra_cid", "WithdrawActivity");
        intent.putExtra("verify_type", 25);
        startActivity(intent);
    }
}
