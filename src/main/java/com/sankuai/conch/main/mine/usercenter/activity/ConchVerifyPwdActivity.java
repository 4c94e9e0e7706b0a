/*
 * Checks the user's current pay password before it can be changed, and can then pass on to setting
 * a lock pattern. On create, the screen reads a scene number from its intent and requests page
 * texts under request code 42. When those arrive, a password confirm fragment fills the content
 * area, and the password given through onPasswordVerify is sent for checking under code 43. The
 * DataCallback methods share the loading dialog, the stored password and the pending error
 * handler. On a passing check the activity either returns the password to its caller or starts the
 * lock pattern screen under code 41 and maps that screen's result onto its own.
 */
package com.sankuai.conch.main.mine.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.password.verifypassword.PasswordConfirmPageFragment;
import com.meituan.android.paybase.password.verifypassword.PasswordExceptionHandler;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.password.verifypassword.PasswordVerifyListener;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.mine.lockpattern.activity.SetLockPatternFirstActivity;

/**
 * 修改支付密码前校验当前支付密码
 */
public final class ConchVerifyPwdActivity extends ConchBaseActivity implements DataCallback, PasswordVerifyListener {

    /**
     * Shared instance through which the request codes and extra keys are read; it is set once, in
     * the static block at the end of the class.
     */
    public static final RequestKeys keys;

    /**
     * Checked by PatchProxy.isSupport at the start of each guarded method; when that call reports
     * support, the work goes through PatchProxy.accessDispatch and the body below the guard is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code for the lock pattern screen started after a passing check; onActivityResult
     * acts only on this code.
     */
    private static int requestCodeCheck = 41;
    /**
     * Request code of the page text request; its success shows the confirm fragment and its
     * failure closes the screen with result 1.
     */
    private static int requestCodeVerify = 42;
    /**
     * Request code of the password check; success returns or forwards the password, and failure
     * closes the screen with result 1.
     */
    private static int requestCodeSubmit = 43;
    /**
     * A failure under this code closes the screen with RESULT_CANCELED and puts the exception
     * message under the extra "error".
     */
    private static int requestCodeError = 44;

    /**
     * Intent extra read in onCreate for the scene number that is later sent with the password
     * check.
     */
    private static String sceneKey = "verify_scene_pay_pass";
    /**
     * Extra key under which the checked password is passed, both to the lock pattern screen and
     * back to the caller on RESULT_OK.
     */
    private static String checkedKey = "checked_pay_pass";

    /**
     * These three give the result codes 0, 1 and 2, exposed through the RequestKeys getters.
     */
    private static final int resultCancel = Activity.RESULT_CANCELED;
    private static int resultFailed = Activity.RESULT_FIRST_USER;
    private static int resultError = Activity.RESULT_FIRST_USER + 1;

    /**
     * Default scene number, used when the starting intent lacks the scene extra.
     */
    private static int requestCodePage = 110;

    /**
     * Handler from the last onPasswordVerify call; it gets the first chance at any request failure
     * and is cleared once the check passes.
     */
    private PasswordExceptionHandler pendingError;
    private int sceneType;
    /**
     * Password as typed, kept from onPasswordVerify until the check succeeds, so that it can be
     * put in the outgoing intent.
     */
    private String password;

    public ConchVerifyPwdActivity() {
        // Unlike the other guards, this one has no return, so the constructor's empty body is
        // reached either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fa9dd1afc76b9f9a56bb6a052548ee2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fa9dd1afc76b9f9a56bb6a052548ee2", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3a48367885cc0c4717d2a9e490117b24", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3a48367885cc0c4717d2a9e490117b24", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout is set before the page text request, so the fragment shown when that request
        // succeeds has a view to go into.
        setContentView(R.layout.conch_base_fragment);
        Intent intent = getIntent();
        // A null intent gives scene 0, while an intent without the extra gives the page code, 110.
        sceneType = intent != null ? intent.getIntExtra(keys.getSceneKey(), keys.readPageCode()) : 0;
        // Starts the chain: the page texts (code 42) must arrive before the password can be asked
        // for.
        fetchPageTip();
    }

