/*
 * Shows the account balance page. On creation it reads query parameters from the launching URI,
 * requests the page data and binds it into the amount text, the bottom text and the deposit and
 * withdraw buttons. A deposit or withdraw tap first requests a route, and that route's success
 * callback either opens a real-name authentication URL for a result or starts the deposit or
 * withdraw activity. All network calls share the DataCallback methods and are told apart by
 * request codes 14 (deposit route), 15 (withdraw route) and 16 (page), while 17 and 18 tag
 * authentication results started from the deposit and withdraw routes.
 */
package com.meituan.android.payaccount.balance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.balance.bean.BalancePage;
import com.meituan.android.payaccount.balance.bean.BalanceRoute;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.widgets.errorview.NetworkErrorView;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;

import java.util.HashMap;

public class BalanceActivity extends PayBaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener, DataCallback, NetworkErrorView.RefreshListener {
    private TextView amountView;
    private TextView bottomTextView;
    private Button depositButton;
    private Button withdrawButton;
    /**
     * Last page result that loaded. The FAQ text click and the balance detail menu item both read
     * it and treat null as not loaded.
     */
    private BalancePage balancePage;
    private RelativeLayout normalPageLayout;
    /**
     * Read once in readIntentParams and checked only in onNewIntent to decide whether a new intent
     * ends the activity.
     */
    private String queryValue;
    /**
     * Sent with item-click events and added to the page params. It stays null when the launch
     * intent has no data URI or no scene parameter.
     */
    private String scene;

    // Opens the real-name authentication page if the route asks for it, otherwise the target activity.
    private void launchRoute(Context context, Class<?> cls, BalanceRoute balanceRoute, int requestCode) {
        String realNameAuthenticationUrl = balanceRoute.getRealNameAuthenticationUrl();
        if (!TextUtils.isEmpty(realNameAuthenticationUrl)) {
            // The request code comes back in onActivityResult, which uses 17 or 18 to know whether
            // to retry the deposit or the withdraw route. The target activity is not started in
            // this branch.
            UrlRouter.openUrlForResult(this, realNameAuthenticationUrl, requestCode);
            AnalyticsTracker.logCustom(new AnalyticsTracker.MapBuilder().add("real_name_auth", getString(R.string.payaccount_balance_real_name_authentication)).build());
            return;
        }
        // Started with startActivity, so requestCode is unused here and no result returns to this
        // activity from the target.
        Intent intent = new Intent(context, cls);
        intent.putExtra("extra_balance_route", balanceRoute);
        startActivity(intent);
    }

