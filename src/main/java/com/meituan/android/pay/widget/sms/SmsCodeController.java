package com.meituan.android.pay.widget.sms;

/** What an SMS code input tells its page. */
public final class SmsCodeController {

    private SmsCodeController() {
    }

    /** Told of the input's state, its countdown and its resend requests. */
    public interface SmsCodeListener {
        void onMessage(String message);

        /** The code field became (in)complete. */
        void onSmsStateChanged(boolean enabled);

        void onSubtitleChanged(int msgId);

        void onSubmitTextChanged(int msgId);

        /** Resend tapped; command is the resend button's tag. */
        void requestSmsVerify(String command);

        void onStopCountdown();
    }
}
