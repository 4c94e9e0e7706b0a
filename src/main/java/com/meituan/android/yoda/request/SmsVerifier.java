/*
 * Loads the page data for a request code. When the server names method 1 or 71 and the activity is
 * alive, it registers the result with ResultDispatcher and shows that method's launcher fragment;
 * every other outcome ends in an onError call when a callback exists. The callback is wrapped once
 * in the constructor, so a plain ExtraConfirmCallback hears only cancel, error and success. The
 * launcher is shown with bizType 0, request code -1 and no progress callback, and it is keyed by
 * the response's requestId rather than by the code passed in.
 */
package com.meituan.android.yoda.request;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.ExtraConfirmCallback;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.data.ResultDispatcher;
import com.meituan.android.yoda.data.ResultEvent;
import com.meituan.android.yoda.launcher.LauncherFactory;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.network.CaptchaApi;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsVerifier extends BaseVerifier {
    private static String TAG;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "76258d261e220680e5e3761c8f2f59c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "76258d261e220680e5e3761c8f2f59c4", new Class[0], Void.TYPE);
        } else {
            TAG = SmsVerifier.class.getSimpleName();
        }
    }

    public SmsVerifier(FragmentActivity activity, ExtraConfirmCallback callback) {
        super(activity);
        if (PatchProxy.isSupport(new Object[]{activity, callback}, this, changeQuickRedirect, false, "7e0fe4c6a8160aeca85df28dc9b4d93c", 4611686018427387904L, new Class[]{FragmentActivity.class, ExtraConfirmCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, callback}, this, changeQuickRedirect, false, "7e0fe4c6a8160aeca85df28dc9b4d93c", new Class[]{FragmentActivity.class, ExtraConfirmCallback.class}, Void.TYPE);
        } else {
            // After wrapping, callback is still null when null was passed, so every use below
            // checks it.
            this.callback = wrapCallback(callback);
        }
    }

    public void loadVerifyType(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "9658c86b9ceb17d4029e981e59f13757", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "9658c86b9ceb17d4029e981e59f13757", new Class[]{String.class}, Void.TYPE);
        } else {
            // requestCode goes in the same argument where CallVerifier passes its token.
            CaptchaApi.getInstance().getPageData(requestCode, new ResultCallback<YodaResult>() { // from class: com.meituan.android.yoda.request.SmsVerifier.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.android.yoda.callback.ResultCallback
                public void onSuccess(String requestId, YodaResult yodaResult) {
                    if (PatchProxy.isSupport(new Object[]{requestId, yodaResult}, this, changeQuickRedirect, false, "dbdbaae61627ff4d74e007b247c83083", 4611686018427387904L, new Class[]{String.class, YodaResult.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{requestId, yodaResult}, this, changeQuickRedirect, false, "dbdbaae61627ff4d74e007b247c83083", new Class[]{String.class, YodaResult.class}, Void.TYPE);
                    } else {
                        if (yodaResult.data != null) {
                            // The type value is read as text. A missing, null or empty value skips
                            // straight to the error checks.
                            Object typeObj = yodaResult.data.get("type");
                            String type = typeObj == null ? null : typeObj.toString();
                            if (!TextUtils.isEmpty(type)) {
                                try {
                                    // If parseType throws, the exception is printed and the
                                    // response is then handled like an unsupported type.
                                    int code = YodaUtils.parseType(type);
                                    // Showing the fragment needs both a supported id and a live
                                    // activity. Without an activity the flow falls through to the
                                    // error reports below instead of showing UI.
                                    if ((code == 1 || code == 71) && SmsVerifier.this.getActivity() != null) {
                                        ResultEvent resultEvent = new ResultEvent();
                                        resultEvent.result = yodaResult;
                                        resultEvent.callback = SmsVerifier.this.callback;
                                        // The result is registered before the fragment is shown,
                                        // under the same requestId the fragment receives.
                                        ResultDispatcher.dispatch(requestId, resultEvent);
                                        LauncherFactory.create(code).showFragment(0, requestId, SmsVerifier.this.getActivity(), -1, SmsVerifier.this.callback, null);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // A server error takes precedence over the generic one. With no callback
                        // it is dropped.
                        if (yodaResult.error != null) {
                            if (SmsVerifier.this.callback != null) {
                                SmsVerifier.this.callback.onError(requestId, yodaResult.error);
                                return;
                            }
                            return;
                        }
                        // With no usable type and no server error, a monitor event is recorded and
                        // a generic verify error is reported.
                        EventLogger.MonitorHolder.getMonitor().record("短信唤起了不支持的验证类型", SmsVerifier.this, null);
                        if (SmsVerifier.this.callback != null) {
                            SmsVerifier.this.callback.onError(requestId, YodaUtils.createVerifyError());
                        }
                    }
                }

                @Override // com.meituan.android.yoda.callback.ResultCallback
                public void onError(String requestId, Error error) {
                    if (PatchProxy.isSupport(new Object[]{requestId, error}, this, changeQuickRedirect, false, "98f71fc93b77512f8f67ffda9b50d3e6", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{requestId, error}, this, changeQuickRedirect, false, "98f71fc93b77512f8f67ffda9b50d3e6", new Class[]{String.class, Error.class}, Void.TYPE);
                    } else if (SmsVerifier.this.callback != null) {
                        // Network errors are forwarded unchanged, and no toast is shown.
                        SmsVerifier.this.callback.onError(requestId, error);
                    }
                }
            });
        }
    }
}
