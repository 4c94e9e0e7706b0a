/*
 * Hosts a password confirmation page whose entered password drives one of four account operations,
 * chosen by the "scene" extra read in onCreate: changing the password, setting up no-password pay,
 * turning on fingerprint pay, or unbinding a bank card. onPasswordVerify sends the request for the
 * current scene, and the request code it uses comes back to onRequestSuccess or onRequestException
 * to pick the handling branch. Fingerprint type 2 takes a longer route: request 345 returns a
 * challenge, fingerprint verification runs as a child activity, and its result is posted as
 * request 346. Fields written by one callback (message, password, verifyHandler) are read by a
 * later one, so the request must start before its reply branch runs.
 */
package com.meituan.android.payaccount.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.android.payaccount.password.bean.WalletNoPswPayIdentifyResponse;
import com.meituan.android.payaccount.password.bean.WalletUnBindBankCardIdentifyResponse;
import com.meituan.android.payaccount.paymanager.activity.SetNoPassPayActivity;
import com.meituan.android.payaccount.paymanager.bean.WalletOperateFingerprintPayResponse;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.fingerprint.bean.OpenSoterFingerprintData;
import com.meituan.android.paybase.fingerprint.bean.SoterVerifyInfo;
import com.meituan.android.paybase.fingerprint.soter.callback.FingerprintResultHandler;
import com.meituan.android.paybase.fingerprint.storage.FingerprintUserCache;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.password.PasswordErrorHandler;
import com.meituan.android.paybase.password.verifypassword.PasswordConfirmPageFragment;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.password.verifypassword.PasswordVerifyListener;
import com.meituan.android.paybase.password.verifypassword.PasswordExceptionHandler;
import com.meituan.android.paybase.utils.DeviceStateChecker;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.fingerprint.VerifyFingerprintActivity;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PresetPasswordResponse;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class WalletConfirmPswActivity extends PayBaseActivity implements DataCallback, PasswordVerifyListener {

    /**
     * Patch hook checked at the top of every method, including the constructor; when
     * PatchProxy.isSupport reports a patch for that method, the call is forwarded with its
     * arguments and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from the unbind response so the same text can still be toasted in onActivityResult
     * after the page opened for request code 20 returns.
     */
    private String message;
    /**
     * Filled only in scene 3, defaulting to 0 when the extra is absent; it is sent to the server
     * as text, logged with each analytics event, and the value 2 alone selects the
     * fingerprint-verification route in case 345.
     */
    private int fingerType;
    /**
     * Filled only in scene 4, defaulting to -1 when the extra is absent; it is sent as text, so
     * card 57 becomes "57".
     */
    private int bankCardId;
    /**
     * Read from the intent with -1 as the default; only 1 to 4 are handled, and any other value
     * finishes the activity in onCreate and makes onPasswordVerify send nothing.
     */
    private int scene;
    /**
     * Set only in scene 2; it is forwarded to the no-password pay screen and reported in
     * getPageParams when non-empty.
     */
    private String sceneForTransmission;
    /**
     * The verified password from scene 1, held until case 19 passes it to the set-password screen
     * as "modifypassword".
     */
    private String password;
    /**
     * The fragment from the latest onPasswordVerify call; it is null until the first verification,
     * which onRequestException checks for.
     */
    private PasswordExceptionHandler verifyHandler;

    public WalletConfirmPswActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9305dadfbdce69e71c4137f026c5684", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9305dadfbdce69e71c4137f026c5684", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), result}, this, changeQuickRedirect, false, "400008383dfa7d41ad64fdfd6f91028f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), result}, this, changeQuickRedirect, false, "400008383dfa7d41ad64fdfd6f91028f", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        switch (requestCode) {
            case 10:
                WalletUnBindBankCardIdentifyResponse response = (WalletUnBindBankCardIdentifyResponse) result;
                this.message = response.getMessage();
                // A non-empty URL means an extra page must be shown first, so the success toast
                // and card list are deferred until that page returns with request code 20.
                if (!TextUtils.isEmpty(response.getUrl())) {
                    UrlRouter.openUrlForResult(this, response.getUrl(), 20);
                    return;
                }
                DialogToast.show(this, this.message, DialogToast.ToastType.TOAST_TYPE_SUCCESS);
                openBankCardList();
                return;
            case 11:
                // The server response is handed whole to the no-password pay screen, and this
                // activity finishes so back navigation skips the password page.
                Intent intent = new Intent(this, SetNoPassPayActivity.class);
                intent.putExtra("sceneForTransmission", this.sceneForTransmission);
                intent.putExtra("data", (WalletNoPswPayIdentifyResponse) result);
                startActivity(intent);
                hideProgress();
                finish();
                return;
            case 19:
                PresetPasswordResponse pswSettingPageText = (PresetPasswordResponse) result;
                Intent setPswIntent = new Intent(this, SetPasswordActivity.class);
                setPswIntent.putExtra("page_text", pswSettingPageText);
                setPswIntent.putExtra("modifypassword", this.password);
                // Type 2 together with the old password lets the set-password screen run as a
                // password change rather than a first-time setup.
                setPswIntent.putExtra("type", 2);
                startActivity(setPswIntent);
                finish();
                return;
            case 345:
                WalletOperateFingerprintPayResponse operateFingerpintPayResponse = (WalletOperateFingerprintPayResponse) result;
                // For fingerprint type 2 the response only carries a challenge; verification
                // continues in VerifyFingerprintActivity under request code 3, and this activity
                // stays open to receive that result.
                if (this.fingerType == 2) {
                    VerifyFingerprintActivity.launch(this, new OpenSoterFingerprintData("", operateFingerpintPayResponse.getChallenge(), "", null), 3);
                    hideProgress();
                    return;
                }
                AnalyticsTracker.log("WalletConfirmPswActivity", "onRequestSucc", "open_fingerprintPay_success", String.valueOf(this.fingerType));
                Intent intentOfOpenFingerprintPay = new Intent();
                intentOfOpenFingerprintPay.putExtra("fingerprint_pay_result", operateFingerpintPayResponse.getMessage());
                // Result code 1 reports success and 2 reports failure; in both cases the server
                // message travels in "fingerprint_pay_result".
                if (operateFingerpintPayResponse.isSuccess()) {
                    setResult(1, intentOfOpenFingerprintPay);
                    String userId = UserCenter.getInstance().getUserId();
                    // The current user's fingerprint cache entry is cleared and then written
                    // again, so it reflects fingerprint pay being turned on.
                    FingerprintUserCache.clear(userId);
                    FingerprintUserCache.update(userId);
                } else {
                    setResult(2, intentOfOpenFingerprintPay);
                }
                hideProgress();
                finish();
                return;
            case 346:
                // Reply to the soter verification sent from onActivityResult; on failure the
                // status code goes to the fingerprint error handler before the failure result is
                // set.
                SoterVerifyInfo verifyInfo = (SoterVerifyInfo) result;
                Intent intentOfVerifySoterInfo = new Intent();
                intentOfVerifySoterInfo.putExtra("fingerprint_pay_result", verifyInfo.getPageMessage());
                if (verifyInfo.isOpenFingerprintPaySuccess()) {
                    AnalyticsTracker.log("WalletConfirmPswActivity", "onRequestSucc", "open_fingerprintPay_success", String.valueOf(this.fingerType));
                    setResult(1, intentOfVerifySoterInfo);
                } else {
                    FingerprintResultHandler.handleSoterError(this, "", verifyInfo.getSoterVerifyStatus());
                    AnalyticsTracker.log("WalletConfirmPswActivity", "onRequestSucc", "open_fingerprintPay_fail", String.valueOf(this.fingerType));
                    setResult(2, intentOfVerifySoterInfo);
                }
                finish();
                return;
            default:
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), e}, this, changeQuickRedirect, false, "9dcd097cad21fdae99d7ba215469476e", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), e}, this, changeQuickRedirect, false, "9dcd097cad21fdae99d7ba215469476e", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        switch (requestCode) {
            case 10:
            case 11:
            case 19:
            case 345:
                if (this.verifyHandler == null || !this.verifyHandler.handleException(e)) {
                    PasswordErrorHandler.handle(this, e);
                    return;
                }
                return;
            case 346:
                // A failed soter verification request ends the activity with the same failure
                // result as a failed fingerprint verification.
                AnalyticsTracker.log("WalletConfirmPswActivity", "onRequestException", "open_fingerprintPay_fail", String.valueOf(this.fingerType));
                FingerprintResultHandler.handleFailure(this, "");
                finishWithFingerprintFailure();
                return;
            default:
        }
    }

    @Override
    public HashMap<String, Object> getPageParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "deca917616694722f1925a61e56240ec", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "deca917616694722f1925a61e56240ec", new Class[0], HashMap.class);
        }
        HashMap<String, Object> map = super.getPageParams();
        if (!TextUtils.isEmpty(this.sceneForTransmission)) {
            map.put("scene", this.sceneForTransmission);
        }
        return map;
    }

    @Override
    public void onPasswordVerify(String text, PasswordExceptionHandler fragment) {
        if (PatchProxy.isSupport(new Object[]{text, fragment}, this, changeQuickRedirect, false, "e3200f432e0ba7eb2ab05f281e4e1d2f", 4611686018427387904L, new Class[]{String.class, PasswordExceptionHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, fragment}, this, changeQuickRedirect, false, "e3200f432e0ba7eb2ab05f281e4e1d2f", new Class[]{String.class, PasswordExceptionHandler.class}, Void.TYPE);
            return;
        }
        this.verifyHandler = fragment;
        // Scene selects both the service call and its request code: 1 sends 19, 2 sends 11, 3
        // sends 345, and 4 sends 10; the literal "101" and "104" arguments are passed as they
        // stand.
        switch (this.scene) {
            case 1:
                RetrofitManager.getInstance().getService(PayAccountRetrofitService.class, this, 19).verifyPswToModifyPsw(text, "101");
                this.password = text;
                return;
            case 2:
                RetrofitManager.getInstance().getService(PayAccountRetrofitService.class, this, 11).verifyPswToSetNoPassPay(text, DeviceStateChecker.getDeviceId(this));
                return;
            case 3:
                // fingerType is turned into text by concatenation, so type 2 is sent as "2", along
                // with the current user's token.
                RetrofitManager.getInstance().getService(PayAccountRetrofitService.class, this, 345).verifyPswToOpenFingerprintPay(text, this.fingerType + "", UserCenter.getInstance().getToken());
                return;
            case 4:
                RetrofitManager.getInstance().getService(PayAccountRetrofitService.class, this, 10).verifyPswToUnbindCard(this.bankCardId + "", text, "104");
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestFinal(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "859f1e83cea7a0ed0a85206e17ea42c9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "859f1e83cea7a0ed0a85206e17ea42c9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            hideProgress();
        }
    }

    @Override
    public void onRequestStart(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "4703d02dc4d456ef8436ce938d6fc36a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "4703d02dc4d456ef8436ce938d6fc36a", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            showProgress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5553dd6c91882205fc298cbb532ed55d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5553dd6c91882205fc298cbb532ed55d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payaccount_layout_content);
        getTitleBar().setTitle(getString(R.string.paycommon__password_title1));
        PasswordPageText pageParamter = (PasswordPageText) getIntent().getSerializableExtra("page_tip");
        this.scene = getIntent().getIntExtra("scene", -1);
        switch (this.scene) {
            case 1:
                break;
            case 2:
                this.sceneForTransmission = getIntent().getStringExtra("sceneForTransmission");
                break;
            case 3:
                this.fingerType = getIntent().getIntExtra("finger_type", 0);
                break;
            case 4:
                this.bankCardId = getIntent().getIntExtra("bankcard_id", -1);
                break;
            default:
                finish();
                break;
        }
        // The fragment replaces whatever is in the content container and calls back into
        // onPasswordVerify once a password is entered.
        PasswordConfirmPageFragment fragment = PasswordConfirmPageFragment.create(pageParamter, this.scene);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    // Request code 3: fingerprint verification; 20: confirmation page opened while unbinding a card.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "1191e8086ca86c1fed3056b776709fdb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "1191e8086ca86c1fed3056b776709fdb", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 0 with a non-null intent goes on to server-side verification; any other
        // result ends the activity with the fingerprint failure result.
        if (requestCode == 3) {
            if (resultCode != 0 || data == null) {
                AnalyticsTracker.log("WalletConfirmPswActivity", "onActivityResult", "open_fingerprintPay_fail", String.valueOf(this.fingerType));
                finishWithFingerprintFailure();
                return;
            }
            AnalyticsTracker.log("WalletConfirmPswActivity", "onActivityResult", "open_fingerprintPay", String.valueOf(this.fingerType));
            // The "verifyResult" map from the fingerprint screen is sent unchanged with the user
            // token under request code 346, whose reply lands in onRequestSuccess.
            HashMap map = (HashMap) data.getSerializableExtra("verifyResult");
            RetrofitManager.getInstance().getService(PayAccountRetrofitService.class, this, 346).verifySoterInfo(map, UserCenter.getInstance().getToken());
        } else if (requestCode == 20) {
            DialogToast.show(this, this.message, DialogToast.ToastType.TOAST_TYPE_SUCCESS);
            openBankCardList();
        }
    }

    /**
     * Result code 2 with a localized failure text, shared by a failed fingerprint screen result
     * and a failed soter verification request.
     */
    private void finishWithFingerprintFailure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85a875231b2523fc3f81b0c4023e3671", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85a875231b2523fc3f81b0c4023e3671", new Class[0], Void.TYPE);
            return;
        }
        Intent intentOfOpenFingerprintPay = new Intent();
        intentOfOpenFingerprintPay.putExtra("fingerprint_pay_result", getString(R.string.paycommon__open_fingerprint_fail));
        setResult(2, intentOfOpenFingerprintPay);
        finish();
    }

    /**
     * Opens the bank card list without finishing this activity; its callers decide whether to
     * finish.
     */
    private void openBankCardList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eaf062c74d2538fc4e4838187ff23cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1eaf062c74d2538fc4e4838187ff23cf", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, BankCardListActivity.class);
        // If a card list is already in the back stack,
        // the activities above it are cleared instead of opening a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
