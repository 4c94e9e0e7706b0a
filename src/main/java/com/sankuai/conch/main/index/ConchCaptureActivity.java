/*
 * A scanning screen built on the ZXing capture activity. It takes each decoded text, accepts it
 * only if its URI scheme is on a fixed list, may rewrite it into a payment link, and then opens
 * it. Lottery codes and logged-in users open the text at once. Anyone else has the text saved in
 * pendingResult and is sent to login. After login, the registered callback asks for the
 * lock-pattern status (request 45) and registers the push token. That answer then opens pattern
 * verification (request 46) or opens the saved text, and a successful verification opens it too.
 */
package com.sankuai.conch.main.index;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.dianping.account.UserAccount;
import com.dianping.base.push.pushservice.PushEnv;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.dialog.PayDialog;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.passport.LoginActivity;
import com.sankuai.common.account.LoginCallback;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.util.LogUtils;
import com.sankuai.common.util.PreferenceUtils;
import com.sankuai.common.util.UriUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.discount.common.util.JsonUtils;
import com.sankuai.conch.main.mine.lockpattern.activity.VerifyLockPatternLoginActivity;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternResult;
import com.sankuai.conch.retrofitmt.RetryErrorHandler;
import com.sankuai.conch.retrofitmt.service.LockPatternService;
import com.sankuai.conch.retrofitmt.service.UserProfileService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Requests 45 and 46 tie the lock-pattern flow together: 45 is answered through the DataCallback
 * methods below, and 46 through onActivityResult.
 */
public class ConchCaptureActivity extends CaptureActivity implements DataCallback {
    /**
     * Rewritten scan text saved while the user logs in; finishWithScanResult opens it, and only
     * the not-logged-in branch of handleDecode sets it.
     */
    private String pendingResult;

    private String unionPayPattern = "";

    private String barcodePattern = "";

    private String unionQrCodeUrl;

    private String payOrderUrl;

    /**
     * Set in onDestroy and returned by isDestroyed in place of the platform's own state.
     */
    private boolean destroyed;

