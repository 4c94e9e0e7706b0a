/*
 * Face-pay management screen that fetches the user's face-pay status, shows it, and routes to the
 * open or settings flow. Each onResume sends a status request tagged 10131, with this activity as
 * the callback. A successful reply stores the status, sets the action button text, shows the shop
 * link when shops exist and rebuilds the menu. A failed reply hands over a retry listener, and the
 * showNetError flag marks retried requests so they get a loading indicator and an error toast; the
 * flag is cleared when a request finishes. The action button starts the result page under request
 * code 10121, and the page's outcome is shown as a toast.
 */
package com.sankuai.facepay.open.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.widgets.errorview.NetworkErrorView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.base.FacePayBaseActivity;
import com.sankuai.facepay.network.PayRequestErrorHandler;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.bean.FacePayStatus;
import com.sankuai.facepay.open.retrofit.FacePayOpenService;
import com.sankuai.facepay.open.ui.ShopDialog;


public class FacePayManagerActivity extends FacePayBaseActivity implements View.OnClickListener, DataCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button actionButton;
    private Menu menu;
    /**
     * True until the help item has been inflated into the menu, so repeated onCreateOptionsMenu
     * calls cannot add it twice.
     */
    private boolean menuPending;
    /**
     * Retry listener built on the first failure and reused for every later one.
     */
    private NetworkErrorView.RefreshListener retryDialog;
    private View shopCheckView;
    private ShopDialog shopListDialog;
    /**
     * Last non-null status reply; it stays null until a request succeeds, and the click handler
     * and the menu read it.
     */
    private FacePayStatus status;
    /**
     * Set by the retry listener and cleared in onRequestFinal; while it is true, a request start
     * shows loading and a failure shows a toast.
     */
    private boolean showNetError;

    public FacePayManagerActivity() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.menuPending = true;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String getPageId() {
        return "";
    }

    /**
     * These static accessors let the anonymous retry listener in onRequestException reach the
     * private request method and flag.
     */
    public static void refreshStatus(FacePayManagerActivity facePayManagerActivity) {
        facePayManagerActivity.requestStatus();
    }

    public static boolean setShowNetError(FacePayManagerActivity facePayManagerActivity, boolean value) {
        facePayManagerActivity.showNetError = value;
        return value;
    }

    private void openResultPage() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Requires status to be non-null, which onClick checks before calling; the status
            // travels as an extra, and the reply returns to onActivityResult under request code
            // 10121.
            Intent intent = new Intent(this, FacePayOpenResultManagerActivity.class);
            intent.setPackage(getPackageName());
            intent.putExtra("", this.status);
            startActivityForResult(intent, 10121);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
    }

    private void requestStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            // The handler builds the service with this activity as its DataCallback, so the reply
            // arrives at onRequestStart, Success, Exception and Final carrying request code 10131.
            PayRequestErrorHandler.getInstance().create(FacePayOpenService.class, this, 10131).getFacePayStatus();
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.showNetError) {
            // Loading is only shown for requests retried from the error view
            showDefaultLoading();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (requestCode == 10131) {
            FacePayStatus facePayStatus = (FacePayStatus) result;
            if (facePayStatus != null) {
                hideErrorView();
                this.actionButton.setVisibility(View.VISIBLE);
                // An onOff of 0 shows the open-now label, and any other value shows the
                // check-settings label.
                if (facePayStatus.getOnOff() == 0) {
                    this.actionButton.setText(R.string.facepay_open_right_now);
                } else {
                    this.actionButton.setText(R.string.facepay_open_check_setting);
                }
                // The shop link appears only for a non-empty list; a null or empty list hides it.
                if (CollectionUtils.isEmpty(facePayStatus.getShopList())) {
                    this.shopCheckView.setVisibility(View.GONE);
                } else {
                    this.shopCheckView.setVisibility(View.VISIBLE);
                }
                this.status = facePayStatus;
                // Before the menu exists, its creation adds the help item.
                if (this.menu != null) {
                    onCreateOptionsMenu(this.menu);
                }
            }
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // The toast appears only on a retry the user started, so the first failure after onResume
        // hands over the retry listener without it.
        if (this.showNetError) {
            DialogToast.showToast(this, getString(R.string.face_pay_net_error));
        }
        // The listener is created once and then reused; its onRefresh sets showNetError before
        // requesting again, so the retried request shows loading and, if it fails, a toast.
        if (this.retryDialog == null) {
            this.retryDialog = new NetworkErrorView.RefreshListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRefresh() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
                        return;
                    }
                    FacePayManagerActivity.setShowNetError(FacePayManagerActivity.this, true);
                    FacePayManagerActivity.refreshStatus(FacePayManagerActivity.this);
                }
            };
        }
        showLoadingDialog(this.retryDialog);
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Because the flag is cleared here, a later request that did not come from onRefresh,
            // such as the one from onResume, shows neither loading nor the toast.
            this.showNetError = false;
            hideDefaultLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only replies from the result page count: RESULT_OK toasts open success, 1235 toasts save
        // success, 1234 toasts close success, and any other code, such as RESULT_CANCELED, shows
        // nothing.
        if (requestCode == 10121) {
            if (resultCode == RESULT_OK) {
                DialogToast.showTypedToast((Context) this, Integer.valueOf((int) R.string.facepay_open_success), (String) null, DialogToast.ToastType.TOAST_TYPE_SUCCESS, false);
            } else if (resultCode == 1235) {
                DialogToast.showTypedToast((Context) this, Integer.valueOf((int) R.string.facepay_save_success), (String) null, DialogToast.ToastType.TOAST_TYPE_SUCCESS, false);
            } else if (resultCode == 1234) {
                DialogToast.showTypedToast((Context) this, Integer.valueOf((int) R.string.facepay_close_success), (String) null, DialogToast.ToastType.TOAST_TYPE_SUCCESS, false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        if (id == R.id.facepay_manager_action_btn) {
            // The click is logged with the current time before the status check, so it is recorded
            // even when no status has loaded.
            AnalyticsTracker.logEvent("", "", new AnalyticsTracker.Builder().add("", System.currentTimeMillis() + "").build(), AnalyticsTracker.EventType.CLICK, -1);
            if (this.status != null) {
                openResultPage();
            } else {
                DialogToast.showToast(this, getString(R.string.face_pay_net_error));
            }
        } else if (id == R.id.facepay_strategy_check_shop) {
            // The dialog is created once and refilled with the current shop list on every click,
            // so it always shows the latest reply.
            if (this.shopListDialog == null) {
                this.shopListDialog = new ShopDialog(this, R.style.facepayopen__popWindowDialogTheme);
            }
            this.shopListDialog.setShops(this.status.getShopList());
            this.shopListDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.facepayopen__face_pay_manager);
        this.actionButton = (Button) findViewById(R.id.facepay_manager_action_btn);
        this.shopCheckView = findViewById(R.id.facepay_strategy_check_shop);
        this.actionButton.setOnClickListener(this);
        this.shopCheckView.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "", new Class[]{Menu.class}, Boolean.TYPE)).booleanValue();
        }
        // The menu is kept so that onRequestSuccess can run this method again once the status
        // arrives.
        this.menu = menu;
        // Worked case: at menu creation the status is still null, so nothing is added. The first
        // successful reply that has a feedback link runs this again, inflates the item and clears
        // menuPending, and later replies on each resume skip it. An empty link keeps the item
        // pending.
        if (this.menuPending && this.status != null && !TextUtils.isEmpty(this.status.getUserFeedbackLink())) {
            getMenuInflater().inflate(R.menu.facepayopen__common_question_menu, menu);
            this.menuPending = false;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // The click is guarded by the same status and link checks as menu creation, and the base
        // handler runs in every case.
        if (menuItem.getItemId() == R.id.facepay_question && this.status != null && !TextUtils.isEmpty(this.status.getUserFeedbackLink())) {
            UrlRouter.openUrl(this, this.status.getUserFeedbackLink());
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // The status is fetched on every resume, including the return from the result page, so the
        // button label and the shop link are refreshed after that page closes.
        requestStatus();
        super.onResume();
    }
}
