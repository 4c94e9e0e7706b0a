/*
 * Applies the result of the send-code request started by SmsFragment.requestSmsCode to that
 * fragment through its static dispatch methods. On success it shows a confirmation toast, starts
 * the countdown and focuses the code field, raising the keyboard 200 ms later. On error it starts
 * an extra confirmation when the error carries its own request code, and otherwise re-enables the
 * send button.
 */
package com.meituan.android.yoda.fragment;

import android.text.TextUtils;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SmsSendResultCallback implements ResultCallback<YodaResult> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The fragment is held for the whole life of the callback and is used on both result paths.
     */
    public final SmsFragment fragment;

    public SmsSendResultCallback(SmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final String requestCode, final YodaResult yodaResult) {
        if(PatchProxy.isSupport(new Object[]{requestCode, yodaResult}, this, changeQuickRedirect, false, "ceb508e5f2f062c1ef9572d82a929491", 4611686018427387904L, new Class[]{String.class, YodaResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, yodaResult}, this, changeQuickRedirect, false, "ceb508e5f2f062c1ef9572d82a929491", new Class[]{String.class, YodaResult.class}, Void.TYPE);
        } else {
            fragment.hideProgress();
            // If the fragment became invalid while the request was pending, only the default error
            // message is shown as a toast.
            if(!fragment.isInvalid()) {
                YodaUtils.showToast(fragment.getActivity(), R.string.yoda_sms_send_confirm_complete_tip);
                SmsFragment.dispatchStartCountDown(fragment);
                SmsFragment.getCodeInput(fragment).requestFocus();
                // Focus moves at once, but focusInput raises the keyboard only after the 200 ms
                // delay.
                fragment.runDelayed(this::focusInput, 200L);
            } else {
                YodaUtils.showToast(fragment.getActivity(), YodaUtils.getDefaultError().message);
            }
        }
    }

    @Override
    public void onError(final String requestCode, final Error error) {
        if(PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "9695aa8a9684c84ae1e31cc38e0704c0", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "9695aa8a9684c84ae1e31cc38e0704c0", new Class[]{String.class, Error.class}, Void.TYPE);
        } else {
            fragment.hideProgress();
            // When handleCommonError returns true or the fragment is invalid, nothing more happens
            // and the send button keeps the disabled state from requestSmsCode.
            if(!fragment.handleCommonError(requestCode, error) && !fragment.isInvalid()) {
                // A non-empty error.requestCode leads into the extra confirmation flow, whose
                // success sends the code again.
                if(!TextUtils.isEmpty(error.requestCode)) {
                    SmsFragment.dispatchStartExtraConfirm(fragment, error.requestCode);
                } else {
                    SmsFragment.dispatchSetSendEnabled(fragment, true);
                }
            }
        }
    }

    public static void dispatchFocusInput(SmsSendResultCallback callback) {
        callback.focusInput();
    }

    private void focusInput() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8de2142e3ab40114f964778b42697d00", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8de2142e3ab40114f964778b42697d00", new Class[0], void.class);
        } else {
            YodaUtils.showKeyboard(SmsFragment.getCodeInput(fragment));
        }
    }
}
