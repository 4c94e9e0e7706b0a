/*
 * Shows a transparent loading screen that asks the server for barcode page info and then routes
 * the user by the returned page action: to a pay-password check, to a bind-card fragment shown in
 * place, or straight to the barcode page. requestBarcodeInfo sends the request with tag 1 and this
 * activity as the DataCallback, so onRequestStart, onRequestSuccess or onRequestException, and
 * onRequestFinal all come back here. Only tag 1 reaches handlePageInfo or the toast-and-finish
 * path. A bind result under request code 2001 triggers a second request flagged "1". The static
 * onViewClick and onDialogCancel expose the private close paths, which end in finish().
 */
package com.meituan.android.barcodecashier.barcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.utils.InstalledAppsHelper;
import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestParams;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.pay.model.bean.CheckPayPassword;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BarCodePreActivity extends PayBaseActivity implements DataCallback {

    /**
     * Patch hook shared by most methods below: when PatchProxy.isSupport reports a replacement for
     * a method, accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BarCodePreActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7448328ba1e41e3c4d71a866f928e2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7448328ba1e41e3c4d71a866f928e2e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "e7c93ef41cb3a53653c36932c83de47f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "e7c93ef41cb3a53653c36932c83de47f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.barcode__layout_content);
        getSupportActionBar().hide();
        // A transparent window background keeps this screen from painting an opaque page while the
        // request runs.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The request is sent on every onCreate, so a recreated activity asks the server again.
        requestBarcodeInfo("0");
        // The listener is built around this activity so it can reach the close path; the bind-card
        // fragment later replaces the content of this same view id.
        findViewById(R.id.content).setOnClickListener(BarCodePreClickListener.create(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "cf930ac0f33571625e9e31770cc7c2eb", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "cf930ac0f33571625e9e31770cc7c2eb", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // When PayErrorChecker.shouldFinish accepts the incoming intent, this activity closes;
        // otherwise the new intent changes nothing.
        if (PayErrorChecker.shouldFinish(intent)) {
            finish();
        }
    }

    /**
     * Closes the activity; the dialog argument is not used.
     */
    private void finishOnDialogDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "ddb6e4ceb157373536d394eddfd10091", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "ddb6e4ceb157373536d394eddfd10091", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            finish();
        }
    }

    /**
     * Returns true here, which makes the progress dialog cancelable in onRequestStart and lets
     * onCloseClick finish.
     */
    public boolean isCancelable() {
        return true;
    }

    private static boolean canClose(BarCodePreActivity activity) {
        return activity.isCancelable();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "33bee14fd79ffb9a5cc6b817d6958ff0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "33bee14fd79ffb9a5cc6b817d6958ff0", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 2001 is handled; every other result, and a 2001 result that fails the
        // check below, leaves the screen as it is.
        switch (requestCode) {
            case 2001:
                // Reload the barcode info once the card was bound successfully
                if (resultCode == RESULT_OK && intent != null && intent.getIntExtra("pay_result", -1) == 1) {
                    // Example: RESULT_OK with extra pay_result 1 re-requests; a missing pay_result
                    // reads as -1 and nothing is sent.
                    requestBarcodeInfo("1");
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a302d4b621653253c27ab7e66003a4c1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a302d4b621653253c27ab7e66003a4c1", new Class[]{View.class}, Void.TYPE);
        } else if (canClose(this)) {
            finish();
        }
    }

    /**
     * Public static bridge into the private finishOnDialogDismiss, for code that holds only the
     * activity reference.
     */
    public static void onDialogCancel(BarCodePreActivity barCodePreActivity, DialogInterface dialogInterface) {
        barCodePreActivity.finishOnDialogDismiss(dialogInterface);
    }

    /**
     * Public static bridge into the private onCloseClick, for code that holds only the activity
     * reference.
     */
    public static void onViewClick(BarCodePreActivity barCodePreActivity, View view) {
        barCodePreActivity.onCloseClick(view);
    }

    /**
     * bindcardSuccess is sent as the bind-card-success flag: "0" on first load, "1" after a bind. The 1 passed
     * to create is the tag that onLoadSuccess and onLoadError check for.
     */
    public void requestBarcodeInfo(String bindcardSuccess) {
        if (PatchProxy.isSupport(new Object[]{bindcardSuccess}, this, changeQuickRedirect, false, "875d78e1fac20b722cfa2f2bfcecc107", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindcardSuccess}, this, changeQuickRedirect, false, "875d78e1fac20b722cfa2f2bfcecc107", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A fresh bean per call: only installed apps and the flag are set here, so no password is
        // put into it on this path.
        BarcodeInfoRequestBean barcodeInfoRequestBean = new BarcodeInfoRequestBean();
        barcodeInfoRequestBean.setInstalledApps(InstalledAppsHelper.getInstalledApps(this));
        barcodeInfoRequestBean.setBindcardSuccess(bindcardSuccess);
        // Tag 1 routes the callbacks back into this activity's request-code checks; the user token
        // is read at send time.
        RetrofitManager.getInstance().create(BarcodeRequestService.class, this, 1).getBarcodeInfo(BarcodeRequestParams.buildParams(barcodeInfoRequestBean), barcodeInfoRequestBean.getPayPassword(), UserCenter.getInstance().getToken());
    }

    @Override
    public void onRequestException(int requestCode, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "56f1eb314d98fd39a972785bae1a0895", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "56f1eb314d98fd39a972785bae1a0895", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else if (1 == requestCode) {
            String message = getString(R.string.paycommon__error_msg_load_later);
            if (!(exc == null || TextUtils.isEmpty(exc.getMessage()))) {
                message = exc.getMessage();
            }
            if (exc instanceof PayRequestException) {
                DialogToast.show(this, message, ((PayRequestException) exc).getCode());
            } else {
                DialogToast.show(this, message);
            }
            finish();
        } else {
            // Other tags are left to PayErrorChecker, with this class as the target.
            PayErrorChecker.checkError(this, exc, BarCodePreActivity.class);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "242c17b2a7f7fe1d364e8d997d4aff16", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "242c17b2a7f7fe1d364e8d997d4aff16", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (1 == requestCode) {
            // The result is cast without a check, so anything other than a BarcodePageInfo under
            // tag 1 throws ClassCastException.
            handlePageInfo((BarcodePageInfo) result);
        }
    }

    private void handlePageInfo(BarcodePageInfo barcodePageInfo) {
        if (PatchProxy.isSupport(new Object[]{barcodePageInfo}, this, changeQuickRedirect, false, "e75532452aa63b39576b5e7f0c69fd00", 4611686018427387904L, new Class[]{BarcodePageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{barcodePageInfo}, this, changeQuickRedirect, false, "e75532452aa63b39576b5e7f0c69fd00", new Class[]{BarcodePageInfo.class}, Void.TYPE);
        } else if (barcodePageInfo != null) {
            // TextUtils.equals treats a null page action as no match, so a null action falls
            // through to the barcode-page branch.
            if (TextUtils.equals("paypassword", barcodePageInfo.getPageAction())) {
                CheckPayPassword checkPayPassword = barcodePageInfo.getCheckPayPassword();
                // Payment type and bank card are passed empty; the verify screen keeps the query
                // token and re-sends the request with the entered password. This activity finishes
                // right away so it does not stay behind the password screen.
                BarcodeVerifyPwdActivity.launch(this, barcodePageInfo.getQueryToken(), "", "", InstalledAppsHelper.getInstalledApps(this), 1002, checkPayPassword, barcodePageInfo.getPageTitle());
                finish();
            } else if (TextUtils.equals("cardbin", barcodePageInfo.getPageAction())) {
                // Only this branch keeps the activity open; the fragment takes over the content
                // view in place.
                getSupportFragmentManager().beginTransaction().replace(R.id.content, BarCodeBindCardFragment.newInstance(barcodePageInfo)).commit();
            } else {
                Intent intent = new Intent(this, BarCodeActivity.class);
                // The whole page info is handed to BarCodeActivity under the extra key
                // barcodeInfo.
                intent.putExtra("barcodeInfo", barcodePageInfo);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "71918307fb6f635356e4b8d5bdeadcc4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "71918307fb6f635356e4b8d5bdeadcc4", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The cancel listener is set on every show, after the dialog is shown, so it lands on the
        // dialog currently in use.
        showProgressDialog(isCancelable(), ProgressDialogType.DEFAULT, null);
        getLoadingDialog().setOnCancelListener(BarCodePreCancelListener.create(this));
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "d49ee724ece4d32aa36e1e6e2f4f8ee0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "d49ee724ece4d32aa36e1e6e2f4f8ee0", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Dismisses the progress dialog for any request code.
            dismissProgressDialog();
        }
    }
}