    @Override
    public void displayFrameworkBugMessageAndExit() {
        // The dialog cannot be cancelled or dismissed by touching outside it, so the only way out
        // is the button, which finishes the activity.
        new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.conch_scan_permission_denied))
                .setPositiveButton(getString(R.string.conch_know), new PayDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        finish();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setButtonStyle(PayDialog.ButtonStyle.SAME)
                .build()
                .show();
    }

    @Override
    public void onRequestStart(int i) {

    }

    @Override
    public void onRequestFinal(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before super.onCreate adds the content view, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both extras may be absent; handleDecode then falls back to built-in prefixes the first
        // time it needs them.
        this.unionQrCodeUrl = getIntent().getStringExtra("unionQRCodeURL");
        this.payOrderUrl = getIntent().getStringExtra("");

        // Registered before the scanner starts so a login started from handleDecode can return
        // here: onLogin runs the pattern check and push registration, and a cancelled login closes
        // the scanner.
        UserSession.addCallback(new LoginCallback() {
            @Override
            public void onLogin() {
                if (!TextUtils.isEmpty(UserSession.getUserId())) {
                    // Long.parseLong throws NumberFormatException if the session id is not
                    // numeric.
                    UserAccount.getInstance().setUserId(Long.parseLong(UserSession.getUserId()));
                }

                runPatternCheck(ConchCaptureActivity.this);

                runPushRegistration(ConchCaptureActivity.this);
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        super.onCreate(savedInstanceState);
    }

    private void registerPushToken() {
        // The token is stored in DeviceInfo first; the server update only happens when it is
        // non-empty, but it is logged either way.
        DeviceInfo.setPushId(PushEnv.getPushToken(this));

        // 给服务端发送push token
        if (!TextUtils.isEmpty(DeviceInfo.pushId)) {
            UserProfileService userProfileService = RetryErrorHandler.getInstance().create(UserProfileService.class, null, -1);
            userProfileService.update(DeviceInfo.pushId, "1", "1");
        }
        // 打印push token
        LogUtils.logError(
                ": : : pushToken : : : "
                , DeviceInfo.pushId
        );
    }

    private void openLockPatternVerify() {
        // The request code 46 must match the check in onActivityResult.
        VerifyLockPatternLoginActivity.COMPANION.start(this, 46);
    }

    private void requestPatternStatus() {
        // Passing this activity and code 45 routes the response to onRequestSuccess or
        // onRequestException.
        RetrofitManager.getInstance().create(LockPatternService.class, this, 45)
                .checkPatternStatus();
    }

    private boolean isUnionPayCode(String result) {
        // Pattern.matches compiles the pattern on every call and needs the whole text to match,
        // not just a part of it.
        if (!TextUtils.isEmpty(result) && Pattern.matches(unionPayPattern, result)) {
            return true;
        }
        return false;
    }

    private boolean isBarcodeCode(String result) {
        if (!TextUtils.isEmpty(result) && Pattern.matches(barcodePattern, result)) {
            return true;
        }
        return false;
    }

    @Override
    public void handleDecode(Result rawResult) {
        List<String> allowSchemes = Arrays.asList("http", "https", "imeituan", "meituanpayment", "iconch");
        String result = rawResult.getText();
        // Empty text does nothing: no dialog and no preview restart.
        if (!TextUtils.isEmpty(result)) {
            Uri uri = Uri.parse(result);
            if (uri.getScheme() != null && allowSchemes.contains(uri.getScheme().toLowerCase())) {
                // 特殊处理 返回结果为银联二维码
                boolean isLottery = false;

                try {
                    if (isUnionPayCode(result)) {
                        if (TextUtils.isEmpty(this.unionQrCodeUrl)) {
                            this.unionQrCodeUrl = "https://quickpass.example/resource/unionpay/index.html#/pay?qrCode=";
                        }

                        result = this.unionQrCodeUrl + URLEncoder.encode(result, "utf-8");
                    }

                    // This check sees the text after any rewrite above, so a rewritten code is
                    // tested in its prefixed form.
                    if (isBarcodeCode(result)) {
                        if (TextUtils.isEmpty(this.payOrderUrl)) {
                            this.payOrderUrl = "https://trade-nugw.example/nugw/payorder?barcode=";
                        }

                        // The barcode text is appended without URL encoding.
                        result = this.payOrderUrl + result + "";
                    }

                    // Lottery prefixes are compared against the final, possibly rewritten text.
                    isLottery = isLotteryCode(result);

                    LogUtils.logError(": : : 扫描到的信息 : : : ", result);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                LogUtils.logError(result);
                // Lottery codes skip the login requirement.
                if (isLottery || UserSession.isLoggedIn()) {
                    UriUtils.openUrl(this, result);
                    finish();
                } else {
                    // The saved text is opened later, after login triggers the pattern check and
                    // its response or verification calls finishWithScanResult.
                    pendingResult = result;
                    DialogToast.show(this, R.string.conch_please_login);
                    startActivity(new Intent(this, LoginActivity.class));
                }
            } else {
                showRecognitionError();
            }
        }
    }

    private void showRecognitionError() {
        new DialogFactory.DialogBuilder(this)
                .setTitle(getString(R.string.conch_safe_guard))
                .setMessage(getString(R.string.conch_recognition_error))
                .setPositiveButton(getString(R.string.conch_know), new PayDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // The scanner resumes 10 ms after the dialog is dismissed, so the user can
                        // try again.
                        restartPreviewAfterDelay(10L);
                    }
                })
                .build()
                .show();
    }

    private void finishWithScanResult() {
        // Relies on pendingResult having been set by handleDecode before the login flow reached
        // this point.
        UriUtils.openUrl(this, pendingResult);
        finish();
    }

    private boolean isLotteryCode(String result) {
        boolean isLottery = false;
        if (!TextUtils.isEmpty(result)) {
            String lotteryCodeJson = (String) PreferenceUtils.getPref(this, "pref_lottery_url", String.class, "");
            if (!TextUtils.isEmpty(lotteryCodeJson)) {
                List<String> lotteryCodes = JsonUtils.jsonToStringList(lotteryCodeJson);
                if (!CollectionUtils.isEmpty(lotteryCodes)) {
                    for (int i = 0; i < lotteryCodes.size(); i++) {
                        // Blank entries are skipped so they cannot count as a match.
                        if (TextUtils.isEmpty(lotteryCodes.get(i))) {
                            continue;
                        }
                        if (result.startsWith(lotteryCodes.get(i))) {
                            isLottery = true;
                            break;
                        }
                    }
                }

                if (isLottery) {
                    // The flag is only ever set to 1 here; nothing in this class clears it.
                    PreferenceUtils.putPref(this, "pref_scan_lottery_code_flag", 1);
                }
            }
        }

        return isLottery;
    }

    /**
     * Static entry points let the anonymous login callback reach the private request methods.
     */
    public static void runPatternCheck(ConchCaptureActivity activity) {
        activity.requestPatternStatus();
    }

    public static void runPushRegistration(ConchCaptureActivity activity) {
        activity.registerPushToken();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful verification opens the saved text; any other result leaves the scanner
        // open.
        if (requestCode == 46
        && resultCode == RESULT_OK) {
            finishWithScanResult();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (requestCode == 45) {
            // The cast assumes the pattern-status response object is a LockPatternResult.
            LockPatternResult result = (LockPatternResult) data;

            // A null response or a false result means no pattern is set, so the text opens without
            // verification.
            if (result != null && result.isResult()) {
                openLockPatternVerify();
            } else {
                finishWithScanResult();
            }
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        // A failed status request does not block the user; the saved text opens anyway.
        if (requestCode == 45) {
            finishWithScanResult();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and marked as consumed, setting a cancelled result before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Removes the most recently added session callback, which is taken to be the one
        // registered in onCreate.
        UserSession.removeLastCallback();

        super.onDestroy();
    }

    @Override
    public Handler getHandler() {
        return super.getHandler();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
