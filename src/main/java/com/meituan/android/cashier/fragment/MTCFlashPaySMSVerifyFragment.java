/*
 * Shows an SMS code entry step for a payment risk check, driven by a VerifyPayRisksms object read
 * from the hosting activity's intent. onCreate reads that object and the istime flag.
 * onViewCreated then builds a SmsCodeInputView inside the container and either starts a 60-second
 * countdown or sends it -1. requestSmsVerify resets the input, restarts the countdown and sends
 * the verify request with this fragment as callback. Input changes toggle the submit button, whose
 * click finishes the activity with RESULT_OK and the typed code, while onHideFinished finishes it
 * with result 0.
 */
package com.meituan.android.cashier.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.base.view.SmsCodeInputView;
import com.meituan.android.cashier.model.bean.VerifyPayRisksms;
import com.meituan.android.cashier.retrofit.CashierRequestService;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.password.PasswordErrorHandler;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;
import com.meituan.android.pay.widget.sms.SmsCodeController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class MTCFlashPaySMSVerifyFragment extends SMSVerifyFragment implements EditTextWithClearAndHelpButton.EditTextListener, SmsCodeController.SmsCodeListener, DataCallback {
    /**
     * Shared by most methods below: each first asks PatchProxy.isSupport with this field, and when
     * that reports a replacement the call goes through PatchProxy.accessDispatch and the local
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page data from the intent extra verify_pay_risksms. When the extra is absent it is null, so
     * no input view is built and the title texts fall back to the superclass.
     */
    private VerifyPayRisksms payRisksms;
    /**
     * Assigned in onViewCreated and read by onSmsStateChanged; the other helpers look the view up
     * again through getSmsView instead of using this field.
     */
    private SmsCodeInputView smsView;
    /**
     * At most one live timer: startCountdown cancels the previous one before replacing it, and
     * onDetach cancels and clears it.
     */
    private CountdownTimer countdownTimer;
    protected Button submitButton;
    /**
     * Whether the countdown starts as soon as the view is built; false unless the intent carries
     * istime set to true.
     */
    private boolean timed;

    public MTCFlashPaySMSVerifyFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb2701b5ce97016a57ad0f3fcd4bcf2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb2701b5ce97016a57ad0f3fcd4bcf2c", new Class[0], Void.TYPE);
        } else {
            // Default until onCreate overwrites it from the intent.
            this.timed = false;
        }
    }

    @Override
    public void onClearInput() {
    }

    @Override
    public void onCancelClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b32f7ff197f30488ba25c76a4f3fa2e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b32f7ff197f30488ba25c76a4f3fa2e6", new Class[0], Void.TYPE);
        } else {
            super.onCancelClicked();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "eb5c8f3bf1447e2529c500e18f8618e3", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "eb5c8f3bf1447e2529c500e18f8618e3", new Class[]{Activity.class}, Void.TYPE);
        } else {
            super.onAttach(activity);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "08a439758b4eb878da26e2ea3b381513", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "08a439758b4eb878da26e2ea3b381513", new Class[]{View.class}, Void.TYPE);
        } else {
            // The superclass handles its own views first; only a click on the submit button then
            // returns the entered code and closes the activity.
            super.onClick(v);
            if(v.getId() == R.id.submit_button) {
                this.returnResult();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5390e0defa15ea0788c14a370d642c22", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5390e0defa15ea0788c14a370d642c22", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Reads from the activity's intent rather than fragment arguments, so these extras
            // must be on the intent that started the host activity; a Serializable of another type
            // here fails the cast with ClassCastException.
            this.payRisksms = (VerifyPayRisksms)this.getActivity().getIntent().getSerializableExtra("verify_pay_risksms");
            this.timed = this.getActivity().getIntent().getBooleanExtra("istime", false);
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97a7b7ff54d43c1a79d2f03de83e87e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97a7b7ff54d43c1a79d2f03de83e87e3", new Class[0], Void.TYPE);
        } else {
            super.onDetach();
            // Cancelling here stops further ticks from reaching a detached fragment; the null
            // check covers a countdown that was never started, as when the page is not timed and
            // no resend happened.
            if(this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer = null;
            }

        }
    }

    @Override
    public void onRequestException(int tag, Exception e) {
        if (PatchProxy.isSupport(new Object[]{tag, e}, this, changeQuickRedirect, false, "1a06be2f9370b652f7e7d6435fe77112", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, e}, this, changeQuickRedirect, false, "1a06be2f9370b652f7e7d6435fe77112", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            // Failures of the verify request, sent with tag 1, go to PasswordErrorHandler together
            // with the hosting activity.
            PasswordErrorHandler.handle(this.getActivity(), e);
        }
    }

    @Override
    public void onMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "a4f86294c9a1fab6b8e63dcaa58401ce", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "a4f86294c9a1fab6b8e63dcaa58401ce", new Class[]{String.class}, Void.TYPE);
        } else {
            // Messages from the input view are written back into it through showMessage.
            this.showMessage(message);
        }
    }

    @Override
    public void onSmsStateChanged(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{enabled ? (byte)1 : 0}, this, changeQuickRedirect, false, "fa81016d2604acb9f1a9707cce51d9a4", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte)(enabled ? 1:0))}, this, changeQuickRedirect, false, "fa81016d2604acb9f1a9707cce51d9a4", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if(this.smsView != null && this.smsView.isContentValid()) {
            this.setSubmitEnabled(true);
        } else {
            this.setSubmitEnabled(false);
        }

    }

    @Override
    public void onSubtitleChanged(int msgId) {
    }

    @Override
    public void onSubmitTextChanged(int msgId) {
    }

    /**
     * A successful verify request triggers nothing here; the code is still returned only when the
     * user presses submit.
     */
    @Override
    public void onRequestSuccess(int tag, Object result) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "444feefcdc34ad58d5e54aa46bdbf9fe", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "444feefcdc34ad58d5e54aa46bdbf9fe", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // The click listener is registered even when payRisksms is null and no input view
            // follows.
            this.submitButton = (Button)view.findViewById(R.id.submit_button);
            this.submitButton.setOnClickListener(this);
            // Without page data there is no input view, so getSmsCode yields an empty string and
            // countdown updates have nothing to write to.
            if(this.payRisksms != null) {
                this.smsView = new SmsCodeInputView(this.getActivity(), this.payRisksms);
                this.smsView.setEditTextListener(this);
                this.smsView.setSMSCodeListener(this);
                // The resend button carries the risk SMS URL from the page data as its tag.
                this.smsView.setResendButtonTag(this.payRisksms.getRiskSmscodeUrl());
                ((LinearLayout)view.findViewById(R.id.container)).addView(this.smsView);
                // getPageTip returns null for a missing or empty tip, and this check keeps the
                // view's own hint in that case.
                String tip = this.getPageTip();
                if(!TextUtils.isEmpty(tip)) {
                    this.smsView.setContentEditTextHint(tip);
                }

                // Timed pages start counting at once; otherwise the view gets -1, the same value
                // CountdownTimer.onFinish sends when a count ends.
                if(this.isTimed()) {
                    this.startCountdown();
                } else {
                    this.updateCountdown(-1L);
                }

            }
        }
    }

    @Override
    public void requestSmsVerify(String command) {
        if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "02ab3724b6979ef9721a1e9e95cd2225", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "02ab3724b6979ef9721a1e9e95cd2225", new Class[]{String.class}, Void.TYPE);
        } else {
            // The input is cleared and the countdown restarted before the request, and both happen
            // even when payRisksms is null and no request is sent.
            this.resetSmsView();
            this.startCountdown();
            if(this.payRisksms != null) {
                // This fragment is the callback, so the result arrives in onRequestSuccess or onRequestException
                // with tag 1.
                RetrofitManager.getInstance().create(CashierRequestService.class, this, 1).verifyRiskSMS(command, this.payRisksms.getOuterParams(), UserCenter.getInstance().getCommonParam());
            }

        }
    }

    public void setSubmitEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{enabled ? (byte)1 : 0}, this, changeQuickRedirect, false, "2004426e1e1d9cc8b93ccfd9ca8d3deb", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte)(enabled ? 1:0))}, this, changeQuickRedirect, false, "2004426e1e1d9cc8b93ccfd9ca8d3deb", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if(this.submitButton != null) {
            this.submitButton.setEnabled(enabled);
        }

    }

    public void showMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "119cb620bd620ae1863ddd8eda216c7f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "119cb620bd620ae1863ddd8eda216c7f", new Class[]{String.class}, Void.TYPE);
        } else {
            // The message text is inserted into the input view; with no view present it is
            // dropped.
            SmsCodeInputView smsView = this.getSmsView();
            if(smsView != null) {
                smsView.insertText(message);
            }

        }
    }

    @Override
    public void onHideFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a58a93b4f63459028402baa3e89e12b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a58a93b4f63459028402baa3e89e12b8", new Class[0], Void.TYPE);
        } else if(this.isAdded()) {
            this.getActivity().setResult(0);
            this.getActivity().finish();
        }

    }

    private void returnResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d27857be6953a600954e62f4d0538e1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d27857be6953a600954e62f4d0538e1f", new Class[0], Void.TYPE);
        } else {
            // The code is returned under the key smsCode, and it is an empty string when no input
            // view exists.
            Intent data = new Intent();
            data.putExtra("smsCode", this.getSmsCode());
            this.getActivity().setResult(Activity.RESULT_OK, data);
            this.getActivity().finish();
        }
    }

    @Override
    public String getTitle() {
        // Uses the page title from payRisksms when it is present and non-empty, otherwise the
        // superclass title; getSubtitle and getSubmitText apply the same rule to the page text and
        // the button text.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09ea1d7d86201cdd29a492f7eb39891d", 4611686018427387904L, new Class[0], String.class)?(String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09ea1d7d86201cdd29a492f7eb39891d", new Class[0], String.class):this.payRisksms != null && !TextUtils.isEmpty(this.payRisksms.getPageTitle())?this.payRisksms.getPageTitle():super.getTitle();
    }

    @Override
    public String getSubtitle() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05330113f0a36d2626d63b92309f13f3", 4611686018427387904L, new Class[0], String.class)?(String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05330113f0a36d2626d63b92309f13f3", new Class[0], String.class):this.payRisksms != null && !TextUtils.isEmpty(this.payRisksms.getPageText())?this.payRisksms.getPageText():super.getSubtitle();
    }

    @Override
    public String getSubmitText() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "814fc7c760e77716c73c04dc0f334b8f", 4611686018427387904L, new Class[0], String.class)?(String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "814fc7c760e77716c73c04dc0f334b8f", new Class[0], String.class):this.payRisksms != null && !TextUtils.isEmpty(this.payRisksms.getButtonText())?this.payRisksms.getButtonText():super.getSubmitText();
    }

    public SmsCodeInputView getSmsView() {
        SmsCodeInputView smsView;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8095b33a5601c99a9ff9dab267c01f84", 4611686018427387904L, new Class[0], SmsCodeInputView.class)) {
            smsView = (SmsCodeInputView)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8095b33a5601c99a9ff9dab267c01f84", new Class[0], SmsCodeInputView.class);
        } else if(this.getView() == null) {
            smsView = null;
        } else {
            // The input view is the first child of the container added in onViewCreated
            View childAt = ((ViewGroup)this.getView().findViewById(R.id.container)).getChildAt(0);
            // Any other first child, or an empty container where getChildAt returns null, yields
            // null.
            smsView = childAt instanceof SmsCodeInputView?(SmsCodeInputView)childAt:null;
        }
        return smsView;
    }

    /**
     * Called by requestSmsVerify before each new code request, so stale input is cleared before
     * the new code is entered.
     */
    public void resetSmsView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79f81143d50041e22e61558d2aabe189", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79f81143d50041e22e61558d2aabe189", new Class[0], Void.TYPE);
        } else {
            SmsCodeInputView smsView = this.getSmsView();
            if(smsView != null) {
                smsView.reset();
            }

        }
    }

    /**
     * Reached through onStopCountdown from the input view; only the view's countdown is stopped,
     * while countdownTimer keeps its current state.
     */
    public void stopCountdownView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ce9c7c16a0535cc4c6e2d8dbe8833a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ce9c7c16a0535cc4c6e2d8dbe8833a2", new Class[0], Void.TYPE);
        } else {
            SmsCodeInputView smsView = this.getSmsView();
            if(smsView != null) {
                smsView.stopCountdown();
            }

        }
    }

    public String getSmsCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e308efc38239cac9c7051e095c06a58", 4611686018427387904L, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e308efc38239cac9c7051e095c06a58", new Class[0], String.class);
        } else {
            SmsCodeInputView smsView = this.getSmsView();
            // Returns an empty string rather than null when no input view exists, so returnResult
            // can put it into the intent directly.
            return smsView != null?smsView.getContentEditTextContent():"";
        }
    }

    public String getPageTip() {
        // Null rather than an empty string when payRisksms or its tip is missing.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f84044d204a17904cf2c330ff51b893c", 4611686018427387904L, new Class[0], String.class)?(String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f84044d204a17904cf2c330ff51b893c", new Class[0], String.class):this.payRisksms != null && !TextUtils.isEmpty(this.payRisksms.getPageTip())?this.payRisksms.getPageTip():null;
    }

    public void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0dbe11bc29d946cc236f3b6683c98b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0dbe11bc29d946cc236f3b6683c98b5", new Class[0], Void.TYPE);
        } else {
            // Cancelling first keeps two timers from writing to the view at once when a resend
            // restarts the count.
            if(this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer = null;
            }

            // Runs for 60 seconds with 1-second ticks. onTick truncates the remaining milliseconds
            // to whole seconds, so 59400 ms left is shown as 59.
            this.countdownTimer = new CountdownTimer(this, 60000L, 1000L);
            this.countdownTimer.start();
        }
    }

    /**
     * Holds the value read from the istime extra in onCreate, or false if that has not run yet.
     */
    public boolean isTimed() {
        return this.timed;
    }

    /**
     * time is the whole number of seconds remaining, or -1 from onViewCreated and onFinish; it is
     * dropped when the input view is not present.
     */
    public void updateCountdown(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "7e19e0e6725b1bd489fabd7d10292fd5", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "7e19e0e6725b1bd489fabd7d10292fd5", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            SmsCodeInputView smsCodeInputView = this.getSmsView();
            if(smsCodeInputView != null) {
                smsCodeInputView.setCountdown(time);
            }

        }
    }

    @Override
    public void onStopCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "948dc9684bf4cab814c51cfbc1336616", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "948dc9684bf4cab814c51cfbc1336616", new Class[0], Void.TYPE);
        } else {
            // Delegates to stopCountdownView, which looks the input view up and stops only its
            // displayed countdown.
            this.stopCountdownView();
        }
    }

    // Reports the remaining seconds to the fragment once per interval, and -1 when finished
    private static class CountdownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Held weakly so a pending timer does not keep a detached fragment in memory; each
         * callback checks for null before using it.
         */
        public WeakReference<MTCFlashPaySMSVerifyFragment> fragmentRef;

        public CountdownTimer(MTCFlashPaySMSVerifyFragment fragment, long millisInFuture, long countDownInterval) {
            // Java requires the super call first, so the duration and interval are set before the
            // PatchProxy check runs.
            super(millisInFuture, countDownInterval);
            if (PatchProxy.isSupport(new Object[]{fragment, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "464dfa208b0d41d345f6b56c86bfce7d", 4611686018427387904L, new Class[]{MTCFlashPaySMSVerifyFragment.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{fragment, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "464dfa208b0d41d345f6b56c86bfce7d", new Class[]{MTCFlashPaySMSVerifyFragment.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                this.fragmentRef = new WeakReference<>(fragment);
            }
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13e63474b1ff4c1cff53a77effb18052", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13e63474b1ff4c1cff53a77effb18052", new Class[0], Void.TYPE);
                return;
            }
            // The fragment may already have been collected, in which case the final -1 is not
            // delivered.
            MTCFlashPaySMSVerifyFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.updateCountdown(-1L);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, "09a8334b9a4aa0062767039b04b5b2c1", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, "09a8334b9a4aa0062767039b04b5b2c1", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            MTCFlashPaySMSVerifyFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                // Integer division: 1999 ms becomes 1, and anything under 1000 ms becomes 0.
                fragment.updateCountdown(millisUntilFinished / 1000);

            }
        }
    }
}
