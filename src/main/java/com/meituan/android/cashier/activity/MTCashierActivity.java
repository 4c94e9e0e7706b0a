/*
 * Runs one order's payment. onCreate reads the trade number and token from the launch URI's query,
 * falling back to the intent extras, then sends the routing request. Its answer picks either the
 * flash pay fragment, loaded by class name, or MTCashierFragment with the common or wallet
 * cashier. Answers under codes 1 and 3 go to PayManager. Its onResult callback, like the order
 * query sent after returning from another app, ends in onPaySuccess. The steps share the order
 * fields, the expiry flag set by the timer callback, and the third-party flag set through
 * setThirdPartyPaying.
 */
package com.meituan.android.cashier.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.fragment.MTCashierFragment;
import com.meituan.android.cashier.model.bean.Cashier;
import com.meituan.android.cashier.model.bean.CashierInfo;
import com.meituan.android.cashier.model.bean.OrderResult;
import com.meituan.android.cashier.model.bean.PayResult;
import com.meituan.android.cashier.model.params.PayParams;
import com.meituan.android.cashier.payer.PayManager;
import com.meituan.android.cashier.payer.PayResultDetail;
import com.meituan.android.cashier.retrofit.CashierRequestService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;

/**
 * The cashier of an order (trade number and pay token, from the launch link or the extras):
 * asks the pay server which cashier the order opens in, shows it, pays through the chosen channel
 * and finishes with RESULT_OK and pay_result 1 once the order is paid.
 */
public class MTCashierActivity extends PayBaseActivity implements MTCashierFragment.TimerCallbacks, DataCallback, PayManager.PayCallback {

    /** The codes MTCashierFragment pays and changes bank with. */
    private static final int REQUEST_PAY_ORDER = 1;
    private static final int REQUEST_CHANGE_BANK = 3;
    /**
     * Codes of the requests this activity sends itself; onRequestException handles each of them
     * differently from the fragment's codes.
     */
    private static final int REQUEST_ROUTING = 100;
    private static final int REQUEST_QUERY_ORDER = 101;
    /**
     * Loaded by name through Fragment.instantiate, so renaming or moving that class breaks flash
     * pay without a compile error.
     */
    private static final String FLASH_PAY_FRAGMENT = "com.meituan.android.cashier.fragment.MTCFlashPayFragment";

