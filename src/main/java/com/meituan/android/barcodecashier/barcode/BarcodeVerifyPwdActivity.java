/*
 * Hosts a pay-password page for the barcode flow and, once the user enters a password, re-sends
 * the barcode-info request with it. launch packs the query token, payment type, bank card,
 * installed-apps value, password prompt and title into the intent. createPageFragment reads the
 * prompt and title back, and onPasswordVerify reads the rest when it builds the request. The
 * request uses tag 1 with this activity as callback. Success opens BarCodeActivity with the
 * returned page info and finishes, while a failure is offered first to the handler saved by
 * onPasswordVerify and then to PayErrorChecker.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestParams;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.pay.model.bean.CheckPayPassword;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.password.verifypassword.PasswordConfirmPageFragment;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.password.verifypassword.PasswordExceptionHandler;
import com.meituan.android.paybase.password.verifypassword.PasswordVerifyListener;
import com.meituan.android.paycommon.lib.activity.PayCommonActivity;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BarcodeVerifyPwdActivity extends PayCommonActivity implements DataCallback, PasswordVerifyListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handler passed with the latest password submission; it stays null until onPasswordVerify
     * runs and is replaced on each new attempt, so a failure goes to the most recent one.
     */
    private PasswordExceptionHandler verifyCallback;

    public BarcodeVerifyPwdActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbc15bb01c3bf9918cf0cf1df2ef65f4",
            4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "bbc15bb01c3bf9918cf0cf1df2ef65f4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public PayBaseFragment createPageFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
            "cbec6df55908da53aba4a85f35b76478", 4611686018427387904L, new Class[0], PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                false, "cbec6df55908da53aba4a85f35b76478", new Class[0], PayBaseFragment.class);
        }

        Intent intent = getIntent();
        // getSerializableExtra yields null when the extra is missing, and the cast passes that
        // null on.
        CheckPayPassword checkPayPassword = (CheckPayPassword) intent
            .getSerializableExtra("check_pay_password");
        PasswordPageText passwordPageText = new PasswordPageText();
        // Without a CheckPayPassword the page text stays empty, and the page_title extra is
        // dropped as well even if it was sent.
        if (checkPayPassword != null) {
            passwordPageText.setPageTip(checkPayPassword.getPageTitle());
            passwordPageText.setSubPageTip(checkPayPassword.getPageSubtip());
            passwordPageText.setPageTitle(intent.getStringExtra("page_title"));
        }
        return PasswordConfirmPageFragment.newInstance(passwordPageText, 6);
    }

    public static void launch(Activity activity, String queryToken, String payType, String bankCard,
                              int installApps, int requestCode, CheckPayPassword checkPayPassword, String pageTitle) {
        if (PatchProxy.isSupport(
            new Object[] {activity, queryToken, payType, bankCard, new Integer(installApps),
                new Integer(requestCode), checkPayPassword, pageTitle}, null,
            changeQuickRedirect, true, "7e9e813c8c85a11615b2c49c671390a0",
            4611686018427387904L, new Class[]{Activity.class, String.class, String.class,
            String.class, Integer.TYPE, Integer.TYPE, CheckPayPassword.class, String.class},
            Void.TYPE)) {
            PatchProxy.accessDispatch(
                new Object[] {activity, queryToken, payType, bankCard, new Integer(installApps),
                    new Integer(requestCode), checkPayPassword, pageTitle},
                null, changeQuickRedirect, true, "7e9e813c8c85a11615b2c49c671390a0",
                new Class[]{Activity.class, String.class, String.class, String.class,
                Integer.TYPE, Integer.TYPE, CheckPayPassword.class, String.class},
                Void.TYPE);
            return;
        }

        // Extra keys here must match the reads in createPageFragment and onPasswordVerify; a
        // mismatched key silently yields null or 0 there.
        Intent intent = new Intent(activity, BarcodeVerifyPwdActivity.class);
        intent.putExtra("queryToken", queryToken);
        intent.putExtra("payType", payType);
        intent.putExtra("bankcard", bankCard);
        intent.putExtra("install_apps", installApps);
        intent.putExtra("check_pay_password", checkPayPassword);
        intent.putExtra("page_title", pageTitle);
        // Started for a result under the caller's request code, so the outcome goes back to the
        // caller's onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestException(int requestCode, Exception exc) {
        if (PatchProxy.isSupport(new Object[] {new Integer(requestCode), exc}, this, changeQuickRedirect,
            false, "46206643f9f60cc4673af698a6a7f573", 4611686018427387904L,
            new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {new Integer(requestCode), exc}, this, changeQuickRedirect,
                false, "46206643f9f60cc4673af698a6a7f573", new Class[]{Integer.TYPE,
                Exception.class}, Void.TYPE);
        } else if (this.verifyCallback == null
            || !this.verifyCallback.handleException(exc)) {
            // Reached when no handler was saved or the handler declines the exception; the error
            // is then routed with BarCodeActivity as the target class.
            PayErrorChecker.checkError(this, exc, BarCodeActivity.class);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[] {new Integer(requestCode), result}, this, changeQuickRedirect,
            false, "853f9cb2c44567d21e8ebd35ac29f4ab", 4611686018427387904L,
            new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {new Integer(requestCode), result}, this, changeQuickRedirect,
                false, "853f9cb2c44567d21e8ebd35ac29f4ab", new Class[]{Integer.TYPE,
                Object.class}, Void.TYPE);
            return;
        }

        // Success is handled for any request code: the result is cast to BarcodePageInfo and opens
        // the barcode page, and this screen finishes so back does not return to the password
        // entry.
        Intent intent = new Intent(this, BarCodeActivity.class);
        intent.putExtra("barcodeInfo", (BarcodePageInfo) result);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPasswordVerify(String encryptedPwd, PasswordExceptionHandler callback) {
        if (PatchProxy.isSupport(new Object[] {encryptedPwd, callback}, this, changeQuickRedirect,
            false, "3269f11e94982b32d224b6c30e4b1ba1", 4611686018427387904L,
            new Class[]{String.class, PasswordExceptionHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {encryptedPwd, callback}, this,
                changeQuickRedirect, false, "3269f11e94982b32d224b6c30e4b1ba1", new Class[]{String.class,
                PasswordExceptionHandler.class}, Void.TYPE);
            return;
        }

        // Saved before the request is sent so that onRequestException can hand a failure back to
        // the password page.
        this.verifyCallback = callback;
        BarcodeInfoRequestBean barcodeInfoRequestBean = new BarcodeInfoRequestBean();
        // Each field comes from the intent that launch built; install_apps falls back to 0 when
        // the extra is absent.
        barcodeInfoRequestBean.setQueryToken(getIntent().getStringExtra("queryToken"));
        barcodeInfoRequestBean.setPayType(getIntent().getStringExtra("payType"));
        barcodeInfoRequestBean.setBankCard(getIntent().getStringExtra("bankcard"));
        // The encrypted password goes into the bean, and getPayPassword below sends the same value
        // again as its own request argument.
        barcodeInfoRequestBean.setPayPassword(encryptedPwd);
        barcodeInfoRequestBean.setInstalledApps(getIntent().getIntExtra("install_apps", 0));
        RetrofitManager.getInstance().create(BarcodeRequestService.class, this, 1).getBarcodeInfo(
            BarcodeRequestParams.buildParams(barcodeInfoRequestBean), barcodeInfoRequestBean.getPayPassword(),
            UserCenter.getInstance().getToken());
    }

    @Override
    public void onRequestFinal(int addBankCard) {
        if (PatchProxy.isSupport(new Object[] {new Integer(addBankCard)}, this, changeQuickRedirect,
            false, "39e4e66ee06fd4bdb4a02fa60fb6cc6b", 4611686018427387904L,
            new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {new Integer(addBankCard)}, this,
                changeQuickRedirect, false, "39e4e66ee06fd4bdb4a02fa60fb6cc6b", new Class[]{Integer.TYPE},
                Void.TYPE);
        } else {
            // Closes the dialog opened in onRequestStart whatever the request outcome.
            dismissProgressDialog();
        }
    }

    /**
     * Shows the loading dialog, and no cancel listener is attached here.
     * The int argument is ignored.
     */
    @Override
    public void onRequestStart(int addBankCard) {
        if (PatchProxy.isSupport(new Object[] {new Integer(addBankCard)}, this, changeQuickRedirect,
            false, "530eda36254e9b6dfc386464719b82cf", 4611686018427387904L,
            new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {new Integer(addBankCard)}, this,
                changeQuickRedirect, false, "530eda36254e9b6dfc386464719b82cf", new Class[]{Integer.TYPE},
                Void.TYPE);
        } else {
            showProgressDialog();
        }
    }
}
