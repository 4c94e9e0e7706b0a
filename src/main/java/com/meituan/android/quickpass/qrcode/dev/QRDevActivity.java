/*
 * Developer settings screen that switches the shared ServerEnvironment between the TEST, DEV,
 * STAGE and PRO hosts and shows the current base and pay URLs. onCreate binds four host buttons
 * and a web page button to listener objects, which call back into private methods through the
 * public static on…Click bridges. Each host action hands a HostType to ServerEnvironment through
 * setHostType and then shows a toast. The two CellView labels are filled once in onCreate and are
 * refilled whenever ServerEnvironment calls onEnvironmentChanged. The activity registers as a
 * listener in onCreate and unregisters in onDestroy.
 */
package com.meituan.android.quickpass.qrcode.dev;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.quickpass.qrcode.QRProgressActivity;
import com.meituan.android.quickpass.qrcode.R;
import com.meituan.android.quickpass.qrcode.webview.QRWebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QRDevActivity extends QRProgressActivity implements ServerEnvironment.EnvironmentListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shows ServerEnvironment.getBaseUrl. It is assigned in onCreate, so refreshHostLabels must
     * not run before then.
     */
    private CellView quickpassHostView;
    /**
     * Shows ServerEnvironment.getPayUrl. Like quickpassHostView, it is null until onCreate finds
     * it.
     */
    private CellView payHostView;

    public QRDevActivity() {
        // Methods that begin with PatchProxy.isSupport hand the call to accessDispatch when
        // changeQuickRedirect redirects them, and their own body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b4bcff53eb2ed7b44a968ea3d46ba99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b4bcff53eb2ed7b44a968ea3d46ba99", new Class[0], Void.TYPE);
        }
    }

    private void applyTestHost(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b501a12c2b9803f890d8297da2822b53", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b501a12c2b9803f890d8297da2822b53", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The labels are not refreshed here. They update through onEnvironmentChanged once ServerEnvironment
        // notifies its listeners.
        setHostType(HostType.TEST);
        DialogToast.show(this, "环境已一键TEST");
    }

    /**
     * Public static bridge so that TestHostClickListener, a separate class, can reach the private
     * applyTestHost.
     */
    public static void onTestClick(QRDevActivity qRDevActivity, View view) {
        qRDevActivity.applyTestHost(view);
    }

    private void applyDevHost(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d96abae54388b32627947ef65f92e976", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d96abae54388b32627947ef65f92e976", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Same order as applyTestHost: ServerEnvironment is updated first, so if setEnvironment
        // throws, no toast appears.
        setHostType(HostType.DEV);
        DialogToast.show(this, "环境已一键DEV");
    }

    public static void onDevClick(QRDevActivity qRDevActivity, View view) {
        qRDevActivity.applyDevHost(view);
    }

    private void applyStageHost(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0dfaf8c705cece6a48d621acdf10ffda", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0dfaf8c705cece6a48d621acdf10ffda", new Class[]{View.class}, Void.TYPE);
            return;
        }
        setHostType(HostType.STAGE);
        DialogToast.show(this, "环境已一键STAGE");
    }

    public static void onStageClick(QRDevActivity qRDevActivity, View view) {
        qRDevActivity.applyStageHost(view);
    }

    private void applyProHost(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6b6adb5334027e2b55cb23986fa5054e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6b6adb5334027e2b55cb23986fa5054e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // PRO follows the same path as the other three host types, with its own toast text.
        setHostType(HostType.PRO);
        DialogToast.show(this, "环境已一键主干");
    }

    public static void onProClick(QRDevActivity qRDevActivity, View view) {
        qRDevActivity.applyProHost(view);
    }

    private void openKnbPage(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "40bfae793bdee860d44562c9d4a46c9d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "40bfae793bdee860d44562c9d4a46c9d", new Class[]{View.class}, Void.TYPE);
        } else {
            // Opens one fixed test address in QRWebViewActivity. The selected host does not change
            // this page.
            QRWebViewActivity.start(this, "http://knb.i.test.example/page/125");
        }
    }

    public static void onKnbClick(QRDevActivity qRDevActivity, View view) {
        qRDevActivity.openKnbPage(view);
    }

    private void refreshHostLabels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21b3487f7d768c2ac1ec00adc15c37a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21b3487f7d768c2ac1ec00adc15c37a7", new Class[0], Void.TYPE);
            return;
        }
        // Both values are read from the singleton on each call, so the labels show what
        // ServerEnvironment holds now rather than the HostType this screen last passed.
        this.quickpassHostView.setDescription(ServerEnvironment.getInstance().getBaseUrl());
        this.payHostView.setDescription(ServerEnvironment.getInstance().getPayUrl());
    }

    /**
     * Only forwards to ServerEnvironment. Label refresh and any other effects depend on it calling back into its
     * listeners.
     */
    public void setHostType(HostType hostType) {
        if (PatchProxy.isSupport(new Object[]{hostType}, this, changeQuickRedirect, false, "54a8c39a2940afe3b5e17f111842352a", 4611686018427387904L, new Class[]{HostType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hostType}, this, changeQuickRedirect, false, "54a8c39a2940afe3b5e17f111842352a", new Class[]{HostType.class}, Void.TYPE);
        } else {
            ServerEnvironment.getInstance().setEnvironment(hostType);
        }
    }

    @Override
    public void onEnvironmentChanged(ServerEnvironment serverEnvironment) {
        if (PatchProxy.isSupport(new Object[]{serverEnvironment}, this, changeQuickRedirect, false, "d7b7b0bbf7327a13ba22ef6bfafd4390", 4611686018427387904L, new Class[]{ServerEnvironment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serverEnvironment}, this, changeQuickRedirect, false, "d7b7b0bbf7327a13ba22ef6bfafd4390", new Class[]{ServerEnvironment.class}, Void.TYPE);
        } else {
            // The ServerEnvironment argument is not used. refreshHostLabels rereads the singleton
            // through getInstance.
            refreshHostLabels();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "3b7626c514f04c6e756a4ce91e662f3e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "3b7626c514f04c6e756a4ce91e662f3e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.quickpass_qr_activity_dev_settings);
        // The up arrow enabled below reaches onOptionsItemSelected as android.R.id.home, and that
        // handler finishes the activity.
        setSupportActionBar((Toolbar) findViewById(R.id.about_toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The label views are found before addListener, so a notification after registration never
        // reaches refreshHostLabels while these fields are null.
        this.quickpassHostView = (CellView) findViewById(R.id.tv_quickpass_host);
        this.payHostView = (CellView) findViewById(R.id.tv_pay_host);
        findViewById(R.id.state_test).setOnClickListener(TestHostClickListener.create(this));
        findViewById(R.id.state_dev).setOnClickListener(DevHostClickListener.create(this));
        findViewById(R.id.state_stage).setOnClickListener(QRDevClickHandlerC.create(this));
        findViewById(R.id.state_pro).setOnClickListener(ProHostClickListener.create(this));
        // Registration comes first and the direct refreshHostLabels call fills the labels at
        // start. Later host changes arrive through onEnvironmentChanged.
        ServerEnvironment.getInstance().addListener(this);
        refreshHostLabels();
        findViewById(R.id.start_knb).setOnClickListener(KnbClickListener.create(this));
    }

    @Override
    public void onDestroy() {
        // Pairs with addListener in onCreate, so later environment changes stop reaching this
        // activity. This method has no PatchProxy check, so it runs even when other methods are
        // redirected.
        ServerEnvironment.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "db63b3e2d923b87b8f11f0e8e79431c6", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "db63b3e2d923b87b8f11f0e8e79431c6", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the home item is acted on. true is returned for every item, including unhandled
        // ones, so none falls through to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
