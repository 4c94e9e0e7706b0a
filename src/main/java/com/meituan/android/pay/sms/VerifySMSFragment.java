/*
 * Shows an SMS verification-code screen. It displays a server message, lets the user type a 4–6
 * character code, and submits that code to the hosting Activity, which must implement
 * SmsHostCallback to receive it. Control goes from the user's taps to hostCallback (requestSmsCode
 * to send a code, onSmsCodeSubmit to check one) and comes back through the VerifySmsCallback
 * methods, which stop the verify button's progress and may show the server's error inline. A
 * 60-second ResendCountDownTimer keeps the resend button disabled and labelled with the seconds
 * left after each request. An error tip slides and fades in and out, and errorTipShown records
 * whether it is up so that callers choose between showing it and only changing its text.
 */
package com.meituan.android.pay.sms;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.HelpInfo;
import com.meituan.android.pay.model.bean.PageHelp;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.common.view.animation.AnimationHelper;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.widgets.ProgressButton;
import com.meituan.android.paybase.widgets.keyboard.KeyboardBuilder;
import com.meituan.android.paycommon.lib.utils.InputMethodUtils;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Acts as its own TextWatcher for the code field and as the click listener for both buttons. It is
 * also the VerifySmsCallback it hands to the host with each submitted code, so the host's replies
 * come straight back here.
 */
public class VerifySMSFragment extends PayBaseFragment implements TextWatcher, View.OnClickListener, VerifySmsCallback {
    /**
     * Checked at the top of every method through PatchProxy.isSupport. When a replacement is
     * registered, the method delegates to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onAttach only when the Activity implements SmsHostCallback, and cleared in onDetach.
     * Every use is null-checked, so without a host the resend and submit taps do nothing.
     */
    private SmsHostCallback hostCallback;
    private EditTextWithClearAndHelpButton smsCodeEditText;
    private KeyboardBuilder keyboardBuilder;
    private Button resendButton;
    private ProgressButton verifyButton;
    /**
     * Holds at most one running timer. startCountdown cancels the old one before replacing it, and
     * onDestroy cancels it and sets it to null.
     */
    private ResendCountDownTimer countDownTimer;
    private String responseMessage;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    /**
     * Mirrors whether the error tip was last shown or hidden through showErrorTip, updateErrorTip
     * or hideErrorTip. Callers read it to pick between showing the tip and only replacing its
     * text.
     */
    private boolean errorTipShown;
    /**
     * Last code read from the field when verify was tapped; only codes of at least 4 characters
     * are passed on to the host.
     */
    private String smsCode;
    /**
     * Copied in onCreate from the "scene" argument, which newInstance fills from its business
     * parameter.
     */
    private int scene;
    private PageHelp pageHelp;