    // 请求结果回调
    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Success is routed by request code; any code other than 42 or 43 is ignored.
        if (requestCode == keys.readVerifyCode()) {
            // The page texts: ask for the password.
            showConfirmFragment(data instanceof PasswordPageText ? (PasswordPageText) data : new PasswordPageText());
        } else if (requestCode == keys.readSubmitCode()) {
            // The check passed, so the handler kept for password errors is dropped.
            this.pendingError = null;
            Intent intent = getIntent();
            // A missing extra gives -1, which never equals the lock pattern type 1, so such
            // callers take the else branch.
            if (intent != null && intent.getIntExtra(keys.getVerifyTypeKey(), -1) == keys.getTypeOpenLockPattern()) {
                // Turning the lock pattern on: the pattern is set next, and its result is passed on.
                Intent setPattern = new Intent(this, SetLockPatternFirstActivity.class);
                setPattern.setPackage(getPackageName());
                setPattern.putExtra(keys.getCheckedKey(), this.password);
                // The lock pattern screen's result comes back to onActivityResult under code 41.
                startActivityForResult(setPattern, keys.readCheckCode());
            } else {
                // The caller receives the checked password under "checked_pay_pass".
                setResult(Activity.RESULT_OK, new Intent().putExtra(keys.getCheckedKey(), this.password));
                finish();
            }
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "b0d6eed333f80938a75cdc24a2cbbfc5", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "b0d6eed333f80938a75cdc24a2cbbfc5", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // The handler stored by onPasswordVerify may consume the error and keep the screen open;
        // it is null before the first verify call.
        PasswordExceptionHandler handler = this.pendingError;
        if (handler != null && handler.handleException(e)) {
            return;
        }
        // Only codes 44, 42 and the submit request (43) end the activity here. An error for any
        // other code gets nothing beyond the handler above.
        if (requestCode == keys.readErrorCode()) {
            Intent intent = new Intent();
            intent.putExtra("error", e.getMessage());
            dismissDialog();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        } else if (requestCode == keys.readVerifyCode() || requestCode == keys.readSubmitCode()) {
            // Codes 42 and 43 show a toast and then return result 1 (RESULT_FIRST_USER), the same
            // value onBackPressed sets.
            DialogToast.show(this, getString(R.string.conch_request_fail_try_afterwhile), false);
            dismissDialog();
            setResult(Activity.RESULT_FIRST_USER);
            finish();
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "1616d39117f77859ef50b30c02b04659", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "1616d39117f77859ef50b30c02b04659", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Paired with onRequestStart, so the loading dialog closes whether the request
            // succeeded or failed.
            dismissDialog();
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "84b68ee836c3ea1d506cfceaced579e4", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "84b68ee836c3ea1d506cfceaced579e4", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            showHelloPayDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e493577b08916b3e4f64ab74360aa229", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e493577b08916b3e4f64ab74360aa229", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the lock pattern screen's result is handled. For example, if it returns 0 with
        // data, this screen ends with RESULT_CANCELED and that same data. Any result other than
        // -1, 0 or 1 sets nothing here, and the screen still finishes.
        if (requestCode == keys.readCheckCode()) {
            switch (resultCode) {
                case Activity.RESULT_OK /*-1*/:
                    // RESULT_OK is passed on without data, so the password is not returned to the
                    // caller on this path.
                    setResult(-1);
                    break;
                case Activity.RESULT_CANCELED /*0*/:
                    setResult(Activity.RESULT_CANCELED, data);
                    break;
                case Activity.RESULT_FIRST_USER /*1*/:
                    setResult(Activity.RESULT_FIRST_USER);
                    break;
                default:
                    break;
            }
            finish();
        }
    }

    @Override
    public void onPasswordVerify(String psw, PasswordExceptionHandler errorListener) {
        if (PatchProxy.isSupport(new Object[]{psw, errorListener}, this, changeQuickRedirect, false, "fc3b42a288cf5b9a6324b7d3cd58d151", 4611686018427387904L, new Class[]{String.class, PasswordExceptionHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{psw, errorListener}, this, changeQuickRedirect, false, "fc3b42a288cf5b9a6324b7d3cd58d151", new Class[]{String.class, PasswordExceptionHandler.class}, Void.TYPE);
            return;
        }
        // Both are stored before the request is sent, so onRequestException and onRequestSuccess
        // can use them when the reply comes.
        this.pendingError = errorListener;
        this.password = psw;
        // The type sent is the caller's scene (110 by default), which reaches the service as a
        // string such as "110".
        verifyPassword(psw, sceneType);
    }

    private final void fetchPageTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05c6481408273f9f2865bb80b9da4261", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05c6481408273f9f2865bb80b9da4261", new Class[0], Void.TYPE);
            return;
        }
        // The service is bound to this activity as DataCallback with code 42, so the start,
        // success, failure and final callbacks for the page texts arrive with that code.
        PayAccountRetrofitService service = (PayAccountRetrofitService) RetrofitManager.getInstance().create(PayAccountRetrofitService.class, (DataCallback) this, keys.readVerifyCode());
        service.getPreModifyPasswordPageTip();
    }

    private final void showConfirmFragment(PasswordPageText tip) {
        if (PatchProxy.isSupport(new Object[]{tip}, this, changeQuickRedirect, false, "715867e62513641b1a97f4dffd954a68", 4611686018427387904L, new Class[]{PasswordPageText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tip}, this, changeQuickRedirect, false, "715867e62513641b1a97f4dffd954a68", new Class[]{PasswordPageText.class}, Void.TYPE);
            return;
        }
        PasswordConfirmPageFragment confirmFragment = PasswordConfirmPageFragment.newInstance(tip, 8);
        // commitAllowingStateLoss lets the replace go through even if state was already saved when
        // the reply arrived, at the cost of the transaction being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, confirmFragment).commitAllowingStateLoss();
    }

    private final void verifyPassword(String password, int type) {
        if (PatchProxy.isSupport(new Object[]{password, new Integer(type)}, this, changeQuickRedirect, false, "d01509b1461dd6ade4443946097f2e15", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{password, new Integer(type)}, this, changeQuickRedirect, false, "d01509b1461dd6ade4443946097f2e15", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Bound with code 43, so the reply to the password check reaches the submit branches of
        // the callbacks.
        PayAccountRetrofitService service = (PayAccountRetrofitService) RetrofitManager.getInstance().create(PayAccountRetrofitService.class, (DataCallback) this, keys.readSubmitCode());
        service.verifyPswToModifyPsw(password, String.valueOf(type));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "877c4a520418d744963efa09b0adfb47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "877c4a520418d744963efa09b0adfb47", new Class[0], Void.TYPE);
            return;
        }
        dismissDialog();
        // Result 1 is set before super.onBackPressed, which finishes the activity and so fixes the
        // result.
        setResult(Activity.RESULT_FIRST_USER);
        super.onBackPressed();
    }

    /**
     * Exposes the static codes and keys through getters; the read methods are private, so they are
     * reachable only inside this file.
     */
    public static final class RequestKeys {

        public static ChangeQuickRedirect changeQuickRedirect;

        public RequestKeys() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b93cd0af1bc8f3a1a6c2cd79c954f7ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b93cd0af1bc8f3a1a6c2cd79c954f7ef", new Class[0], Void.TYPE);
            }
        }

        private final int readCheckCode() {
            return requestCodeCheck;
        }

        private final int readVerifyCode() {
            return requestCodeVerify;
        }

        private final int readSubmitCode() {
            return requestCodeSubmit;
        }

        private final int readErrorCode() {
            return requestCodeError;
        }

        private final int readPageCode() {
            return requestCodePage;
        }

        /** The extra that tells the screen what the password check is for. */
        public final String getVerifyTypeKey() {
            return "verify_type";
        }

        /**
         * Value of the verify_type extra that sends a passing check on to the lock pattern screen.
         */
        public final int getTypeOpenLockPattern() {
            return 1;
        }

        public final String getSceneKey() {
            return sceneKey;
        }

        public final String getCheckedKey() {
            return checkedKey;
        }

        /**
         * These return 0, 1 and 2: the cancel, failed and error result codes.
         */
        public final int getResultCancel() {
            return resultCancel;
        }

        public final int getResultFailed() {
            return resultFailed;
        }

        public final int getResultError() {
            return resultError;
        }
    }

    static {
        // The static block sets the same values as the field initializers; keys is assigned from
        // companion, which stays null only when the PatchProxy branch is taken.
        RequestKeys companion = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0a066c9d08318484f7e40c0b1dc9a567", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0a066c9d08318484f7e40c0b1dc9a567", new Class[0], Void.TYPE);
        } else {
            companion = new RequestKeys();
            requestCodeCheck = 41;
            requestCodeVerify = 42;
            requestCodeSubmit = 43;
            requestCodeError = 44;
            sceneKey = "verify_scene_pay_pass";
            checkedKey = "checked_pay_pass";
            resultFailed = 1;
            resultError = 2;
            requestCodePage = 110;
        }
        keys = companion;
    }

}
