/*
 * Holds a six-character SMS code field and a resend button whose label counts down the wait before
 * another code can be requested. Subclasses assign the field and the button in createContentView,
 * which the constructor calls before it adds a text watcher. Each edit tells the listener whether
 * the code has reached CODE_LENGTH, and a tap on the resend button passes the button's tag to the
 * listener. The page can drive the countdown through setCountdown, or startCountdown can run it
 * here; startCountdown keeps an end time so the countdown resumes after the view is detached and
 * reattached.
 */
package com.meituan.android.pay.widget.verify;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.android.pay.R;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;
import com.meituan.android.pay.widget.sms.SmsCodeController;

/**
 * An SMS code input: the code field and the resend button with its countdown. The subclass makes
 * the content; this view tells the listeners of the code's state and of resend taps.
 */
public abstract class BaseVerifyCodeView extends LinearLayout implements View.OnClickListener {

    /** The length of a complete SMS code. */
    public static final int CODE_LENGTH = 6;

    /**
     * Assigned by the subclass in createContentView; the null checks throughout let a subclass
     * work without one.
     */
    protected EditTextWithClearAndHelpButton smsEditText;
    protected Button resendButton;
    /**
     * True while a countdown started here is pending; onAttachedToWindow reads it to resume the
     * countdown.
     */
    protected boolean countdownFlag;
    private SmsCodeController.SmsCodeListener smsCodeListener;
    private CountDownTimer countDownTimer;
    /**
     * Deadline on the elapsed-realtime clock, so the time left can be recomputed after a detach.
     */
    private long countdownEndTime;

    public BaseVerifyCodeView(Context context, AttributeSet attrs, SmsCodeController.SmsCodeListener listener) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.smsCodeListener = listener;
        // Must come before the watcher is added, because smsEditText is only set inside this call.
        createContentView(context);
        if (smsEditText != null) {
            smsEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (smsCodeListener != null) {
                        // Reports validity after every change, including the empty text that reset
                        // sets.
                        smsCodeListener.onSmsStateChanged(isContentValid());
                    }
                }
            });
        }
    }

    public abstract View createContentView(Context context);

    public abstract View inflateContentView(Context context);

    public abstract void initContent();

    public void setEditTextListener(EditTextWithClearAndHelpButton.EditTextListener listener) {
        if (smsEditText != null) {
            smsEditText.setEditTextListener(listener);
        }
    }

    public void setSMSCodeListener(SmsCodeController.SmsCodeListener listener) {
        this.smsCodeListener = listener;
    }

    public void setResendButtonTag(String tag) {
        if (resendButton != null) {
            resendButton.setTag(tag);
        }
    }

    public void setContentEditTextHint(String hint) {
        if (smsEditText != null) {
            smsEditText.setHint(hint);
        }
    }

    public boolean isContentValid() {
        // Checks the exact length only; the characters themselves are not checked.
        return smsEditText != null && smsEditText.length() == CODE_LENGTH;
    }

    /** Empties the field and makes resend available again. */
    public void reset() {
        if (smsEditText != null) {
            smsEditText.setText("");
        }
        stopCountdown();
    }

    /** Seconds left before a resend, or -1 once resend is available. */
    public void setCountdown(long seconds) {
        if (resendButton == null) {
            return;
        }
        // Any negative value restores the resend label and enables the button; zero still shows a
        // wait of 0 and keeps the button disabled.
        if (seconds < 0) {
            resendButton.setEnabled(true);
            resendButton.setText(R.string.paycommon__verify_sms_resend_sms_code);
        } else {
            resendButton.setEnabled(false);
            resendButton.setText(getContext().getString(R.string.paycommon__verify_sms_resend_sms_code_time_remaining, seconds));
        }
    }

    /** Counts down the resend wait itself, for pages that keep no timer of their own. */
    public void startCountdown(long millis) {
        // Cancels any earlier timer so that only one timer drives the button.
        stopCountdown();
        countdownFlag = true;
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes, so the
        // deadline stays correct.
        countdownEndTime = SystemClock.elapsedRealtime() + millis;
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down: with 59,999 ms left the label shows 59.
                setCountdown(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Clears the flag before it re-enables resend and tells the listener the wait is
                // over.
                countdownFlag = false;
                setCountdown(-1);
                if (smsCodeListener != null) {
                    smsCodeListener.onStopCountdown();
                }
            }
        };
        countDownTimer.start();
    }

    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Dropping the reference also stops onAttachedToWindow from resuming this countdown.
            countDownTimer = null;
        }
        countdownFlag = false;
        setCountdown(-1);
    }

    @Override
    public void onClick(View view) {
        if (view == resendButton && smsCodeListener != null) {
            Object tag = view.getTag();
            smsCodeListener.requestSmsVerify(tag == null ? null : tag.toString());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the timer but keeps both the reference and the flag, so
        // this resumes only a countdown that was running when the view left the window.
        if (countdownFlag && countDownTimer != null) {
            long remaining = countdownEndTime - SystemClock.elapsedRealtime();
            if (remaining > 0) {
                // Time spent detached counts too: a 60 s countdown detached 20 s in and reattached
                // 25 s later restarts with 15 s.
                startCountdown(remaining);
            } else {
                // The time ran out while the view was detached, so the finish step runs directly
                // to re-enable resend and notify the listener.
                countDownTimer.onFinish();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            // Stops the ticks but keeps countDownTimer and countdownFlag, which onAttachedToWindow
            // needs in order to resume.
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
