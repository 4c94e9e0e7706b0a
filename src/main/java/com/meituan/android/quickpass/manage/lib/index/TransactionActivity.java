/*
 * Shows a transaction's amount and the last four account characters on a screen that appears over
 * the lock screen. It also vibrates and reports a page view with device details. start launches it
 * with amount and account extras. onCreate binds the two TextViews before handleIntent fills them,
 * and onNewIntent refreshes them through the same handleIntent when a new intent reaches this
 * instance. DeviceInfo.collectDeviceInfo supplies the device part of the statistics payload.
 */
package com.meituan.android.quickpass.manage.lib.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.quickpass.manage.lib.R;
import com.meituan.android.quickpass.manage.lib.hce.DeviceInfo;
import com.meituan.android.quickpass.manage.lib.hce.HceLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * @className: TransactionActivity
 * @description: 交易页面
 */
public class TransactionActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both views are bound in onCreate; handleIntent writes to them, so it must not run before
     * onCreate has looked them up.
     */
    private TextView amountView;
    private TextView accountView;

    public TransactionActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49417a752342b876901c0dea7a3e6900", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49417a752342b876901c0dea7a3e6900", new Class[0], Void.TYPE);
        }
    }

    /**
     * Callers may pass a non-activity context such as a service, and FLAG_ACTIVITY_NEW_TASK is
     * what lets startActivity work from such a context.
     */
    public static void start(Context context, String amount, String account) {
        if (PatchProxy.isSupport(new Object[]{context, amount, account}, null, changeQuickRedirect, true, "63f6cc353605c382a8c31c29e80e9dd1", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, amount, account}, null, changeQuickRedirect, true, "63f6cc353605c382a8c31c29e80e9dd1", new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else {
            Intent intent = new Intent(context, TransactionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("amount", amount);
            intent.putExtra("account", account);
            context.startActivity(intent);
        }
    }

    private void handleIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "a3e5a0a0936f981f69e5c100e5581dd3", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "a3e5a0a0936f981f69e5c100e5581dd3", new Class[]{Intent.class}, Void.TYPE);
        } else {
            // Nothing is updated unless the amount extra is present, so an intent carrying only an
            // account leaves both views unchanged here.
            if (intent != null && intent.getStringExtra("amount") != null) {
                HceLogger.logError("TransactionActivity获得的金额：" + intent.getStringExtra("amount"));
                // The amount is shown verbatim after a currency prefix with no parsing or
                // formatting, e.g. "12.50" becomes "¥ 12.50".
                amountView.setText("¥ " + intent.getStringExtra("amount"));
                String account = intent.getStringExtra("account");
                if (account != null) {
                    // Keeps only the last four characters, e.g. "ABCD1234" becomes "1234".
                    account = account.substring(account.length() - 4, account.length());
                    accountView.setText(account);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5f1e939b7e338f0585348b0d3a57294d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5f1e939b7e338f0585348b0d3a57294d", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);

            // These flags let the window appear over the keyguard and keep the display on while it
            // is visible.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            setContentView(R.layout.activity_transaction);

            amountView = (TextView) findViewById(R.id.id_money);
            accountView = (TextView) findViewById(R.id.id_quickpass_account);

            // The account view is filled here from the launch intent whether or not an amount
            // extra exists. handleIntent below then sets the amount and, when an amount is
            // present, sets the account again.
            String account = getIntent().getStringExtra("account");
            if (account != null) {
                String lastDigits = account.substring(account.length() - 4, account.length());
                accountView.setText(lastDigits);
            }

            handleIntent(getIntent());

            // Vibrates for 400 milliseconds as a tactile signal that a transaction happened.
            Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(400);

            // The statistics payload holds a JSON of Build fields under DeviceInfo and the
            // shortened account under DevicePan.
            Map<String, Object> val_cids = new HashMap<String, Object>();
            val_cids.put("DeviceInfo", DeviceInfo.collectDeviceInfo());
            // Only the last four characters of the account extra are reported. It is null
            // when none was passed.
            val_cids.put("DevicePan", account == null ? null : account.substring(account.length() - 4));
            // Reported on the "fd" channel under a fixed page identifier, keyed by this activity's
            // page info.
            Statistics.getChannel("fd").writePageView(AppUtil.generatePageInfoKey(this), "c_7ukap9lf", val_cids);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "ff865d5ddd03f5a07e210adcf4a68a53", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "ff865d5ddd03f5a07e210adcf4a68a53", new Class[]{Intent.class}, Void.TYPE);
        } else {
            // Only the new intent is handled. The account set in onCreate from the original intent
            // stays unless the new intent also carries both an amount and an account.
            HceLogger.logError("TransactionActivity onNewIntent");
            super.onNewIntent(intent);
            handleIntent(intent);
        }
    }
}