    private void showPage(BalancePage balancePage2) {
        // A null page leaves the views showing whatever they held before.
        if (balancePage2 != null) {
            this.amountView.setText(balancePage2.getAmount());
            this.bottomTextView.setText(balancePage2.getBottomText());
            // Only a flag of exactly 1 shows the button. Any other value uses GONE, so the hidden
            // button takes no layout space.
            this.depositButton.setVisibility(balancePage2.getDepositButtonFlag() == 1 ? View.VISIBLE : View.GONE);
            this.withdrawButton.setVisibility(balancePage2.getWithdrawButtonFlag() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void reportItemClick(String item) {
        AnalyticsTracker.logEvent("", "", new AnalyticsTracker.MapBuilder().add("scene", this.scene).add("item", item).add("wallet_sdk_version", "4.8.0").build(), AnalyticsTracker.EventType.CLICK, -1);
    }

    /**
     * Called only from onCreate. onNewIntent does not call it again, so scene and queryValue
     * always reflect the first launch URI.
     */
    private void readIntentParams() {
        Uri data = getIntent().getData();
        if (data != null) {
            this.scene = data.getQueryParameter("scene");
            this.queryValue = data.getQueryParameter("");
        }
    }

    private void initViews() {
        setContentView(R.layout.payaccount_balance_page);
        this.amountView = (TextView) findViewById(R.id.balance_sum);
        this.bottomTextView = (TextView) findViewById(R.id.balance_faq);
        this.bottomTextView.setOnClickListener(this);
        this.depositButton = (Button) findViewById(R.id.deposit);
        this.depositButton.setOnClickListener(this);
        this.withdrawButton = (Button) findViewById(R.id.withdraw);
        this.withdrawButton.setOnClickListener(this);
        this.normalPageLayout = (RelativeLayout) findViewById(R.id.network_normal_page);
        // Stays INVISIBLE until the page request succeeds (VISIBLE) or fails (GONE with the error
        // view).
        this.normalPageLayout.setVisibility(View.INVISIBLE);
        // Cancelling the progress dialog leaves the page through onCancel, so backing out of a
        // slow request closes the activity.
        if (getProgressDialog() != null) {
            getProgressDialog().setOnCancelListener(this);
        }
    }

    private void requestBalancePage() {
        // The integer passed to create is the request code echoed to every DataCallback method; it
        // must match the cases in onRequestException and onRequestSuccess.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 16).balancePage();
    }

    private void requestDepositRoute() {
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 14).depositRoute();
    }

    private void requestWithdrawRoute() {
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 15).withdrawRoute();
    }

    @Override
    public void onRequestException(int requestCode, Exception error) {
        // Route failures go to the shared error checker with this class. A page failure replaces
        // the content with the error view, whose refresh calls onRefresh.
        switch (requestCode) {
            case 14:
            case 15:
                PayErrorChecker.handleError(this, error, BalanceActivity.class);
                return;
            case 16:
                this.normalPageLayout.setVisibility(View.GONE);
                showErrorView(this);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 14:
                // A result of any other type is dropped without feedback.
                if (result instanceof BalanceRoute) {
                    launchRoute(this, DepositActivity.class, (BalanceRoute) result, 17);
                    return;
                }
                return;
            case 15:
                if (result instanceof BalanceRoute) {
                    launchRoute(this, WithdrawActivity.class, (BalanceRoute) result, 18);
                    return;
                }
                return;
            case 16:
                // The layout is shown and the error view hidden even when the result is not a
                // BalancePage; the views then keep their earlier text.
                this.normalPageLayout.setVisibility(View.VISIBLE);
                hideErrorView();
                if (result instanceof BalancePage) {
                    this.balancePage = (BalancePage) result;
                    showPage(this.balancePage);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        // The progress dialog shown here is the one whose cancel listener, set in initViews, ends
        // the activity.
        showProgress();
    }

    @Override
    public void onRequestFinal(int requestCode) {
        hideProgress();
    }

    @Override
    public HashMap<String, Object> getPageParams() {
        HashMap<String, Object> pageInfoKeyMap = super.getPageParams();
        // The map gets a null value when the launch URI carried no scene.
        pageInfoKeyMap.put("scene", this.scene);
        return pageInfoKeyMap;
    }

    @Override
    public void onRefresh() {
        // Retry from the error view reloads only the page data.
        requestBalancePage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String paySucReport = "";
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17:
                String authResult = paySucReport;
                // Result code 10 counts as finished authentication, so the deposit route is
                // fetched again and opens DepositActivity if the new route carries no
                // authentication URL.
                if (resultCode == 10) {
                    AnalyticsTracker.logEvent(paySucReport, getString(R.string.payaccount_balance_click_deposit_confirm), null, AnalyticsTracker.EventType.CLICK, -1);
                    requestDepositRoute();
                } else {
                    authResult = "";
                }
                // Logged for every result code under request code 17, whether or not the route was
                // retried.
                AnalyticsTracker.logCustom(new AnalyticsTracker.MapBuilder().add("real_name_auth_result", authResult).build());
                return;
            case 18:
                String authResult2 = paySucReport;
                // Same handling as the deposit case, but a code of 10 retries the withdraw route
                // and can lead to WithdrawActivity.
                if (resultCode == 10) {
                    AnalyticsTracker.logEvent(paySucReport, getString(R.string.payaccount_balance_click_deposit_confirm), null, AnalyticsTracker.EventType.CLICK, -1);
                    requestWithdrawRoute();
                } else {
                    authResult2 = "";
                }
                AnalyticsTracker.logCustom(new AnalyticsTracker.MapBuilder().add("real_name_auth_result", authResult2).build());
                return;
            default:
                return;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Fires when the progress dialog is cancelled.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Deposit and withdraw each log two analytics events and then only request a route;
        // navigation waits for onRequestSuccess.
        if (v.getId() == R.id.deposit) {
            AnalyticsTracker.logEvent("", getString(R.string.payaccount_balance_click_deposit), null, AnalyticsTracker.EventType.CLICK, -1);
            AnalyticsTracker.logCustom(new AnalyticsTracker.MapBuilder().add("click_deposit", getString(R.string.payaccount_balance_click_deposit)).build());
            requestDepositRoute();
        } else if (v.getId() == R.id.withdraw) {
            AnalyticsTracker.logEvent("", getString(R.string.payaccount_balance_click_withdraw), null, AnalyticsTracker.EventType.CLICK, -1);
            AnalyticsTracker.logCustom(new AnalyticsTracker.MapBuilder().add("click_withdraw", getString(R.string.payaccount_balance_click_withdraw)).build());
            requestWithdrawRoute();
        } else if (v.getId() == R.id.balance_faq && this.balancePage != null && !TextUtils.isEmpty(this.balancePage.getBottomLink())) {
            UrlRouter.openUrl(this, this.balancePage.getBottomLink());
            AnalyticsTracker.logCustom(new AnalyticsTracker.MapBuilder().add("click_balance_faq", getString(R.string.payaccount_balance_click_balance_faq)).build());
            reportItemClick("点击常见问题");
        }
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // Parameters are read before the page request so scene is set for any analytics that
        // follows.
        readIntentParams();
        requestBalancePage();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.payaccount_menu_balance_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached page so later reads see it as not loaded.
        this.balancePage = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Finishes when the intent has no true isPressBack extra and queryValue is non-empty and
        // not "0". For example, with queryValue "1" and no extra, finish is called. Execution
        // still goes on to the next check either way.
        if (!(intent.getBooleanExtra("isPressBack", false) || TextUtils.isEmpty(this.queryValue) || TextUtils.equals(this.queryValue, "0"))) {
            finish();
        }
        // Unless the error checker asks to finish, the page is reloaded so the balance reflects
        // any change made in the screens opened from here.
        if (PayErrorChecker.shouldFinish(intent)) {
            finish();
        } else {
            requestBalancePage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.balance_detail) {
            // With no loaded page or an empty detail link, only a network error toast is shown.
            if (this.balancePage == null || TextUtils.isEmpty(this.balancePage.getBalanceDetailLink())) {
                DialogToast.show(this, getString(R.string.payaccount_network_error_toast));
            } else {
                UrlRouter.openUrl(this, this.balancePage.getBalanceDetailLink());
                AnalyticsTracker.logCustom(new AnalyticsTracker.MapBuilder().add("click_balance_detail", getString(R.string.payaccount_balance_click_balance_detail)).build());
                reportItemClick("");
            }
            // The item counts as handled in both branches, so the superclass never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