    private String tradeNo;
    private String payToken;
    /**
     * Optional; when present it is opened inside this app after payment.
     */
    private String callbackUrl;
    private String extraData;
    private CashierInfo cashierInfo;
    private PayParams payParams;
    /**
     * Set by onTimerExpired and never cleared, so once the order expires canPay stays false for
     * the rest of this activity's life.
     */
    private boolean expired;
    /**
     * Set by callers before they hand off to another app; onResume clears it and queries the order
     * once for each hand-off.
     */
    private boolean thirdPartyPaying;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cashier__layout_content);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Uri.getQueryParameter throws on opaque URIs, so only hierarchical ones are read.
        if (uri != null && uri.isHierarchical()) {
            tradeNo = uri.getQueryParameter("trans_id");
            payToken = uri.getQueryParameter("pay_token");
            callbackUrl = uri.getQueryParameter("callback_url");
            extraData = uri.getQueryParameter("extra_data");
        }
        // Extras are used only when the URI gave no trade number; then all four values come from
        // the extras, replacing anything read from the URI.
        if (TextUtils.isEmpty(tradeNo)) {
            tradeNo = intent.getStringExtra("trade_number");
            payToken = intent.getStringExtra("pay_token");
            callbackUrl = intent.getStringExtra("callback_url");
            extraData = intent.getStringExtra("extra_data");
        }
        // Without both values no request can be made, so the activity closes with the default
        // RESULT_CANCELED.
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
            finish();
            return;
        }
        RetrofitManager.getInstance().create(CashierRequestService.class, this, REQUEST_ROUTING)
                .startRouting(tradeNo, payToken, callbackUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a third party pay app without an answer: the order may be paid all the same.
        if (thirdPartyPaying) {
            // Cleared before the query is sent, so a later onResume does not send a second one.
            thirdPartyPaying = false;
            RetrofitManager.getInstance().create(CashierRequestService.class, this, REQUEST_QUERY_ORDER)
                    .queryOrder(tradeNo, payToken);
        }
    }

    private void showCashier(CashierInfo info) {
        this.cashierInfo = info;
        // Flash pay wins whenever the routing answer carries it; the order fields and route info
        // go to that fragment as arguments.
        if (info.getFlashPay() != null) {
            Bundle args = new Bundle();
            args.putString("trade_number", tradeNo);
            args.putString("pay_token", payToken);
            args.putString("callback_url", callbackUrl);
            args.putString("extra_data", extraData);
            args.putSerializable("route_info", info.getFlashPay());
            showFragment(Fragment.instantiate(this, FLASH_PAY_FRAGMENT, args));
        } else {
            showCommonCashier();
        }
    }

    private void showCommonCashier() {
        // The common cashier is used first and the wallet cashier only when common is absent. With
        // neither, or before any routing answer, the activity closes.
        Cashier cashier = cashierInfo == null ? null : (cashierInfo.getCommon() != null ? cashierInfo.getCommon() : cashierInfo.getWallet());
        if (cashier == null) {
            finish();
            return;
        }
        MTCashierFragment fragment = new MTCashierFragment();
        fragment.setCashierData(tradeNo, payToken, cashier);
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets an answer that arrives after onSaveInstanceState still swap
        // the fragment instead of throwing; that swap may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    public boolean canPay() {
        return !expired;
    }

    /** The order has expired: say so and close the cashier. */
    public void handleCannotPay(Activity activity) {
        // The dialog cannot be cancelled, so its button is the only way out, and it finishes this
        // activity whichever activity showed the dialog.
        new DialogFactory.DialogBuilder(activity).setMessage(getString(R.string.cashier__order_expired))
                .setButton(getString(R.string.cashier__ok), dialog -> finish()).setCancelable(false).build().show();
    }

    /** Flash pay gave way to the other pay types. */
    public void onFlashPayExit() {
        showCommonCashier();
    }

    public void setThirdPartyPaying(boolean thirdPartyPaying) {
        this.thirdPartyPaying = thirdPartyPaying;
    }

    @Override
    public void onTimerExpired() {
        expired = true;
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        // Codes not listed here are ignored.
        switch (requestCode) {
            case REQUEST_ROUTING:
                showCashier((CashierInfo) result);
                break;
            case REQUEST_PAY_ORDER:
            case REQUEST_CHANGE_BANK:
                pay((PayResult) result);
                break;
            case REQUEST_QUERY_ORDER:
                // A query answer that is not a paid OrderResult leaves the cashier open.
                if (result instanceof OrderResult && ((OrderResult) result).isResult()) {
                    onPaySuccess();
                }
                break;
            default:
                break;
        }
    }

    private void pay(PayResult result) {
        if (result == null) {
            return;
        }
        // A non-empty URL is handed to PayManager in place of the pay info string.
        String payInfo = !TextUtils.isEmpty(result.getUrl()) ? result.getUrl() : result.getPayInfo();
        PayManager.getInstance().pay(this, result.getPayType(), payInfo, tradeNo, this);
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        // A failed order query shows no error and leaves the cashier as it is.
        if (requestCode == REQUEST_QUERY_ORDER) {
            return;
        }
        PayErrorChecker.handleException(this, exception, MTCashierActivity.class);
        // Other failures are reported through PayErrorChecker, but only a routing failure closes
        // the activity, because without routing there is no cashier to show.
        if (requestCode == REQUEST_ROUTING) {
            finish();
        }
    }

    @Override
    public void onResult(String payChannel) {
    }

    /** 1 paid, 0 failed, -1 cancelled; quick bank's 10 and 11 leave the cashier as it is. */
    @Override
    public void onResult(String payChannel, int result, PayResultDetail data) {
        if (result == 1) {
            onPaySuccess();
        } else if (result == 0) {
            DialogToast.show(this, data != null && !TextUtils.isEmpty(data.getMessage()) ? data.getMessage() : getString(R.string.cashier__pay_fail));
        }
    }

    /** Paid: the order's callback page opens, and the caller gets RESULT_OK with pay_result 1. */
    private void onPaySuccess() {
        if (!TextUtils.isEmpty(callbackUrl)) {
            // setPackage limits the callback link to this app's own activities.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl)).setPackage(getPackageName()));
        }
        Intent data = new Intent();
        data.putExtra("pay_result", 1);
        data.putExtra("extra_data", extraData);
        // extra_data goes back as it came in, and is null when none was given.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so that fragments get their results. Every result is then forwarded, so
        // PayManager can finish channels that ran in another activity.
        PayManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
