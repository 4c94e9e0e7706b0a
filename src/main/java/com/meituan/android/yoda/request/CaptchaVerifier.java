/*
 * Submits a captcha answer for an existing token and turns the server's reply into VerifyCallback
 * events. The constructor stores the callback unwrapped, together with the captcha code and the
 * token. verifyCaptcha sends the code through CaptchaApi.verifyForResult. On success it reports a
 * next verification method, a response code, or an empty code; network errors go straight to
 * onError. The callback is called without a null check, so a non-null one must be passed.
 */
package com.meituan.android.yoda.request;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.network.CaptchaApi;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class CaptchaVerifier extends BaseVerifier {
    private static String TAG;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the captchacode form parameter.
     */
    private String captchaCode;
    /**
     * Passed as the token argument of verifyForResult.
     */
    private String token;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1d2ebeb3a87957ecd55f153425dd1043", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1d2ebeb3a87957ecd55f153425dd1043", new Class[0], Void.TYPE);
        } else {
            // TAG is also passed as the first argument of verifyForResult.
            TAG = CaptchaVerifier.class.getSimpleName();
        }
    }

    public CaptchaVerifier(FragmentActivity activity, VerifyCallback verifyCallback, String captchaCode, String token) {
        super(activity);
        if (PatchProxy.isSupport(new Object[]{activity, verifyCallback, captchaCode, token}, this, changeQuickRedirect, false, "35bf20774cf1b8475e687cef0d9425a1", 4611686018427387904L, new Class[]{FragmentActivity.class, VerifyCallback.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, verifyCallback, captchaCode, token}, this, changeQuickRedirect, false, "35bf20774cf1b8475e687cef0d9425a1", new Class[]{FragmentActivity.class, VerifyCallback.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Stored as given rather than wrapped, so every VerifyCallback method, onNextVerify
        // included, reaches the caller.
        this.callback = verifyCallback;
        this.captchaCode = captchaCode;
        this.token = token;
    }

    public void verifyCaptcha(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "c91755245c4a166903346f68095c5558", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "c91755245c4a166903346f68095c5558", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only the captcha code goes into the parameter map. The token and requestCode travel as
        // separate arguments, next to the literals 1 and "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("captchacode", this.captchaCode);
        CaptchaApi.getInstance().verifyForResult(TAG, 1, this.token, requestCode, "0", params, new ResultCallback<YodaResult>() { // from class: com.meituan.android.yoda.request.CaptchaVerifier.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.yoda.callback.ResultCallback
            public void onSuccess(String requestId, YodaResult yodaResult) {
                if (PatchProxy.isSupport(new Object[]{requestId, yodaResult}, this, changeQuickRedirect, false, "3585c450c6abe93726a8a5ad9900aa9a", 4611686018427387904L, new Class[]{String.class, YodaResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestId, yodaResult}, this, changeQuickRedirect, false, "3585c450c6abe93726a8a5ad9900aa9a", new Class[]{String.class, YodaResult.class}, Void.TYPE);
                } else if (yodaResult.data != null) {
                    Object typeObj = yodaResult.data.get("nextVerifyMethodId");
                    if (typeObj != null) {
                        // -2147483647 marks an id that could not be parsed
                        int type = YodaUtils.parseInt(typeObj.toString(), -2147483647);
                        // An id that cannot be parsed falls through to the response_code check
                        // instead of failing.
                        if (type != -2147483647) {
                            CaptchaVerifier.this.callback.onNextVerify(requestId, type, null);
                            return;
                        }
                    }
                    Object codeObj = yodaResult.data.get("response_code");
                    if (codeObj != null) {
                        // toString is used, so a numeric code arrives as its decimal text.
                        CaptchaVerifier.this.callback.onSuccess(requestId, codeObj.toString());
                        return;
                    }
                    // Neither key was usable, so the caller still gets onSuccess, with an empty
                    // code.
                    CaptchaVerifier.this.callback.onSuccess(requestId, "");
                } else {
                    // A reply with no data at all is also reported as success, with an empty code.
                    CaptchaVerifier.this.callback.onSuccess(requestId, "");
                }
            }

            @Override // com.meituan.android.yoda.callback.ResultCallback
            public void onError(String requestId, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestId, error}, this, changeQuickRedirect, false, "156f6e327b3d50d25eb7be5f42100458", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestId, error}, this, changeQuickRedirect, false, "156f6e327b3d50d25eb7be5f42100458", new Class[]{String.class, Error.class}, Void.TYPE);
                } else {
                    // The error is forwarded unchanged, and no toast is shown.
                    CaptchaVerifier.this.callback.onError(requestId, error);
                }
            }
        });
    }
}