    public VerifySMSFragment() {
        // When a replacement is registered, the constructor returns before its own initialisation
        // runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53a1e081474d49d5bf8ae6976bc5b48e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53a1e081474d49d5bf8ae6976bc5b48e", new Class[0], Void.TYPE);
            return;
        }
        // Starts false because the tip has not been shown yet.
        this.errorTipShown = false;
    }

    /**
     * Builds the fragment with its inputs in a Bundle under the keys "response", "page_help" and
     * "scene", which onCreate reads back. Passing them as arguments means they are still there
     * when the system recreates the fragment.
     */
    public static VerifySMSFragment newInstance(String responseMessage, PageHelp pageHelp, int business) {
        if (PatchProxy.isSupport(new Object[]{responseMessage, pageHelp, new Integer(business)}, null, changeQuickRedirect, true, "6509a623740416f9ce4dbe02f4a2a80c", 4611686018427387904L, new Class[]{String.class, PageHelp.class, Integer.TYPE}, VerifySMSFragment.class)) {
            return (VerifySMSFragment) PatchProxy.accessDispatch(new Object[]{responseMessage, pageHelp, new Integer(business)}, null, changeQuickRedirect, true, "6509a623740416f9ce4dbe02f4a2a80c", new Class[]{String.class, PageHelp.class, Integer.TYPE}, VerifySMSFragment.class);
        }
        VerifySMSFragment verifySMSFragment = new VerifySMSFragment();
        Bundle args = new Bundle();
        args.putString("response", responseMessage);
        args.putSerializable("page_help", pageHelp);
        args.putInt("scene", business);
        verifySMSFragment.setArguments(args);
        return verifySMSFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9dd3f827b1e013b0f36dae6f2b724496", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9dd3f827b1e013b0f36dae6f2b724496", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance, so the arguments Bundle exists.
        Bundle arguments = getArguments();
        this.responseMessage = arguments.getString("response");
        this.scene = arguments.getInt("scene");
        this.pageHelp = (PageHelp) arguments.getSerializable("page_help");
        // The animations depend on no view, so they are built once per instance here rather than
        // on every view creation.
        initAnimations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "647ed0724e88e55e0e97598155a9f10a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "647ed0724e88e55e0e97598155a9f10a", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.mpay__verify_sms_fragment, container, false);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9435c47d3209aea90f93c5fe6d6de895", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9435c47d3209aea90f93c5fe6d6de895", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // The host is taken from the Activity, not from the Context parameter. An Activity that
        // does not implement SmsHostCallback leaves hostCallback null.
        if (getActivity() != null && (getActivity() instanceof SmsHostCallback)) {
            this.hostCallback = (SmsHostCallback) getActivity();
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ebd734083b147df0fdc3b5bcfe843fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ebd734083b147df0fdc3b5bcfe843fd", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        // Dropping the reference keeps late timer or network callbacks from reaching a detached
        // Activity.
        this.hostCallback = null;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ca9edf12f65bfc7f5b3ef5953028f10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ca9edf12f65bfc7f5b3ef5953028f10", new Class[0], Void.TYPE);
            return;
        }
        // The timer is cancelled first, because it writes to resendButton on every tick and must
        // not keep firing once the fragment is gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        if (this.keyboardBuilder != null) {
            this.keyboardBuilder.release();
        }
        // Clears any progress still running on the verify button, for example when no reply came
        // back from the host before destruction.
        if (this.verifyButton != null && this.verifyButton.isProgressing()) {
            this.verifyButton.stopProgress();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9f991d9257694a2fc388a44ccce9ed82", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9f991d9257694a2fc388a44ccce9ed82", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        TextView topMessage = (TextView) view.findViewById(R.id.top_message);
        topMessage.setText(this.responseMessage);
        // The custom keyboard is attached to the root layout and later handed to the code field
        // and to onClick, which hides it before submitting.
        this.keyboardBuilder = new KeyboardBuilder(getActivity(), (LinearLayout) view.findViewById(R.id.root_view));
        this.resendButton = (Button) view.findViewById(R.id.resend_sms);
        this.verifyButton = (ProgressButton) view.findViewById(R.id.verify_sms);
        // Configures the verify button through InputMethodUtils, passing the Activity along with
        // it.
        InputMethodUtils.setupButton(getActivity(), this.verifyButton);
        this.resendButton.setOnClickListener(this);
        this.verifyButton.setOnClickListener(this);
        this.smsCodeEditText = (EditTextWithClearAndHelpButton) view.findViewById(R.id.sms_code);
        this.smsCodeEditText.setKeyboardBuilder(this.keyboardBuilder);
        this.smsCodeEditText.setSecurityKeyBoardType(1);
        // Caps input at 6 characters. Together with the check of at least 4 characters in onClick,
        // this accepts codes of 4, 5 or 6 characters.
        this.smsCodeEditText.setFilters(createMaxLengthFilters(6));
        this.smsCodeEditText.addTextChangedListener(this);
        // Focusing the field hides any visible error tip, so typing starts from a clean state.
        this.smsCodeEditText.setBankItemFocusChangeListener((v, hasFocus) -> onSmsCodeFocusChanged(v, hasFocus));
        setupReceiveSmsHelp(view);
        // On first creation the countdown starts and a code is requested with true, marking an
        // automatic request. After recreation neither happens, and the resend button is simply
        // enabled so the user can ask again by hand.
        if (savedInstanceState == null) {
            if (this.hostCallback != null) {
                startCountdown();
                this.hostCallback.requestSmsCode(true);
                return;
            }
            return;
        }
        // After recreation no timer is running, so without this line the button could stay in
        // whatever state the layout restored.
        this.resendButton.setEnabled(true);
    }

    private void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64af3dd55ac4da89d7d2c7ef722bbc4f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64af3dd55ac4da89d7d2c7ef722bbc4f", new Class[0], Void.TYPE);
            return;
        }
        // Cancelling first prevents two timers from writing conflicting labels to the same button
        // after a quick resend.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // Counts down 60 seconds with a tick every second. Each tick relabels and disables the
        // resend button, and the finish re-enables it.
        this.countDownTimer = new ResendCountDownTimer(60000, 1000);
        this.countDownTimer.start();
    }

    /**
     * Inner class, so each tick reaches the fragment's resend button through
     * VerifySMSFragment.this.
     */
    private class ResendCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            if (PatchProxy.isSupport(new Object[]{VerifySMSFragment.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "41e97da9bbd0cad2650a17ce5db8f50e", 4611686018427387904L, new Class[]{VerifySMSFragment.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{VerifySMSFragment.this, new Long(millisInFuture), new Long(countDownInterval)}, this, changeQuickRedirect, false, "41e97da9bbd0cad2650a17ce5db8f50e", new Class[]{VerifySMSFragment.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "8be1e1c211e393c33ac01a944c9f8c2d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, "8be1e1c211e393c33ac01a944c9f8c2d", new Class[]{Long.TYPE}, Void.TYPE);
                return;
            }
            // Integer division drops the fraction: 42350 ms left shows 42, and the last tick under
            // one second shows 0.
            VerifySMSFragment.this.updateResendCountdown(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a42621f2b60fb7bfcce8e292af4a8f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a42621f2b60fb7bfcce8e292af4a8f5", new Class[0], Void.TYPE);
            } else {
                // -1 is the value that updateResendCountdown treats as "finished", which restores
                // the plain label and enables the button.
                VerifySMSFragment.this.updateResendCountdown(-1L);
            }
        }
    }

    /**
     * Any value of 0 or more shows the seconds-left label and keeps the button disabled. Only
     * negative values such as -1 re-enable it with the plain resend text.
     */
    public void updateResendCountdown(long timeRemaining) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeRemaining)}, this, changeQuickRedirect, false, "c3b3edf2666c6b2bf48398ff44d5715e", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeRemaining)}, this, changeQuickRedirect, false, "c3b3edf2666c6b2bf48398ff44d5715e", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (timeRemaining > -1) {
            this.resendButton.setText(getString(R.string.paycommon__verify_sms_resend_sms_code_time_remaining, Long.valueOf(timeRemaining)));
            this.resendButton.setEnabled(false);
        } else {
            this.resendButton.setText(R.string.paycommon__verify_sms_resend_sms_code);
            this.resendButton.setEnabled(true);
        }
    }

    @Override // com.meituan.android.pay.sms.VerifySmsCallback
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0da75d0b6b5f686c74440682077e5569", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0da75d0b6b5f686c74440682077e5569", new Class[0], Void.TYPE);
        } else {
            this.verifyButton.stopProgress();
        }
    }

    @Override // com.meituan.android.pay.sms.VerifySmsCallback
    public boolean handleRequestError(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "3fac0103698417e88f32450a0ffe2cca", 4611686018427387904L, new Class[]{Exception.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "3fac0103698417e88f32450a0ffe2cca", new Class[]{Exception.class}, Boolean.TYPE)).booleanValue();
        }
        this.verifyButton.stopProgress();
        // Only errors that PayErrorChecker classes as inline are put into the tip; all others go
        // back to the caller.
        if (!PayErrorChecker.isInlineError(e)) {
            return false;
        }
        // showErrorTip ignores a tip that is already VISIBLE, so a tip that is up only gets its
        // text replaced.
        if (!this.errorTipShown) {
            showErrorTip(e.getMessage());
        } else {
            updateErrorTip(e.getMessage());
        }
        return true;
    }

    private void initAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02b8bee47bb6a55f8e09f98cda299624", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02b8bee47bb6a55f8e09f98cda299624", new Class[0], Void.TYPE);
            return;
        }
        // Type 1 is Animation.RELATIVE_TO_SELF, so the values are fractions of the tip's own size.
        // Showing slides it down from half its height above its place to its place; hiding
        // reverses this. Both take 100 ms, matching the alpha fades and the delay in hideErrorTip.
        this.showAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -0.5f, 1, 0.0f);
        this.showAnimation.setDuration(100);
        this.hideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.5f);
        this.hideAnimation.setDuration(100);
    }

    /**
     * Wraps one LengthFilter in an array because setFilters replaces every filter with the array
     * it is given.
     */
    private InputFilter[] createMaxLengthFilters(int maxLength) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxLength)}, this, changeQuickRedirect, false, "79b03174f79ff8e4508de543097765c8", 4611686018427387904L, new Class[]{Integer.TYPE}, InputFilter[].class)) {
            return (InputFilter[]) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength)}, this, changeQuickRedirect, false, "79b03174f79ff8e4508de543097765c8", new Class[]{Integer.TYPE}, InputFilter[].class);
        }
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
    }

    /**
     * Only acts when the tip is not VISIBLE, so a second call cannot restart the animation.
     */
    private void showErrorTip(String errorTip) {
        if (PatchProxy.isSupport(new Object[]{errorTip}, this, changeQuickRedirect, false, "4a1a7d141c54d2ab14a48d1f5a0d32f5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorTip}, this, changeQuickRedirect, false, "4a1a7d141c54d2ab14a48d1f5a0d32f5", new Class[]{String.class}, Void.TYPE);
        } else if (getView() != null) {
            // The tip is looked up on each call instead of being cached, and nothing happens when
            // the view or the tip is missing.
            TextView errorTipView = (TextView) getView().findViewById(R.id.error_tip);
            if (errorTipView != null && errorTipView.getVisibility() != View.VISIBLE) {
                errorTipView.setText(errorTip);
                errorTipView.startAnimation(this.showAnimation);
                errorTipView.setVisibility(View.VISIBLE);
                // Set only after the tip actually becomes visible, so the flag follows the view's
                // real state.
                this.errorTipShown = true;
                // The fade-in runs alongside the slide animation for the same 100 ms.
                AnimationHelper.animateAlpha(errorTipView, 100, null, 0.0f, 1.0f);
            }
        }
    }

    /**
     * Only acts when the tip is not already GONE. The flag is cleared at once, while the view
     * itself goes GONE after the 100 ms delay below.
     */
    private void hideErrorTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "250f0b5b06e7d036e7d90aefbbe43f8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "250f0b5b06e7d036e7d90aefbbe43f8e", new Class[0], Void.TYPE);
        } else if (getView() != null) {
            TextView errorTipView = (TextView) getView().findViewById(R.id.error_tip);
            // Also runs while the tip is still INVISIBLE, so the flag can be cleared even when
            // nothing shows.
            if (errorTipView != null && errorTipView.getVisibility() != View.GONE) {
                errorTipView.startAnimation(this.hideAnimation);
                // While it slides out, a tap on the tip moves focus back to the code field.
                errorTipView.setOnClickListener(v -> onHiddenErrorTipClick(v));
                // hide the tip once the slide-out animation has finished
                new Handler().postDelayed(() -> hideErrorTipView(errorTipView), 100L);
                // Cleared before the view goes GONE, so a new error arriving within the 100 ms is
                // routed to showErrorTip.
                this.errorTipShown = false;
                AnimationHelper.animateAlpha(errorTipView, 100, null, 1.0f, 0.0f);
            }
        }
    }

    /**
     * Only replaces the text of a tip that is already VISIBLE; a hidden tip stays hidden and the
     * flag is left unchanged.
     */
    public void updateErrorTip(String errorTip) {
        if (PatchProxy.isSupport(new Object[]{errorTip}, this, changeQuickRedirect, false, "cfb5f75b4520fad969a5b454076a193e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorTip}, this, changeQuickRedirect, false, "cfb5f75b4520fad969a5b454076a193e", new Class[]{String.class}, Void.TYPE);
        } else if (getView() != null) {
            TextView errorTipView = (TextView) getView().findViewById(R.id.error_tip);
            if (errorTipView != null && errorTipView.getVisibility() == View.VISIBLE) {
                this.errorTipShown = true;
                errorTipView.setText(errorTip);
                // Rebinds the click so that tapping the updated tip moves focus back to the code
                // field.
                errorTipView.setOnClickListener(v -> onErrorTipClick(v));
            }
        }
    }

    /**
     * Only gaining focus matters here; losing focus leaves the tip as it is.
     */
    private void onSmsCodeFocusChanged(View view, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e1ae3e6fc466c6ccc276cff15b55e5a", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e1ae3e6fc466c6ccc276cff15b55e5a", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (hasFocus) {
            hideErrorTip();
        }
    }

    /**
     * Uses requestFocusFromTouch rather than requestFocus, so focus lands even when the device is
     * in touch mode.
     */
    private void onHiddenErrorTipClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0e6f2b4c0a59576832864994fadb8749", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0e6f2b4c0a59576832864994fadb8749", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.smsCodeEditText.requestFocusFromTouch();
    }

    private void onErrorTipClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c3f70b360a75005f51777a1260da1298", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c3f70b360a75005f51777a1260da1298", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.smsCodeEditText.requestFocusFromTouch();
    }

    /**
     * Static and given the view explicitly, so the posted Runnable needs nothing but the tip to
     * make it GONE.
     */
    private static void hideErrorTipView(TextView errorTipView) {
        if (PatchProxy.isSupport(new Object[]{errorTipView}, null, changeQuickRedirect, true, "73c70c7b43a7154b10c5e299b17e0838", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorTipView}, null, changeQuickRedirect, true, "73c70c7b43a7154b10c5e299b17e0838", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        errorTipView.setVisibility(View.GONE);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable smsCodeText) {
        if (PatchProxy.isSupport(new Object[]{smsCodeText}, this, changeQuickRedirect, false, "be7948f5df5deca52c8158875308ac48", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smsCodeText}, this, changeQuickRedirect, false, "be7948f5df5deca52c8158875308ac48", new Class[]{Editable.class}, Void.TYPE);
        } else if (getView() != null) {
            // The button is found again through getView, which is the same view stored in
            // verifyButton.
            getView().findViewById(R.id.verify_sms).setEnabled(smsCodeText.toString().length() >= 1);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f1f88486fd91cb7726962c7a7ec5e06b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f1f88486fd91cb7726962c7a7ec5e06b", new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.resend_sms) {
            if (this.hostCallback != null) {
                // The countdown restarts before the request, so the button is disabled at once and
                // cannot be tapped twice; false marks a request the user made by hand.
                startCountdown();
                this.hostCallback.requestSmsCode(false);
            }
        } else if (v.getId() == R.id.verify_sms) {
            // Both the system soft input and the custom keyboard are closed, so neither covers the
            // error tip or the progress.
            InputMethodUtils.hideSoftInput(v);
            if (this.keyboardBuilder != null && this.keyboardBuilder.isShowing) {
                this.keyboardBuilder.hideKeyboard();
            }
            if (getView() != null) {
                this.smsCode = this.smsCodeEditText.getText().toString();
                // Rejects codes shorter than 4 characters, e.g. "123" shows the format tip and
                // nothing is sent, while "1234" goes through.
                if (this.smsCode.length() < 4) {
                    if (!this.errorTipShown) {
                        showErrorTip(getResources().getString(R.string.mpay__bank_item_error_tip_sms_format));
                    } else {
                        updateErrorTip(getResources().getString(R.string.mpay__bank_item_error_tip_sms_format));
                    }
                    return;
                }
                // Progress starts only when a host exists to reply through hideLoading or
                // handleRequestError; without one the tap is silent.
                if (this.hostCallback != null) {
                    this.hostCallback.onSmsCodeSubmit(this.smsCode, this);
                    // Started after handing off the code; a host that answers synchronously would
                    // have its stopProgress overridden here.
                    this.verifyButton.startProgress();
                }
            }
        }
    }

    /**
     * Sets up the "did not receive SMS" text from pageHelp. A server-provided text opens the
     * server's dialog when help details exist, and when there is no pageHelp a built-in dialog is
     * used instead.
     */
    private void setupReceiveSmsHelp(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c32c043ea2287eae1f156987db19cd1f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c32c043ea2287eae1f156987db19cd1f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The text is always made visible, whatever pageHelp contains.
        view.findViewById(R.id.fail_receive_sms_text).setVisibility(View.VISIBLE);
        // If pageHelp exists but its text is empty, the layout's default text stays and no click
        // listener is set.
        if (this.pageHelp != null) {
            if (!TextUtils.isEmpty(this.pageHelp.getHelpText())) {
                ((TextView) view.findViewById(R.id.fail_receive_sms_text)).setText(this.pageHelp.getHelpText());
                // Without help details the server text is shown but tapping it does nothing.
                if (this.pageHelp.getHelpInfo() != null) {
                    view.findViewById(R.id.fail_receive_sms_text).setOnClickListener(v -> showHelpInfoDialog(v));
                }
            }
        } else {
            // This fallback applies only when pageHelp is null altogether.
            view.findViewById(R.id.fail_receive_sms_text).setOnClickListener(v -> showReceiveSmsFailDialog(v));
        }
    }

    /**
     * Logs a click event, then builds a dialog from the server's title, text and button label.
     */
    private void showHelpInfoDialog(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b800f9861ff17a8c0bf0c2dd6ec6940e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b800f9861ff17a8c0bf0c2dd6ec6940e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.logEvent("b_wU1ba", "点击“收不到验证码”", null, AnalyticsTracker.EventType.CLICK, -1);
        // Non-null here, because this listener is attached only after getHelpInfo was checked in
        // setupReceiveSmsHelp.
        HelpInfo helpInfo = this.pageHelp.getHelpInfo();
        // The button is given a null listener, so tapping it does no extra work of its own.
        new DialogFactory.DialogBuilder(getActivity()).setTitle(helpInfo.getTitle()).setMessage(helpInfo.getText()).setButton(helpInfo.getButton(), null).build().show();
    }

    /**
     * Logs the same click event as showHelpInfoDialog, then shows a dialog built from local string
     * resources without any button set.
     */
    private void showReceiveSmsFailDialog(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "35f3820690e5d8cda171c26941a2f362", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "35f3820690e5d8cda171c26941a2f362", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.logEvent("b_wU1ba", "点击“收不到验证码”", null, AnalyticsTracker.EventType.CLICK, -1);
        new DialogFactory.DialogBuilder(getActivity()).setTitle(getString(R.string.paycommon__sms_receive_fail_title)).setMessage(getString(R.string.paycommon__sms_receive_fail_alert_content)).build().show();
    }

    /**
     * Must be implemented by the Activity that hosts this fragment; onAttach picks it up by an
     * instanceof check.
     */
    public interface SmsHostCallback {
        /**
         * Receives the typed code together with this fragment, so the host can report back through
         * hideLoading or handleRequestError.
         */
        void onSmsCodeSubmit(String message, VerifySmsCallback verifySmsCallback);

        /**
         * Receives true for the request made automatically on first view creation and false for a
         * tap on resend.
         */
        void requestSmsCode(boolean isAutomaticallyRequest);
    }
}
