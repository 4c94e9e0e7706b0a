/*
 * Runs the SMS-code step of a direct payment. It shows VerifySMSFragment in R.id.content, receives
 * the code the fragment submits, and sends startDirectPay through RetrofitManager with itself as
 * the DataCallback. Responses arrive keyed by the request tag: 13 for the payment submission and 0
 * for a resend of the SMS. payParams comes from the launching intent in onCreate and must be
 * present before a code is submitted, and smsPayCallback holds the fragment's callback from
 * submission until the response is handled. Success returns RESULT_OK with the params and a
 * PayResult; error codes 118016 and 117003 show a dialog whose button ends the activity.
 */
package com.meituan.android.cashier.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.PayResult;
import com.meituan.android.cashier.model.params.PayParams;
import com.meituan.android.cashier.retrofit.CashierRequestService;
import com.meituan.android.cashier.retrofit.CashierRequestUtils;
import com.meituan.android.pay.sms.VerifySMSFragment;
import com.meituan.android.pay.sms.VerifySmsCallback;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.utils.DeviceStateChecker;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCVerifySMSActivity extends PayBaseActivity implements VerifySMSFragment.SmsHostCallback, DataCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once from the intent extra "pay_params". onSmsCodeSubmit changes this object in place,
     * and the same object is put back into the success intent.
     */
    private PayParams payParams;
    /**
     * Non-null only from submission until the tag-13 response is handled. After a success or most
     * errors it is cleared, so a later tag-13 success skips hideLoading but still sets the result
     * and finishes.
     */
    private VerifySmsCallback smsPayCallback;

    public MTCVerifySMSActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27295ed3289b31ff9d56e2b0e42450e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27295ed3289b31ff9d56e2b0e42450e8", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reached from SmsCancelListener. It finishes with the custom result code 342 and an
     * extra-less Intent, which the caller can tell apart from RESULT_OK and from a plain finish.
     */
    private void dismissDialogAndReturn(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "b377a851ef786b6faf8a1b940f8dc1d8", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "b377a851ef786b6faf8a1b940f8dc1d8", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        setResult(342, new Intent());
        finish();
    }

    /**
     * Static bridge so listener classes in this package can reach the private finishActivity.
     */
    public static void finishActivityFor(MTCVerifySMSActivity mTCVerifySMSActivity, Dialog dialog) {
        mTCVerifySMSActivity.finishActivity(dialog);
    }

    /**
     * Finishes without calling setResult, so the caller receives whatever result was set last,
     * which is RESULT_CANCELED by default.
     */
    private void finishActivity(Dialog dialog) {
        if (!PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "7cc788598df7808b1320883b2049745c", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            finish();
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "7cc788598df7808b1320883b2049745c", new Class[]{Dialog.class}, Void.TYPE);
        }
    }

    /**
     * Static bridge so SmsCancelListener can reach the private dismissDialogAndReturn.
     */
    public static void dismissDialogAndReturnFor(MTCVerifySMSActivity mTCVerifySMSActivity, Dialog dialog) {
        mTCVerifySMSActivity.dismissDialogAndReturn(dialog);
    }

    @Override
    public void onRequestException(int requestCode, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "7db4b9114fc84c36853e5d4b67c0d5f0", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exc}, this, changeQuickRedirect, false, "7db4b9114fc84c36853e5d4b67c0d5f0", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        switch (requestCode) {
            case 0:
                // Tag 0 is the SMS resend request, and its failures go straight to the generic
                // error handler with MTCashierActivity as the target.
                PayErrorChecker.handleException(this, exc, MTCashierActivity.class);
                return;
            case 13:
                // A tag-13 error that arrives after the callback has been cleared is ignored
                // entirely.
                if (this.smsPayCallback != null) {
                    // The fragment's callback handles the error first; if it returns true, no
                    // dialog is shown and the callback is only cleared.
                    if (!this.smsPayCallback.handleRequestError(exc)) {
                        // Code 118016 shows a dialog whose button finishes through
                        // SmsDismissListener without setting a result.
                        if ((exc instanceof PayRequestException) && ((PayRequestException) exc).getCode() == 118016) {
                            new DialogFactory.DialogBuilder(this).setMessage(exc.getMessage()).setDetail(((PayRequestException) exc).getDetail()).setPositiveButton("知道了", SmsDismissListener.createListener(this)).build().show();
                            // the callback is kept while the dialog is shown
                            return;
                        } else if ((exc instanceof PayRequestException) && ((PayRequestException) exc).getCode() == 117003) {
                            // Code 117003 shows a dialog whose button returns result 342 through
                            // SmsCancelListener; the early return also leaves smsPayCallback set.
                            new DialogFactory.DialogBuilder(this).setMessage(exc.getMessage()).setDetail(((PayRequestException) exc).getDetail()).setPositiveButton("知道了", SmsCancelListener.createListener(this)).build().show();
                            return;
                        } else {
                            // Any other error code, or an exception that is not a
                            // PayRequestException, goes to the generic handler, and the callback
                            // is then cleared.
                            PayErrorChecker.handleException(this, exc, MTCashierActivity.class);
                        }
                    }
                    this.smsPayCallback = null;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "e19e10b394bed78c178895bed0c6c827", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), result}, this, changeQuickRedirect, false, "e19e10b394bed78c178895bed0c6c827", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        switch (requestCode) {
            case 13:
                if (this.smsPayCallback != null) {
                    // Loading is hidden before the reference is dropped, so the fragment's spinner
                    // is stopped even though the activity is about to finish.
                    this.smsPayCallback.hideLoading();
                    this.smsPayCallback = null;
                }
                Intent intent = new Intent();
                // The caller gets back the same PayParams, now holding the submitted smsCode, next
                // to the PayResult.
                intent.putExtra("pay_params", this.payParams);
                // For tag 13, result must be a PayResult or the cast throws.
                intent.putExtra("sms_pay_result", (PayResult) result);
                setResult(RESULT_OK, intent);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onSmsCodeSubmit(String smsCode, VerifySmsCallback verifySmsCallback) {
        if (PatchProxy.isSupport(new Object[]{smsCode, verifySmsCallback}, this, changeQuickRedirect, false, "7ff3aaf074d2422d90f3129862fcc71e", 4611686018427387904L, new Class[]{String.class, VerifySmsCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smsCode, verifySmsCallback}, this, changeQuickRedirect, false, "7ff3aaf074d2422d90f3129862fcc71e", new Class[]{String.class, VerifySmsCallback.class}, Void.TYPE);
            return;
        }
        // payParams must be non-null here, or this throws. The code is written into the shared
        // object and any password is cleared before the request parameters are built from it.
        this.payParams.smsCode = smsCode;
        this.payParams.payPassword = null;
        // The callback is stored before the request starts so that both tag-13 handlers can reach
        // it whenever the response arrives.
        this.smsPayCallback = verifySmsCallback;
        // Tag 13 routes the response to the SMS branches of onRequestSuccess and onRequestException.
        RetrofitManager.getInstance().getRequestService(CashierRequestService.class, this, 13).startDirectPay(CashierRequestUtils.buildParams(this.payParams, DeviceStateChecker.getDeviceState(this)), null, UserCenter.getInstance().getUserToken());
    }

    @Override
    public void requestSmsCode(boolean isAutomaticallyRequest) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the patch dispatch. Only
        // a user-initiated request (false) sends an SMS, and an automatic request does nothing
        // here.
        if (PatchProxy.isSupport(new Object[]{new Byte(isAutomaticallyRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9a95064fdfefd389c954b926cb723709", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isAutomaticallyRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9a95064fdfefd389c954b926cb723709", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!isAutomaticallyRequest) {
            // Tag 0: a failure goes to the generic handler in onRequestException, and a success
            // falls to the default branch of onRequestSuccess, which does nothing.
            RetrofitManager.getInstance().getRequestService(CashierRequestService.class, this, 0).sendSMS();
        }
    }

    /**
     * Only step 0 shows progress and any other step is ignored; onNextStep with 0 hides it again.
     */
    public void onBackPressedStep(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "74c713e2526b32b858bcb6beabb347ed", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "74c713e2526b32b858bcb6beabb347ed", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i == 0) {
            showProgress();
        }
    }

    /**
     * Counterpart of onBackPressedStep: step 0 hides the progress that it showed.
     */
    public void onNextStep(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "cf11187ed12728093620a4916b93d6bb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "cf11187ed12728093620a4916b93d6bb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i == 0) {
            hideProgress();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "5a3f03590db22336d6261babd8bf558e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "5a3f03590db22336d6261babd8bf558e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // This layout supplies the R.id.content container that the fragment is placed into below.
        setContentView(R.layout.cashier__layout_content);
        getSupportActionBar().setTitle(R.string.paycommon__password_verify_sms_title);
        // This is null if the extra is missing, and onSmsCodeSubmit would then throw on the first
        // submitted code.
        this.payParams = (PayParams) getIntent().getSerializableExtra("pay_params");
        String phone = getIntent().getStringExtra("phone");
        // A non-empty phone is formatted into cashier__sms_phone_num_hint, while null or "" falls
        // back to the generic cashier__sms_hint.
        String hint = !TextUtils.isEmpty(phone) ? getString(R.string.cashier__sms_phone_num_hint, phone) : getString(R.string.cashier__sms_hint);
        // The fragment is added only when none exists, so after recreation the restored fragment
        // is kept and a second one is not stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, VerifySMSFragment.newInstance(hint, null, 1)).commit();
        }
    }
}
