package com.meituan.passport.yoda;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.ApiService;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.pojo.form.SmsCodeRequest;
import com.meituan.passport.pojo.model.UserInfo;
import com.meituan.passport.util.RxOperators;
import com.meituan.passport.util.SnackbarFactory;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The SMS code steps of a code request: sending the code (mode 1, YodaAction) and checking the
 * code typed in (mode 2, YodaVerifier).
 */
public final class YodaManager {
    public static final int MODE_SEND = 1;
    public static final int MODE_VERIFY = 2;

    private YodaManager() {
    }

    /** A YodaAction for MODE_SEND, else a YodaVerifier. */
    public static YodaTask create(FragmentActivity activity, SmsCodeRequest request, int mode) {
        return mode == MODE_SEND ? new YodaAction(activity, request) : new YodaVerifier(activity, request);
    }

    /** Told the answer of a step; onYodaFailure returns true when it showed the error itself. */
    public interface YodaCallback {
        void onVerifyResult(UserInfo userInfo);

        boolean onYodaFailure(PassportException exception);
    }

    /** One step of a code request. */
    public abstract static class YodaTask {
        private final WeakReference<FragmentActivity> activityRef;
        protected final SmsCodeRequest request;
        private YodaCallback callback;

        YodaTask(FragmentActivity activity, SmsCodeRequest request) {
            this.activityRef = new WeakReference<>(activity);
            this.request = request;
        }

        public void setCallback(YodaCallback callback) {
            this.callback = callback;
        }

        void run(Observable<UserInfo> observable) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (callback != null) {
                    callback.onVerifyResult(result);
                }
            }, error -> {
                boolean shown = error instanceof PassportException && callback != null && callback.onYodaFailure((PassportException) error);
                FragmentActivity activity = activityRef.get();
                if (!shown && activity != null && !activity.isFinishing() && error.getMessage() != null) {
                    SnackbarFactory.makeSnackbarFromText(activity.findViewById(android.R.id.content), error.getMessage()).show();
                }
            });
        }

        static AccountApi api() {
            return ApiService.getInstance().create(AccountApi.class);
        }
    }

    /** Sends the code to the request's mobile number. */
    public static class YodaAction extends YodaTask {
        YodaAction(FragmentActivity activity, SmsCodeRequest request) {
            super(activity, request);
        }

        public void execute() {
            request.prepare();
            run(RxOperators.<UserInfo>withSession((fingerprint, uuid) -> api().mobileLoginCode(request.getParams(), fingerprint, uuid)));
        }
    }

    /** Checks a typed code; the answer carries the ticket (extraInfo) of the next step. */
    public static class YodaVerifier extends YodaTask {
        YodaVerifier(FragmentActivity activity, SmsCodeRequest request) {
            super(activity, request);
        }

        public void verify(String code) {
            request.prepare();
            run(RxOperators.<UserInfo>withSession((fingerprint, uuid) -> api().verifyCode(request.getParams(), code, fingerprint, uuid).cast(UserInfo.class)));
        }
    }
}
