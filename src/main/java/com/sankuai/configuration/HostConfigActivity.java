/*
 * Developer screen that switches backend host environments, lets hosts be customised, controls
 * PortM mocking and runs a one-cent test payment. onCreate inflates the layout and wires the
 * order, environment and scan buttons. The environment buttons apply a preset through
 * ConfigManager and then refresh the three custom-host views; onStop saves every non-empty custom
 * host into its EnvConfig in the "evn-config" preferences. The order button sends a request tagged
 * with paymentRequestCode, and the DataCallback methods show and dismiss a dialog around it. On
 * success they launch the payment with payResultRequestCode, and onActivityResult turns the
 * returned pay_result into a toast.
 */
package com.sankuai.configuration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.configuration.order.OrderParamsUtils;
import com.sankuai.configuration.order.OrderRequestService;
import com.sankuai.configuration.order.PayOrderParam;
import com.sankuai.configuration.order.PayRetrofitManager;
import com.sankuai.configuration.portm.PortmCaptureActivity;
import com.sankuai.configuration.portm.PortmMockConfig;

import java.util.HashMap;

public final class HostConfigActivity extends ConchBaseActivity implements DataCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gives access to the two request codes through its static helpers; assigned once by the
     * static initializer below.
     */
    public static final Companion companion;
    // Request id of the order request
    private static int paymentRequestCode = 1111;
    // Request code of the payment activity
    private static int payResultRequestCode = 2222;
    /**
     * Maps a view id to the View found for it; created on the first findCachedView call.
     */
    private HashMap viewCache;

    static {
        Companion instance = null;
        // When PatchProxy reports a patch for the static initializer, the patch runs instead and
        // neither the companion nor the request codes are set here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "76368dc2155763f04c2c232a68895379", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "76368dc2155763f04c2c232a68895379", new Class[0], Void.TYPE);
        } else {
            instance = new Companion();
            paymentRequestCode = 1111;
            payResultRequestCode = 2222;
        }
        // Stays null when the static initializer is patched
        companion = instance;
    }

    /**
     * The body only hands construction to a patch when one is present; otherwise nothing beyond
     * the superclass constructor runs.
     */
    public HostConfigActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5439435d25949e4696d1a7ebb1126f8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5439435d25949e4696d1a7ebb1126f8e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reads the two static request codes through private getters; callers reach them with
     * paymentRequestCodeOf and payResultRequestCodeOf, passing the companion instance.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Companion() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1dfb35cc4cc08a2a1602c1993f2132f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1dfb35cc4cc08a2a1602c1993f2132f3", new Class[0], Void.TYPE);
            }
        }

        private final int getPaymentRequestCode() {
            return HostConfigActivity.paymentRequestCode;
        }

        public static final int paymentRequestCodeOf(Companion companion) {
            return companion.getPaymentRequestCode();
        }

        private final int getPayResultRequestCode() {
            return HostConfigActivity.payResultRequestCode;
        }

        public static final int payResultRequestCodeOf(Companion companion) {
            return companion.getPayResultRequestCode();
        }
    }

    /**
     * Calls refresh on the pay, passport and open custom-host views; the environment listener
     * calls it after applying a preset so those views match the hosts just set.
     */
    private final void refreshCustomHosts() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d30b6257203592cc827c3e701f95a2b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d30b6257203592cc827c3e701f95a2b3", new Class[0], Void.TYPE);
        } else {
            ((CustomHostConfigView) findCachedView(R.id.customHostPay)).refresh();
            ((CustomHostConfigView) findCachedView(R.id.customHostPassport)).refresh();
            ((CustomHostConfigView) findCachedView(R.id.customHostOpen)).refresh();
        }
    }

    /**
     * Wires the orderOneCent button to send a test order whose callbacks come back to this
     * activity.
     */
    private final void setupOrderButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a50809547d75aa4790ea9079f46a6b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a50809547d75aa4790ea9079f46a6b2", new Class[0], Void.TYPE);
        } else {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {

                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bc582ad58aea7c3d52c1205f90fbd423", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bc582ad58aea7c3d52c1205f90fbd423", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.orderOneCent:
                            // The service is created with this activity as DataCallback and
                            // paymentRequestCode as the request id, which is how onRequestStart,
                            // onRequestSuccess, onRequestException and onRequestFinal recognise
                            // this order; the order params request an amount of "0.01".
                            PayRetrofitManager.getInstance().createPayService(OrderRequestService.class, HostConfigActivity.this, HostConfigActivity.Companion.paymentRequestCodeOf(HostConfigActivity.companion)).genTransOrder(OrderParamsUtils.buildOrderParams(HostConfigActivity.this, 0, "0.01"));
                            break;
                    }
                }
            };
            ((Button) findCachedView(R.id.orderOneCent)).setOnClickListener(onClickListener);
        }
    }

    /**
     * One listener serves all four preset buttons and picks the preset by view id; the
     * ConfigManager instance is fetched once from the application context and captured by the
     * listener.
     */
    private final void setupEnvButtons() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0790bd031a2a7cb1660c2c2251d7e3ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0790bd031a2a7cb1660c2c2251d7e3ac", new Class[0], Void.TYPE);
        } else {
            ConfigManager.Companion configManagerCompanion = ConfigManager.companion;
            Context applicationContext = getApplicationContext();
            final ConfigManager configManager = configManagerCompanion.getInstance(applicationContext);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public final void onClick(View it) {

                    if (PatchProxy.isSupport(new Object[]{it}, this, changeQuickRedirect, false, "37fa4b767d8c2b54420273ff137289d2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{it}, this, changeQuickRedirect, false, "37fa4b767d8c2b54420273ff137289d2", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Only the four preset buttons use this listener and each has a case, so env
                    // is always set before the toast; an unmatched id would leave it null and the
                    // toast would show "null".
                    String env = null;
                    switch (it.getId()) {
                        case R.id.oneKeyDev /* 2131755529 */:
                            configManager.applyDevHosts();
                            env = "开发";
                            break;
                        case R.id.oneKeyQa /* 2131755530 */:
                            configManager.applyQaHosts();
                            env = "QA";
                            break;
                        case R.id.oneKeyStaging /* 2131755531 */:
                            configManager.applyStagingHosts();
                            env = "staging";
                            break;
                        case R.id.oneKeyOnline /* 2131755532 */:
                            configManager.applyOnlineHosts();
                            env = "线上";
                            break;
                    }
                    // Refresh runs after the apply call so the custom-host views read the new
                    // hosts; the toast then names the environment, e.g. a click on oneKeyStaging
                    // shows the staging label.
                    HostConfigActivity.this.refreshCustomHosts();
                    DialogToast.show(HostConfigActivity.this.getApplicationContext(), "已切换到【" + env + "】环境");
                }
            };
            ((Button) findCachedView(R.id.oneKeyDev)).setOnClickListener(onClickListener);
            ((Button) findCachedView(R.id.oneKeyQa)).setOnClickListener(onClickListener);
            ((Button) findCachedView(R.id.oneKeyStaging)).setOnClickListener(onClickListener);
            ((Button) findCachedView(R.id.oneKeyOnline)).setOnClickListener(onClickListener);
        }
    }

    /**
     * Wires hostScan and hostClosePortm to one listener that branches on view id.
     */
    private final void setupScanButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "febd93a5957fa2d9e0434d9f42b5e732", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "febd93a5957fa2d9e0434d9f42b5e732", new Class[0], Void.TYPE);
            return;
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {

                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c842f23909c135198f99c99e738dac8b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c842f23909c135198f99c99e738dac8b", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                switch (view.getId()) {
                    case R.id.hostClosePortm:
                        // Acts only while PortM is enabled: it disables PortM and sets the same
                        // "closed" label that onResume uses. A click while PortM is already off
                        // does nothing.
                        if (PortmMockConfig.PortmManagerSingleton.getInstance().isEnabled(HostConfigActivity.this)) {
                            PortmMockConfig.PortmManagerSingleton.getInstance().disable(HostConfigActivity.this);
                            Button hostClosePortm = (Button) HostConfigActivity.this.findCachedView(R.id.hostClosePortm);
                            hostClosePortm.setText("PortM已关闭");
                            return;
                        }
                        return;
                    case R.id.hostScan /* 2131755527 */:
                        // Opens the capture screen; when it closes, onResume relabels the PortM
                        // button from the current enabled state.
                        HostConfigActivity.this.startActivity(new Intent(HostConfigActivity.this, PortmCaptureActivity.class));
                        return;
                    default:
                        return;
                }
            }
        };
        ((Button) findCachedView(R.id.hostScan)).setOnClickListener(onClickListener);
        ((Button) findCachedView(R.id.hostClosePortm)).setOnClickListener(onClickListener);
    }

    @Override // com.meituan.android.paybase.request.DataCallback
    public void onRequestSuccess(int id, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, "0024e31afcfc96ec41789650c366caf4", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), result}, this, changeQuickRedirect, false, "0024e31afcfc96ec41789650c366caf4", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        if (id == Companion.paymentRequestCodeOf(companion)) {
            PayOrderParam payOrderParam = (PayOrderParam) result;
            PaymentNavigator.launchTransaction(this, payOrderParam.getTransId(), payOrderParam.getPayToken(), "", Companion.payResultRequestCodeOf(companion));
        }
    }

    @Override // com.meituan.android.paybase.request.DataCallback
    public void onRequestException(int id, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, "c2bb1e9a35928b68e27c8696a9b38f1c", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, "c2bb1e9a35928b68e27c8696a9b38f1c", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        if (id == Companion.paymentRequestCodeOf(companion) && (e instanceof PayRequestException)) {
            DialogToast.show(this, e.getMessage());
        } else {
            PayErrorChecker.handleException(this, e, (String) null);
        }
    }

    @Override // com.meituan.android.paybase.request.DataCallback
    public void onRequestFinal(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "0c675fa4e21ff1f8a6e4bc4f0b90a15e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "0c675fa4e21ff1f8a6e4bc4f0b90a15e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (id == Companion.paymentRequestCodeOf(companion)) {
            dismissDialog();
        }
    }

    @Override // com.meituan.android.paybase.request.DataCallback
    public void onRequestStart(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "212071a10a27683d6ce0ee821c5a4afc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "212071a10a27683d6ce0ee821c5a4afc", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (id == Companion.paymentRequestCodeOf(companion)) {
            showHelloPayDialog();
        }
    }

    /**
     * Looks up views through a lazily created HashMap keyed by the boxed id, so each findViewById
     * result is found once and reused.
     */
    public View findCachedView(int id) {

        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A stored null counts as a miss, so an id with no view is searched again on every call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "6e18f492919e10168c088838df2b32fb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "6e18f492919e10168c088838df2b32fb", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results from the payment launched with payResultRequestCode and RESULT_OK are
        // shown. A pay_result of 1 shows the completed toast and 3 the failed toast. Any other
        // value, including -1 when the extra is missing, shows the fallback error toast; other
        // result codes show nothing.
        if (requestCode == Companion.payResultRequestCodeOf(companion) && resultCode == RESULT_OK) {
            if (intent.getIntExtra("pay_result", -1) == 1) {
                DialogToast.show(this, "支付完成");
            } else if (intent.getIntExtra("pay_result", -1) == 3) {
                DialogToast.show(this, "支付失败");
            } else {
                DialogToast.show(this, "其他错误，联系王磊（wanglei01）");
            }
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "3c77a073055173c659b848ed0481d9d5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "3c77a073055173c659b848ed0481d9d5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The layout must be set before the setup calls, because they look up buttons through
        // findCachedView, which would otherwise store null for each id.
        setContentView(R.layout.conch_host_config);
        setupOrderButton();
        setupEnvButtons();
        setupScanButtons();
        // The setup methods only attach listeners; no host is applied until a button is pressed.
        DialogToast.show(this, "已进入开发者模式");
    }

    @Override // android.app.Activity
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fced93afe4b6f55237f76734e5ac138", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fced93afe4b6f55237f76734e5ac138", new Class[0], Void.TYPE);
            return;
        }
        // Sets the PortM button label from the live enabled state each time the screen resumes,
        // e.g. after returning from the capture screen.
        if (PortmMockConfig.PortmManagerSingleton.getInstance().isEnabled(this)) {
            Button hostClosePortm = (Button) findCachedView(R.id.hostClosePortm);
            hostClosePortm.setText("PortM开启,点击关闭");
        } else {
            Button hostClosePortm = (Button) findCachedView(R.id.hostClosePortm);
            hostClosePortm.setText("PortM已关闭");
        }
        super.onResume();
    }

    @Override // android.app.Activity
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03f04a09cddbd903bee351334272c66b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03f04a09cddbd903bee351334272c66b", new Class[0], Void.TYPE);
            return;
        }
        ConfigManager.Companion configManagerCompanion = ConfigManager.companion;
        Context applicationContext = getApplicationContext();
        ConfigManager configManager = configManagerCompanion.getInstance(applicationContext);
        // Opens the "evn-config" preferences in private mode (0); each EnvConfig writes its
        // current host into this file under its own key.
        SharedPreferences sharedPreferences = getSharedPreferences("evn-config", 0);
        // Each save happens only when the view's custom host is non-empty, so a blank field leaves
        // the stored host for that config unchanged.
        if (!TextUtils.isEmpty((CharSequence) ((CustomHostConfigView) findCachedView(R.id.customHostPay)).getCustomHost())) {
            EnvConfig payConfig = configManager.getPayConfig();
            String customHost = ((CustomHostConfigView) findCachedView(R.id.customHostPay)).getCustomHost();
            payConfig.saveCurrentEnv(customHost, sharedPreferences);
        }
        if (!TextUtils.isEmpty((CharSequence) ((CustomHostConfigView) findCachedView(R.id.customHostPay)).getCustomHost())) {
            EnvConfig qrcodeConfig = configManager.getQrcodeConfig();
            String customHost = ((CustomHostConfigView) findCachedView(R.id.customHostPay)).getCustomHost();
            qrcodeConfig.saveCurrentEnv(customHost, sharedPreferences);
        }
        if (!TextUtils.isEmpty((CharSequence) ((CustomHostConfigView) findCachedView(R.id.customHostPay)).getCustomHost())) {
            EnvConfig cardToSignConfig = configManager.getCardToSignConfig();
            String customHost = ((CustomHostConfigView) findCachedView(R.id.customHostPay)).getCustomHost();
            cardToSignConfig.saveCurrentEnv(customHost, sharedPreferences);
        }
        if (!TextUtils.isEmpty((CharSequence) ((CustomHostConfigView) findCachedView(R.id.customHostPassport)).getCustomHost())) {
            EnvConfig passportConfig = configManager.getPassportConfig();
            String customHost = ((CustomHostConfigView) findCachedView(R.id.customHostPassport)).getCustomHost();
            passportConfig.saveCurrentEnv(customHost, sharedPreferences);
        }
        if (!TextUtils.isEmpty((CharSequence) ((CustomHostConfigView) findCachedView(R.id.customHostOpen)).getCustomHost())) {
            EnvConfig openConfig = configManager.getOpenConfig();
            String customHost = ((CustomHostConfigView) findCachedView(R.id.customHostOpen)).getCustomHost();
            openConfig.saveCurrentEnv(customHost, sharedPreferences);
        }
        // The saves run before super.onStop, while the custom-host views are still reachable
        // through the cache.
        super.onStop();
    }
}
