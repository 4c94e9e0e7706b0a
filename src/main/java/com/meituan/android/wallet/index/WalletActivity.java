/*
 * Wallet home activity that reads a return URL and a scene from the launching intent's data URI
 * and picks one of two fragments from a remote config switch. onCreate must run
 * DowngradeConfig.init before the switch is read. The same switch choice decides the page name.
 * Pressing back first opens the return URL, if there is one, and a new intent that carries an
 * error finishes the activity.
 */
package com.meituan.android.wallet.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.library.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.downgrading.DowngradeConfig;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.utils.DeviceStateChecker;
import com.meituan.android.paybase.utils.NfcHceChecker;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;

/**
 * Wallet home page, hosting either the dynamic-layout index or the legacy wallet fragment.
 */
public class WalletActivity extends PayBaseActivity {

    /**
     * Starts true from the initializer, so getPageName adds the suffix if it runs before onCreate
     * assigns the real choice.
     */
    private boolean useIndexFragment;
    private String backUrl;

    {
        useIndexFragment = true;
    }

    private String parseBackUrl(Uri uri) {
        if (uri == null) return null;
        // Gives null when the URI has no backURL parameter, so handleBackUrl then does nothing.
        String backURL = uri.getQueryParameter("backURL");
        return backURL;
    }

    private static boolean isDynamicLayoutEnabled() {
        // Read only to be logged with the event below; it has no effect on the result.
        String testStr = DowngradeConfig.getInstance().getValue("horn_performance_test");

        AnalyticsTracker.logEvent("b_7ofc8cxy", new AnalyticsTracker.Builder().add("horn_performance_test", testStr).build());

        // variant "a" of the switch falls back to the legacy wallet page
        if (TextUtils.equals("a", DowngradeConfig.getInstance().getValue("dynamic_layout_wallet_index"))) {
            // Any other value, including a missing one, which TextUtils.equals treats as unequal,
            // returns true. For example, "b" or null selects WalletIndexFragment.
            return false;
        }

        return true;
    }

    public String parseScene(Uri uri) {
        if (uri == null) return null;
        String scene = uri.getQueryParameter("scene");
        return scene;
    }

    public void handleBackUrl() {
        // An empty or null URL skips routing; otherwise the URL is opened before the caller's own
        // back or close handling runs.
        if (!TextUtils.isEmpty(backUrl)) {
            UrlRouter.open(this, backUrl);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackUrl();
        // Runs after the routing so the default back handling still applies.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet__index_activity);
        if (getTitleBar() != null) getTitleBar().hide();

        // Must come before isDynamicLayoutEnabled so the config values it reads are loaded.
        DowngradeConfig.getInstance().init(this);
        backUrl = parseBackUrl(getIntent().getData());
        String scene = parseScene(getIntent().getData());
        // Flags travel as the strings "1" or "0" because they become URL query values in the index
        // fragment path.
        String isSupportHCE = NfcHceChecker.hasNfcHce(this) ? "1" : "0";
        String isRooted = DeviceStateChecker.isRooted() ? "1" : "0";

        useIndexFragment = isDynamicLayoutEnabled();

        if (useIndexFragment) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, WalletIndexFragment.newInstance(isRooted, isSupportHCE, scene))
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, WalletFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent flagged as an error ends the page; other new intents leave it as it is.
        if (PayErrorChecker.hasError(intent)) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        if (useIndexFragment) {
            // Adds the suffix to the base name when the dynamic index is shown, e.g. base "X"
            // becomes "X_new_wallet".
            return super.getPageName() + "_new_wallet";
        } else {
            return super.getPageName();
        }
    }
}
