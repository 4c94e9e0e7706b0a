/*
 * Starts a verification flow from a request token. createCall reads the biz type, request code and
 * progress callback from ConfigManager, reports progress 0 and asks CaptchaApi for page data. The
 * response callback reports progress 1, then either reports an error through the wrapped callback
 * with a toast, or hands the result to handleVerifyResult. That method registers a ResultEvent
 * with ResultDispatcher under the token and takes the first offered type, which startVerify routes
 * to a LauncherFactory fragment, YodaConfirmActivity or a VerifyWidget. The later steps read the
 * fields that createCall sets, so createCall must run first.
 */
package com.meituan.android.yoda.request;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.ExtraConfirmCallback;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.activity.YodaConfirmActivity;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.data.ResultDispatcher;
import com.meituan.android.yoda.data.ResultEvent;
import com.meituan.android.yoda.launcher.LauncherFactory;
import com.meituan.android.yoda.config.manager.ConfigManager;
import com.meituan.android.yoda.util.ErrorCodes;
import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.util.VerifyLogger;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.network.CaptchaApi;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.dialog.VerifyWidget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CallVerifier extends BaseVerifier {
    /**
     * Log tag, assigned in the static block.
     */
    private static String TAG;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0 is the constructor default and sends non-launcher types to YodaConfirmActivity; any other
     * value uses a VerifyWidget or a launcher fragment instead. createCall overwrites it from
     * ConfigManager.
     */
    private int bizType;
    /**
     * Copied from ConfigManager in createCall. It may be null, so every use checks first.
     */
    private ProgressCallback<Integer> progressCallback;
    /**
     * The token given to createCall. It is the key used with ResultDispatcher and the first
     * argument passed to callback.onError.
     */
    private String requestToken;
    /**
     * Stays -1 until createCall copies it from ConfigManager. It is passed on to the launchers and
     * the widget.
     */
    private int requestCode;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d089eea18bd4820bd60742668d08f394", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d089eea18bd4820bd60742668d08f394", new Class[0], Void.TYPE);
        } else {
            TAG = CallVerifier.class.getSimpleName();
        }
    }

    /**
     * These static accessors let the anonymous callback in createCall reach private members, and
     * they only forward the call.
     */
    public static ProgressCallback getProgressCallback(CallVerifier verifier) {
        return verifier.progressCallback;
    }

    public static void notifyError(CallVerifier verifier, Error error) {
        verifier.dispatchError(error);
    }

    public static boolean handleResult(CallVerifier verifier, YodaResult result) {
        return verifier.handleVerifyResult(result);
    }

    public CallVerifier(FragmentActivity activity, ExtraConfirmCallback callback) {
        // super runs before the guard, so the base class stores the activity even when the rest of
        // this constructor is skipped.
        super(activity);
        if (PatchProxy.isSupport(new Object[]{activity, callback}, this, changeQuickRedirect, false, "316cc8c553a1b9613951e2f1b017fc00", 4611686018427387904L, new Class[]{FragmentActivity.class, ExtraConfirmCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, callback}, this, changeQuickRedirect, false, "316cc8c553a1b9613951e2f1b017fc00", new Class[]{FragmentActivity.class, ExtraConfirmCallback.class}, Void.TYPE);
            return;
        }
        // These defaults hold until createCall replaces them. The callback is wrapped, so a plain
        // ExtraConfirmCallback hears only cancel, error and success.
        this.bizType = 0;
        this.requestCode = -1;
        this.callback = wrapCallback(callback);
    }

    public static CallVerifier create(FragmentActivity activity, ExtraConfirmCallback callback) {
        // Only calls the constructor, unless the guard takes over.
        return PatchProxy.isSupport(new Object[]{activity, callback}, null, changeQuickRedirect, true, "fd93e91488dd30572537b14fb6e02072", 4611686018427387904L, new Class[]{FragmentActivity.class, ExtraConfirmCallback.class}, CallVerifier.class) ? (CallVerifier) PatchProxy.accessDispatch(new Object[]{activity, callback}, null, changeQuickRedirect, true, "fd93e91488dd30572537b14fb6e02072", new Class[]{FragmentActivity.class, ExtraConfirmCallback.class}, CallVerifier.class) : new CallVerifier(activity, callback);
    }

    public void createCall(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, "7fe09f7d5fe990d0592f87eba1563ad6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, false, "7fe09f7d5fe990d0592f87eba1563ad6", new Class[]{String.class}, Void.TYPE);
            return;
        }
        VerifyLogger.log(TAG, "createCall");
        // All four fields are set before the request goes out, because both response paths and the
        // launch methods read them.
        this.requestToken = token;
        this.bizType = ConfigManager.getInstance().getBizType();
        this.requestCode = ConfigManager.getInstance().getRequestCode();
        this.progressCallback = ConfigManager.getInstance().getProgressCallback();
        // Progress goes to 0 here and to 1 when either response arrives, so a listener sees one
        // start and one end for each call.
        if (this.progressCallback != null) {
            this.progressCallback.onProgress(0);
        }
        CaptchaApi.getInstance().getPageData(token, new ResultCallback<YodaResult>() { // from class: com.meituan.android.yoda.request.CallVerifier.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.yoda.callback.ResultCallback
            public void onSuccess(String requestId, YodaResult yodaResult) {
                if (PatchProxy.isSupport(new Object[]{requestId, yodaResult}, this, changeQuickRedirect, false, "fd44b48e036daeaccde1a77ab8672971", 4611686018427387904L, new Class[]{String.class, YodaResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestId, yodaResult}, this, changeQuickRedirect, false, "fd44b48e036daeaccde1a77ab8672971", new Class[]{String.class, YodaResult.class}, Void.TYPE);
                    return;
                }
                // Progress 1 is sent before any check, so it fires on every outcome, errors
                // included.
                if (CallVerifier.getProgressCallback(CallVerifier.this) != null) {
                    CallVerifier.getProgressCallback(CallVerifier.this).onProgress(1);
                }
                // The activity is gone or finishing. showToast gets getActivity(), which is null
                // on this branch, and the caller gets a no-activity error.
                if (CallVerifier.this.getActivity() == null) {
                    Error error = YodaUtils.createNoActivityError();
                    YodaUtils.showToast(CallVerifier.this.getActivity(), error.message);
                    CallVerifier.notifyError(CallVerifier.this, error);
                } else if (yodaResult.status != 1 || yodaResult.data == null) {
                    if (yodaResult.error != null) {
                        YodaUtils.showToast(CallVerifier.this.getActivity(), yodaResult.error.message);
                        CallVerifier.notifyError(CallVerifier.this, yodaResult.error);
                        return;
                    }
                    Error error2 = YodaUtils.createVerifyError();
                    YodaUtils.showToast(CallVerifier.this.getActivity(), error2.message);
                    CallVerifier.notifyError(CallVerifier.this, error2);
                    EventLogger.MonitorHolder.getMonitor().record(error2, CallVerifier.this, 100, yodaResult.toString());
                } else if (!CallVerifier.handleResult(CallVerifier.this, yodaResult)) {
                    Error error3 = YodaUtils.createVerifyError();
                    YodaUtils.showToast(CallVerifier.this.getActivity(), error3.message);
                    CallVerifier.notifyError(CallVerifier.this, error3);
                    EventLogger.MonitorHolder.getMonitor().record(error3, CallVerifier.this, 100, yodaResult.toString());
                }
            }

            @Override // com.meituan.android.yoda.callback.ResultCallback
            public void onError(String requestId, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestId, error}, this, changeQuickRedirect, false, "7785a0044bd05e0c4096c0e94b2f09a4", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestId, error}, this, changeQuickRedirect, false, "7785a0044bd05e0c4096c0e94b2f09a4", new Class[]{String.class, Error.class}, Void.TYPE);
                    return;
                }
                if (CallVerifier.getProgressCallback(CallVerifier.this) != null) {
                    CallVerifier.getProgressCallback(CallVerifier.this).onProgress(1);
                }
                // Token errors show the network-error string resource, and any other error shows
                // its own message. In both cases the caller gets the original error.
                if (ErrorCodes.isTokenError(error)) {
                    YodaUtils.showToast(CallVerifier.this.getActivity(), R.string.yoda_error_net);
                } else {
                    YodaUtils.showToast(CallVerifier.this.getActivity(), error.message);
                }
                CallVerifier.notifyError(CallVerifier.this, error);
            }
        });
    }

    private void dispatchError(Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "dfb510016cb015827f725d7bb39a4d5a", 4611686018427387904L, new Class[]{Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "dfb510016cb015827f725d7bb39a4d5a", new Class[]{Error.class}, Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onError(this.requestToken, error);
        }
    }

    private boolean handleVerifyResult(YodaResult yodaResult) {
        if (PatchProxy.isSupport(new Object[]{yodaResult}, this, changeQuickRedirect, false, "c5ea0266787f44d45b969d52c026e996", 4611686018427387904L, new Class[]{YodaResult.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{yodaResult}, this, changeQuickRedirect, false, "c5ea0266787f44d45b969d52c026e996", new Class[]{YodaResult.class}, Boolean.TYPE)).booleanValue();
        }
        // The event carries both the callback and the result, so anything that later reads
        // ResultDispatcher under this token reports to the same caller. The branches below read
        // typeList after dispatch, and this method never writes it.
        ResultEvent resultEvent = new ResultEvent();
        resultEvent.callback = this.callback;
        resultEvent.result = yodaResult;
        ResultDispatcher.dispatch(this.requestToken, resultEvent);
        // An empty typeList means no offered type is supported. The final-result screen is shown,
        // and true is returned so the caller reports nothing.
        if (resultEvent.typeList.size() == 0) {
            EventLogger.MonitorHolder.getMonitor().record("完全不支持的验证类型", this, null);
            showFinalResult();
            return true;
        } else if (resultEvent.typeList.size() == 1 && !resultEvent.typeList.get(0).isEmpty() && resultEvent.typeList.get(0).get(0) instanceof Integer && ErrorCodes.isZero((Integer) resultEvent.typeList.get(0).get(0))) {
            EventLogger.MonitorHolder.getMonitor().record("根本不需要验证", this, null);
            return false;
        } else {
            // In every other case the first entry of the first group becomes the method id; for
            // example, typeList [[71],[4]] starts type 71. An empty first group, a non-Integer or
            // null entry, or a throwing startVerify lands in the catch. The catch removes the
            // token's entry from ResultDispatcher and returns false, which makes the caller report
            // a verify error.
            try {
                int type = (Integer) resultEvent.typeList.get(0).get(0);
                VerifyLogger.log(TAG, "type:" + type);
                startVerify(type);
                return true;
            } catch (Exception e) {
                ResultDispatcher.remove(this.requestToken);
                EventLogger.MonitorHolder.getMonitor().record("wtf", this, null);
                e.printStackTrace();
                return false;
            }
        }
    }

    // 2147483646 is the type id used when no offered verification type is supported
    private void showFinalResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "207a470a2c55bef8ad5e08db45682c11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "207a470a2c55bef8ad5e08db45682c11", new Class[0], Void.TYPE);
        } else if (this.bizType == 0) {
            YodaConfirmActivity.start(getActivity(), this.requestToken, 2147483646);
        } else {
            LauncherFactory.create(2147483646).showFragment(this.bizType, this.requestToken, getActivity(), this.requestCode, this.callback, null);
        }
    }

    private void showWidget(int methodId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(methodId)}, this, changeQuickRedirect, false, "97314ac45048640757e94e5e1ca89a96", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(methodId)}, this, changeQuickRedirect, false, "97314ac45048640757e94e5e1ca89a96", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        VerifyWidget verifyWidget = VerifyWidget.create(this.requestToken, getActivity(), this.requestCode);
        // The widget reports to the same wrapped callback, and the bundle passed to show is null.
        verifyWidget.setCallback(this.callback).show(this.requestToken, methodId, null);
    }

    private void startVerify(int methodId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(methodId)}, this, changeQuickRedirect, false, "7ba7c5c662faec8a32a1777037b023da", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(methodId)}, this, changeQuickRedirect, false, "7ba7c5c662faec8a32a1777037b023da", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (methodId == 1 || methodId == 71) {
            LauncherFactory.create(methodId).showFragment(this.bizType, this.requestToken, getActivity(), this.requestCode, this.callback, this.progressCallback);
        } else if (this.bizType == 0) {
            YodaConfirmActivity.start(getActivity(), this.requestToken, methodId);
        } else {
            showWidget(methodId);
        }
    }
}
