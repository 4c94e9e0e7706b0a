package com.meituan.android.paybase.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.dialog.progressdialog.PayProgressDialog;
import com.meituan.android.paybase.widgets.errorview.ErrorViewHelper;
import com.meituan.android.paybase.widgets.errorview.NetworkErrorView;
import com.meituan.android.paycommon.lib.config.PayAppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the pay screens: shows at most one waiting dialog at a time and removes it when the
 * screen finishes.
 */
public class PayBaseActivity extends BaseActivity {
    /** Which logo and default text the waiting dialog shows. */
    public enum ProgressDialogType {
        DEFAULT, HELLO_PAY, COMMON_PAY, CASHIER
    }

    protected PayProgressDialog progressDialog;
    /** Set once onDestroy has run. */
    protected boolean destroyed;

    /** Sets the screen's theme before its views are made: the app's THEME style by default. */
    public void initTheme() {
        if (PayBaseConfig.getProvider() instanceof PayAppConfig) {
            Map<PayAppConfig.Key, Integer> styles = ((PayAppConfig) PayBaseConfig.getProvider()).getThemeStyles();
            Integer theme = styles == null ? null : styles.get(PayAppConfig.Key.THEME);
            if (theme != null && theme > 0) {
                setTheme(theme);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
    }

    private PayProgressDialog createProgressDialog(ProgressDialogType type, String text) {
        switch (type == null ? ProgressDialogType.DEFAULT : type) {
            case HELLO_PAY:
                return new PayProgressDialog(this, R.drawable.paybase__mtwallet_logo,
                        !TextUtils.isEmpty(text) ? text : getString(R.string.paybase__progress_dialog_text_1));
            case COMMON_PAY:
                return new PayProgressDialog(this, R.drawable.paybase__progress_dialog_logo,
                        !TextUtils.isEmpty(text) ? text : getString(R.string.paybase__progress_dialog_text_2));
            case CASHIER:
                return new PayProgressDialog(this, R.drawable.paybase__progress_dialog_logo,
                        !TextUtils.isEmpty(text) ? text : getString(R.string.paybase__progress_dialog_text_3));
            default:
                return new PayProgressDialog(this, 0, text);
        }
    }

    public void showProgressDialog(boolean cancelable, ProgressDialogType type, String text) {
        if (!isFinishing() && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = createProgressDialog(type, text);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    public void showProgress(boolean cancelable, ProgressDialogType type, String text) {
        showProgressDialog(cancelable, type, text);
    }

    public void showProgress(ProgressDialogType type) {
        showProgressDialog(true, type, null);
    }

    public void showProgressDialog() {
        showProgressDialog(true, ProgressDialogType.DEFAULT, null);
    }

    public void showDefaultProgressDialog() {
        showProgressDialog();
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public PayProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    /** Puts the network error view over the page; its button calls listener. */
    public void showErrorView(NetworkErrorView.RefreshListener listener) {
        ErrorViewHelper.showErrorView((ViewGroup) findViewById(android.R.id.content), listener, null, null, 0);
    }

    /** The network error view; a page that is a RefreshListener reloads from its button. */
    public void showNetworkError() {
        showErrorView(this instanceof NetworkErrorView.RefreshListener ? (NetworkErrorView.RefreshListener) this : null);
    }

    public void hideErrorView() {
        ErrorViewHelper.hideErrorView((ViewGroup) findViewById(android.R.id.content));
    }

    /** The waiting dialog while it shows, else null. */
    public PayProgressDialog getLoadingDialog() {
        return progressDialog;
    }

    /** Shows title in the title bar; loading also puts up the waiting dialog. */
    public void updateTitle(boolean loading, String title) {
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
        if (loading) {
            showProgressDialog();
        }
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    /** Removes the page's waiting indicator; a page with its own indicator overrides this. */
    public void hideLoading() {
        dismissProgressDialog();
    }

    public void hideDefaultLoading() {
        hideLoading();
    }

    /** The load failed: the network error view, whose button calls listener to load again. */
    public void showLoadingDialog(NetworkErrorView.RefreshListener listener) {
        hideLoading();
        showErrorView(listener);
    }

    /** Whether the page view is reported to analytics when the screen shows. */
    public boolean isFeatureEnabled() {
        return true;
    }

    /** The page's name in analytics. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The page's analytics id; the page view is reported under it when it is set. */
    public String getPageCid() {
        return getPageId();
    }

    public String getPageId() {
        return null;
    }

    public HashMap<String, Object> getPageParams() {
        return new HashMap<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFeatureEnabled() && !TextUtils.isEmpty(getPageCid())) {
            AnalyticsTracker.trackPageView(getPageCid(), getPageParams());
        }
    }

    /** True once the screen is destroyed (no dialog may be shown then). */
    public boolean isActivityDestroyed() {
        return isDestroyed();
    }

    public boolean isPageDestroyed() {
        return isActivityDestroyed();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void finish() {
        dismissProgressDialog();
        super.finish();
    }
}
