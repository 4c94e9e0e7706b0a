package com.meituan.passport;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.ApiService;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.CaptchaDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.UserPhoneBindedErrorFragment;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.bind.BindErrorHandler;
import com.meituan.passport.pojo.User;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.RxOperators;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Notification;
import rx.Observable;

/**
 * A final activity built on PassportBaseActivity; its streams end with
 * compose(lifecycleTransformer()) from that superclass, and its views, repository and request
 * client exist only after onCreate has run.
 */
public final class BindPhoneActivity extends PassportBaseActivity {
    /**
     * Taken from the "ticket" intent extra in initToolbar and sent with each bind and code
     * request. A null or empty extra makes the activity call finish(), though onCreate still runs
     * to its end.
     */
    private String ticket;
    /**
     * Set in onCreate from AccountManager.getInstance; extractFirst saves the User from a
     * successful bind through it.
     */
    private AccountManager userRepository;
    /**
     * Request client built in onCreate by ApiService; the request helpers read it when they run,
     * so none of them may be called before onCreate.
     */
    private AccountApi accountApi;
    /**
     * Phone field, assigned in bindViews. The request helpers and handleBindError read its text at
     * the moment they run, not when a stream was set up, so edits made while a request is pending
     * are what they see.
     */
    public EditText mobileInput;
    /**
     * Button that asks for an SMS code; startCountdown sets its text, and the countdown and
     * enablement streams in bindViews drive its label and enabled state afterwards.
     */
    public Button getCodeButton;
    /**
     * Trigger for the bind request. Each onNext value is switch-mapped into a new request in
     * bindViews, so a value pushed while a request is running drops that request. Being a
     * PublishSubject, it passes on only values sent after a subscriber is attached, and bindViews
     * attaches its subscribers during onCreate.
     */
    public rx.subjects.PublishSubject<Integer> resultSubject;
    /**
     * Shared by every PatchProxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates resultSubject here, before onCreate, so it exists when bindViews subscribes to it.
     */
    public BindPhoneActivity() {
        // isSupport gets the arguments, the receiver (null with true for static methods, this with
        // false for instance ones), changeQuickRedirect, a method key and the parameter and return
        // types. When it answers true, accessDispatch does the work and the body below is skipped;
        // the other methods open with the same pair of calls.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d212e6ed8f9377181cea558901e4ff21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d212e6ed8f9377181cea558901e4ff21", new Class[0], Void.TYPE);
        } else {
            this.resultSubject = rx.subjects.PublishSubject.create();
        }
    }

    /**
     * Wraps only the exception's message in a one-button tips dialog, which showTips or
     * showTipsDialog can show under the tag "tips".
     */
    private static AlertDialogFragment.SimpleTipsWithKnownButton createMessageTips(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "20ed75d07f19654b4912dd41f0f6b08a", 4611686018427387904L, new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "20ed75d07f19654b4912dd41f0f6b08a", new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(passportException.getMessage());
    }

    /**
     * Returns the raw Observable built by UserPhoneBindedErrorFragment.create from the exception
     * message and this activity; it is an instance method because the fragment is given this
     * activity.
     */
    private Observable createBoundErrorObservable(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, this, changeQuickRedirect, false, "b84852894b478e0ff4c466760da2f706", 4611686018427387904L, new Class[]{PassportException.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{passportException}, this, changeQuickRedirect, false, "b84852894b478e0ff4c466760da2f706", new Class[]{PassportException.class}, Observable.class) : UserPhoneBindedErrorFragment.create(passportException.getMessage(), this);
    }

    /**
     * Compares the code field with 101055 and boxes the answer with Boolean.valueOf.
     */
    private static Boolean isErrorCode101055(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "3eb577e87151cc8d8919782de13cb190", 4611686018427387904L, new Class[]{PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "3eb577e87151cc8d8919782de13cb190", new Class[]{PassportException.class}, Boolean.class) : Boolean.valueOf(passportException.code == 101055);
    }

    /**
     * Same equality test as isErrorCode101055, against 101095.
     */
    private static Boolean isErrorCode101095(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "72816e8c6d32cab9c0d2d0a4ede96595", 4611686018427387904L, new Class[]{PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "72816e8c6d32cab9c0d2d0a4ede96595", new Class[]{PassportException.class}, Boolean.class) : Boolean.valueOf(101095 == passportException.code);
    }

    /**
     * Same equality test, against 101094.
     */
    private static Boolean isErrorCode101094(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "b14bfd6a71123826e0d6d081cf54ed94", 4611686018427387904L, new Class[]{PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "b14bfd6a71123826e0d6d081cf54ed94", new Class[]{PassportException.class}, Boolean.class) : Boolean.valueOf(101094 == passportException.code);
    }

    /**
     * Same equality test, against 101093.
     */
    private static Boolean isErrorCode101093(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "0a45a74818d3c7d82e76d484a28d6e4f", 4611686018427387904L, new Class[]{PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "0a45a74818d3c7d82e76d484a28d6e4f", new Class[]{PassportException.class}, Boolean.class) : Boolean.valueOf(101093 == passportException.code);
    }

    /**
     * Ignores the exception and answers false, a fixed predicate for stream filters.
     */
    private static Boolean alwaysFalse(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "bd2825a22a7d03243491d4a411f85f4e", 4611686018427387904L, new Class[]{PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "bd2825a22a7d03243491d4a411f85f4e", new Class[]{PassportException.class}, Boolean.class) : Boolean.valueOf(false);
    }

    /**
     * Ignores the exception and answers true.
     */
    private static Boolean alwaysTrue(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "2d1637d31c0d825a897d58723141f4bf", 4611686018427387904L, new Class[]{PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "2d1637d31c0d825a897d58723141f4bf", new Class[]{PassportException.class}, Boolean.class) : Boolean.valueOf(true);
    }

    /**
     * Same body as createMessageTips: only the message reaches the dialog. These message-tips
     * factories differ only in the key they pass to PatchProxy, so each can be dispatched on its
     * own.
     */
    private static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForSmsError(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "9858547cb06e215f5c1581e0f18dcc12", 4611686018427387904L, new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "9858547cb06e215f5c1581e0f18dcc12", new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(passportException.getMessage());
    }

    /**
     * Same message-only tips dialog as createMessageTips.
     */
    private static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForCaptchaError(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "7e3f49b0423816d30ed2b1046db4a4e7", 4611686018427387904L, new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "7e3f49b0423816d30ed2b1046db4a4e7", new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(passportException.getMessage());
    }

    /**
     * Same message-only tips dialog as createMessageTips.
     */
    private static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForAccountError(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "6f8c603b1023a8092e6b8d9280880fae", 4611686018427387904L, new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "6f8c603b1023a8092e6b8d9280880fae", new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(passportException.getMessage());
    }

    /**
     * Same message-only tips dialog as createMessageTips.
     */
    private static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForPhoneError(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "d639ddbaff1881c5ca90e862eb0bab9f", 4611686018427387904L, new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "d639ddbaff1881c5ca90e862eb0bab9f", new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(passportException.getMessage());
    }

    /**
     * Same equality test as isErrorCode101055, against 101090.
     */
    private static Boolean isErrorCode101090(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "7c017a20eef188fb68e46a1273ba8795", 4611686018427387904L, new Class[]{PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "7c017a20eef188fb68e46a1273ba8795", new Class[]{PassportException.class}, Boolean.class) : Boolean.valueOf(101090 == passportException.code);
    }

    /**
     * Same equality test, against 101089.
     */
    private static Boolean isErrorCode101089(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "ef8e2c4f3a009ef54f4d1f267b8b46e2", 4611686018427387904L, new Class[]{PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "ef8e2c4f3a009ef54f4d1f267b8b46e2", new Class[]{PassportException.class}, Boolean.class) : Boolean.valueOf(101089 == passportException.code);
    }

    /**
     * Same equality test, against 101012; isStart forwards here.
     */
    private static Boolean isErrorCode101012(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "517517766eb7c0e04f3257b650a66d13", 4611686018427387904L, new Class[]{PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "517517766eb7c0e04f3257b650a66d13", new Class[]{PassportException.class}, Boolean.class) : Boolean.valueOf(101012 == passportException.code);
    }

    /**
     * Same message-only tips dialog as createMessageTips.
     */
    private static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForOtherError(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "c4f585c5815d534e527423527a695485", 4611686018427387904L, new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "c4f585c5815d534e527423527a695485", new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(passportException.getMessage());
    }

    /**
     * Same message-only tips dialog as createMessageTips.
     */
    private static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForUnknownError(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "f3b805c2c1050a8365a1164683f181a0", 4611686018427387904L, new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "f3b805c2c1050a8365a1164683f181a0", new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(passportException.getMessage());
    }

    /**
     * Same message-only tips dialog as createMessageTips.
     */
    private static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForGenericError(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "eacf25f63e9ad5ddfb6e890353a3e9aa", 4611686018427387904L, new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "eacf25f63e9ad5ddfb6e890353a3e9aa", new Class[]{PassportException.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(passportException.getMessage());
    }

    /**
     * Returns an empty string whatever the exception holds; emptyStringValue and emptyTicketText
     * have the same body under other PatchProxy keys.
     */
    private static String blankStringValue(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "397f6c10f374bb5ff2ec73e69ef8d33b", 4611686018427387904L, new Class[]{PassportException.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "397f6c10f374bb5ff2ec73e69ef8d33b", new Class[]{PassportException.class}, String.class) : "";
    }

    /**
     * Returns an empty string, ignoring the exception.
     */
    private static String emptyStringValue(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "699d6bf78a2503504bfee08385775a8f", 4611686018427387904L, new Class[]{PassportException.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "699d6bf78a2503504bfee08385775a8f", new Class[]{PassportException.class}, String.class) : "";
    }

    /**
     * Returns an empty string; no ticket or other field of the exception is read.
     */
    private static String emptyTicketText(PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{passportException}, null, changeQuickRedirect, true, "24063085d7acadf700f31f302ba64dfe", 4611686018427387904L, new Class[]{PassportException.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{passportException}, null, changeQuickRedirect, true, "24063085d7acadf700f31f302ba64dfe", new Class[]{PassportException.class}, String.class) : "";
    }

    /**
     * Picks the text with PassportUtils.isClockError: a clock error gives
     * passport_login_tips_system_clock_error and any other throwable gives passport_tips_io_error.
     * It is an instance method because getString needs this activity's resources.
     */
    private AlertDialogFragment.SimpleTipsWithKnownButton createClockOrIoTips(Throwable th) {
        return PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "6a38410ad5a3ab2019286b7df3c0f8bd", 4611686018427387904L, new Class[]{Throwable.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "6a38410ad5a3ab2019286b7df3c0f8bd", new Class[]{Throwable.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class) : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(PassportUtils.isClockError(th) ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
    }

    /**
     * Same choice as createClockOrIoTips, written with an early return after the PatchProxy check.
     */
    private AlertDialogFragment.SimpleTipsWithKnownButton createThrowableTips(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "8dce90c683e8809b02045323fb18be01", 4611686018427387904L, new Class[]{Throwable.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class)) {
            return (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "8dce90c683e8809b02045323fb18be01", new Class[]{Throwable.class}, AlertDialogFragment.SimpleTipsWithKnownButton.class);
        }
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(PassportUtils.isClockError(th) ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
    }

    /**
     * Object in and Object out: the error is wrapped in a stream that fails at once and handed to
     * BindErrorHandler.apply, whose result is returned as it is.
     */
    private Object handleBindError(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "29067d71a26bbadbf767562ea82649e5", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "29067d71a26bbadbf767562ea82649e5", new Class[]{Object.class}, Object.class);
        }
        // A new BindErrorHandler is built per error, using the phone text as it is when the error
        // arrives rather than when the request started. error must be a Throwable, or the cast
        // throws ClassCastException.
        return new BindErrorHandler(this, this.mobileInput.getText().toString()).apply(Observable.error((Throwable) error));
    }

    /**
     * Maps remaining seconds to the code button label: 0 gives passport_retrieve_verify_code, any
     * other value fills passport_retry_delay_certain_seconds, so 59 yields that string formatted
     * with 59. A null Long throws NullPointerException when unboxed.
     */
    private String formatCountdownText(Long seconds) {
        return PatchProxy.isSupport(new Object[]{seconds}, this, changeQuickRedirect, false, "81518c9527b5b726cd2fe7d27ee65051", 4611686018427387904L, new Class[]{Long.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{seconds}, this, changeQuickRedirect, false, "81518c9527b5b726cd2fe7d27ee65051", new Class[]{Long.class}, String.class) : seconds.longValue() == 0 ? getString(R.string.passport_retrieve_verify_code) : getString(R.string.passport_retry_delay_certain_seconds, seconds);
    }

    /**
     * materialize turns the request's items, error and completion into Notification values
     * followed by a normal end, so a failed request does not terminate an outer switchMap and
     * later requests can still run.
     */
    private Observable bindPhoneWithCode(EditText editText, Integer num) {
        // The code typed into editText and the Integer are bound into one request. The error and
        // result mappers are attached in that order, so results reach BindPhoneResultMapper after
        // BindRequestErrorFallback has seen any error.
        return PatchProxy.isSupport(new Object[]{editText, num}, this, changeQuickRedirect, false, "72e76d25b1a28960d7de0915844fabca", 4611686018427387904L, new Class[]{EditText.class, Integer.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{editText, num}, this, changeQuickRedirect, false, "72e76d25b1a28960d7de0915844fabca", new Class[]{EditText.class, Integer.class}, Observable.class) : RxOperators.withSession(BindPhoneActivityTextIntegerFunc.create(this, editText, num)).onErrorResumeNext(BindRequestErrorFallback.create(this)).onErrorResumeNext(BindPhoneResultMapper.create(this)).materialize();
    }

    /**
     * Sends the current phone text, the code typed into editText, the ticket, num as an int,
     * fingerprint and uuid to AccountApi.bindmobilelogin, with no error handling attached here. A
     * null num throws NullPointerException at intValue().
     */
    private Observable bindMobileLogin(EditText editText, Integer num, String fingerprint, String uuid) {
        return PatchProxy.isSupport(new Object[]{editText, num, fingerprint, uuid}, this, changeQuickRedirect, false, "8e268ec94bed4260b89ac63dcd03daa2", 4611686018427387904L, new Class[]{EditText.class, Integer.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{editText, num, fingerprint, uuid}, this, changeQuickRedirect, false, "8e268ec94bed4260b89ac63dcd03daa2", new Class[]{EditText.class, Integer.class, String.class, String.class}, Observable.class) : this.accountApi.bindmobilelogin(this.mobileInput.getText().toString(), editText.getText().toString(), this.ticket, num.intValue(), fingerprint, uuid);
    }

    /**
     * Decides what a stream continues with after an error: for one code, a completed empty stream
     * after UI work is scheduled; for anything else, a stream failing with the same throwable, so
     * an onErrorResumeNext that calls this keeps the error path.
     */
    private Observable handleThrowable(Throwable th, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{th, activity}, this, changeQuickRedirect, false, "6fb7e63914683750f28a7799919dba73", 4611686018427387904L, new Class[]{Throwable.class, Activity.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{th, activity}, this, changeQuickRedirect, false, "6fb7e63914683750f28a7799919dba73", new Class[]{Throwable.class, Activity.class}, Observable.class);
        }
        // This error code shows the server message and closes the screen instead of failing the stream
        if ((th instanceof PassportException) && ((PassportException) th).code == 101156) {
            // runOnUiThread lets a Toast or finish() run on the main thread even when the error
            // arrives on a background thread; the runnable gets this activity, the given activity
            // and the exception.
            activity.runOnUiThread(BindPhoneRunnable.create(this, activity, (PassportException) th));
            // empty() completes with no items, so downstream sees a finished request instead of an
            // error.
            return Observable.empty();
        }
        return Observable.error(th);
    }

    /**
     * Dialog-click shape; both arguments are ignored and the activity finishes.
     */
    private void finishOnSuccessDialog(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "436ef0e504830a1a066ab56896f6f116", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "436ef0e504830a1a066ab56896f6f116", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            finish();
        }
    }

    /**
     * Static click consumer: the Void from a click stream is ignored and the given field is
     * emptied, which also makes RxTextView.textChanges on that field emit the empty text.
     */
    private static void clearTextView(EditText editText, Void v) {
        if (PatchProxy.isSupport(new Object[]{editText, v}, null, changeQuickRedirect, true, "685ea0ae3c78bc06f1d071047b2fa1f1", 4611686018427387904L, new Class[]{EditText.class, Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, v}, null, changeQuickRedirect, true, "685ea0ae3c78bc06f1d071047b2fa1f1", new Class[]{EditText.class, Void.class}, Void.TYPE);
        } else {
            editText.setText("");
        }
    }

    /**
     * Ignores the notification and only moves focus to editText.
     */
    private static void requestFocusOn(EditText editText, Notification notification) {
        if (PatchProxy.isSupport(new Object[]{editText, notification}, null, changeQuickRedirect, true, "c698508b92f29fbcf4b261c5cc337e83", 4611686018427387904L, new Class[]{EditText.class, Notification.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText, notification}, null, changeQuickRedirect, true, "c698508b92f29fbcf4b261c5cc337e83", new Class[]{EditText.class, Notification.class}, Void.TYPE);
        } else {
            editText.requestFocus();
        }
    }

    /**
     * Same as handleErrorObservable: forwards to handleThrowable with this activity; the two exist
     * under separate PatchProxy keys.
     */
    private Observable handleBindErrorObservable(Throwable th) {
        return PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "989cc560e1d256b0473b82f72ecf3abd", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "989cc560e1d256b0473b82f72ecf3abd", new Class[]{Throwable.class}, Observable.class) : handleThrowable(th, this);
    }

    /**
     * Shows the dialog fragment through the support fragment manager under the tag "tips";
     * showTipsDialog does the same.
     */
    private void showTips(AlertDialogFragment.SimpleTipsWithKnownButton simpleTipsWithKnownButton) {
        if (PatchProxy.isSupport(new Object[]{simpleTipsWithKnownButton}, this, changeQuickRedirect, false, "08e7469a935e9dc56f07a28ea5433c13", 4611686018427387904L, new Class[]{AlertDialogFragment.SimpleTipsWithKnownButton.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{simpleTipsWithKnownButton}, this, changeQuickRedirect, false, "08e7469a935e9dc56f07a28ea5433c13", new Class[]{AlertDialogFragment.SimpleTipsWithKnownButton.class}, Void.TYPE);
        } else {
            simpleTipsWithKnownButton.show(getSupportFragmentManager(), "tips");
        }
    }

    /**
     * Forwards to handleThrowable with this activity, like handleBindErrorObservable.
     */
    private Observable handleErrorObservable(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "a66dffef40484f74a1601b419adb51d7", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "a66dffef40484f74a1601b419adb51d7", new Class[]{Throwable.class}, Observable.class);
        }
        return handleThrowable(th, this);
    }

    /**
     * Leaves the decision to CaptchaDialogFragment.handleCaptchaError, giving it the error, this
     * activity and a CaptchaCodeRequestFunc bound to this activity.
     */
    private Observable showCaptchaIfNeeded(Throwable th) {
        return PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "307f290fa693f9ff30f0921c17f44324", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "307f290fa693f9ff30f0921c17f44324", new Class[]{Throwable.class}, Observable.class) : CaptchaDialogFragment.handleCaptchaError(th, this, CaptchaCodeRequestFunc.create(this));
    }

    /**
     * No error mapping or materialize is added here, unlike bindPhoneWithCode and
     * requestBindObservable, so failures reach the caller as errors.
     */
    private Observable requestBindCode(String captcha) {
        // The String is passed into BindPhoneCodeCombiner inside a session-scoped request
        // built by RxOperators.withSession.
        return PatchProxy.isSupport(new Object[]{captcha}, this, changeQuickRedirect, false, "052b89b6d3c5f184148ae5ed37b49ad7", 4611686018427387904L, new Class[]{String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{captcha}, this, changeQuickRedirect, false, "052b89b6d3c5f184148ae5ed37b49ad7", new Class[]{String.class}, Observable.class) : RxOperators.withSession(BindPhoneCodeCombiner.create(this, captcha));
    }

    /**
     * Step order matters: BindPhoneErrorFallback may replace an error from the session request,
     * and values from either go through ResultSuccessMapper; BindPhoneErrorRecovery then handles
     * errors from any earlier step, including the mapper and the first fallback; materialize last
     * turns the outcome into Notifications that end normally. The Void argument is ignored.
     */
    private Observable requestBindObservable(Void v) {
        return PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ab03def5356b0f62d471b63535c10e33", 4611686018427387904L, new Class[]{Void.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ab03def5356b0f62d471b63535c10e33", new Class[]{Void.class}, Observable.class) : RxOperators.withSession(BindPhoneStringPairFunc.create(this)).onErrorResumeNext(BindPhoneErrorFallback.create(this)).map(ResultSuccessMapper.getInstance()).onErrorResumeNext(BindPhoneErrorRecovery.create(this)).materialize();
    }

    /**
     * Same body as showTips, under another PatchProxy key.
     */
    private void showTipsDialog(AlertDialogFragment.SimpleTipsWithKnownButton simpleTipsWithKnownButton) {
        if (PatchProxy.isSupport(new Object[]{simpleTipsWithKnownButton}, this, changeQuickRedirect, false, "ed4a327fa38b894af60f131f90955bff", 4611686018427387904L, new Class[]{AlertDialogFragment.SimpleTipsWithKnownButton.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{simpleTipsWithKnownButton}, this, changeQuickRedirect, false, "ed4a327fa38b894af60f131f90955bff", new Class[]{AlertDialogFragment.SimpleTipsWithKnownButton.class}, Void.TYPE);
        } else {
            simpleTipsWithKnownButton.show(getSupportFragmentManager(), "tips");
        }
    }

    /**
     * Asks for a code with the current phone text and the ticket, passing an empty string where
     * bindMobileLoginCodeWithTicket passes its requestCode.
     */
    private Observable bindMobileLoginCodeWithCode(String fingerprint, String uuid) {
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "fe091b4e97d9f116f37c48304eb4b750", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "fe091b4e97d9f116f37c48304eb4b750", new Class[]{String.class, String.class}, Observable.class) : this.accountApi.bindMobileLoginCode(this.mobileInput.getText().toString(), "", this.ticket, fingerprint, uuid);
    }

    /**
     * Code request with a caller-supplied requestCode; the phone text is read when this runs.
     */
    private Observable bindMobileLoginCodeWithTicket(String requestCode, String fingerprint, String uuid) {
        return PatchProxy.isSupport(new Object[]{requestCode, fingerprint, uuid}, this, changeQuickRedirect, false, "6774714e0cf0cba045396a88260223f1", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{requestCode, fingerprint, uuid}, this, changeQuickRedirect, false, "6774714e0cf0cba045396a88260223f1", new Class[]{String.class, String.class, String.class}, Observable.class) : this.accountApi.bindMobileLoginCode(this.mobileInput.getText().toString(), requestCode, this.ticket, fingerprint, uuid);
    }

    /**
     * Pushes 0 into resultSubject, which starts a new bind request through the switchMap in
     * bindViews and also reaches the combineLatest at the end of bindViews; a bind request still
     * running is dropped.
     */
    private void emitResult(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5875532bc169a32ae440fbc968dac172", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5875532bc169a32ae440fbc968dac172", new Class[]{Void.class}, Void.TYPE);
        } else {
            this.resultSubject.onNext(0);
        }
    }

    /**
     * Empties the phone field; RxTextView.textChanges then emits, so the clear button, code button
     * and login streams built from the phone text recompute.
     */
    private void clearMobileInput(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "77890d8ed442d6d42d821cce806802e8", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "77890d8ed442d6d42d821cce806802e8", new Class[]{Void.class}, Void.TYPE);
        } else {
            this.mobileInput.setText("");
        }
    }

    /**
     * Toast duration 0 is Toast.LENGTH_SHORT. The Toast uses the given activity, while finish()
     * closes this one; the Toast is queued before finish() is called.
     */
    private void showErrorAndFinish(Activity activity, PassportException passportException) {
        if (PatchProxy.isSupport(new Object[]{activity, passportException}, this, changeQuickRedirect, false, "2abd8401ab6eb63bf0eb12e6b889637c", 4611686018427387904L, new Class[]{Activity.class, PassportException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, passportException}, this, changeQuickRedirect, false, "2abd8401ab6eb63bf0eb12e6b889637c", new Class[]{Activity.class, PassportException.class}, Void.TYPE);
            return;
        }
        Toast.makeText(activity, passportException.getMessage(), 0).show();
        finish();
    }

    /**
     * Dialog-click shape like finishOnSuccessDialog; ignores its arguments and finishes.
     */
    private void finishOnDialog(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "23c0b53ac88c77391d3d1037adf820b3", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "23c0b53ac88c77391d3d1037adf820b3", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            finish();
        }
    }

    /**
     * Runs on a successful bind. Saving the user and setResult(-1), which is Activity.RESULT_OK,
     * come before any finish, so the caller receives the result. The Integer picks the ending: for
     * a pair (user, 2) the type 2 tip is shown in a dialog whose button finishes later, for (user,
     * 0) the screen closes at once.
     */
    private void extractFirst(Pair<User, Integer> pair) {
        if (PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false, "4e7520ceb4781fc7c81503daa50511f1", 4611686018427387904L, new Class[]{Pair.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false, "4e7520ceb4781fc7c81503daa50511f1", new Class[]{Pair.class}, Void.TYPE);
            return;
        }
        // Saved before the switch, so the user is stored even when the screen only shows a dialog
        // next.
        this.userRepository.saveUser(pair.first);
        setResult(-1);
        // A null second value throws NullPointerException at intValue(), after the user has
        // already been saved and the result set.
        switch (pair.second.intValue()) {
            case 1:
                showBindSuccessDialog(getResources().getString(R.string.passport_bind_confirm_type_1_tip));
                return;
            case 2:
                showBindSuccessDialog(getResources().getString(R.string.passport_bind_confirm_type_2_tip));
                return;
            default:
                // Covers every value other than 1 and 2, including 0 and negative values.
                finish();
                return;
        }
    }

    /**
     * Package-private, unlike the other helpers. Returns without a dialog when the activity is
     * finishing or the message is null or empty; otherwise the only button, the negative
     * passport_bind_success one, is wired to BindPhoneDialogClick for this activity.
     */
    void showBindSuccessDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "0c18a77a89e9ae5fcc2ca1c4c97845ac", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "0c18a77a89e9ae5fcc2ca1c4c97845ac", new Class[]{String.class}, Void.TYPE);
        } else {
            if (isFinishing() || TextUtils.isEmpty(message)) {
                return;
            }
            new AlertDialog.Builder(this).setTitle(R.string.passport_tip).setMessage(message).setNegativeButton(R.string.passport_bind_success, BindPhoneDialogClick.create(this)).show();
        }
    }

    /**
     * Reads the ticket extra and calls finish() when it is null or empty. finish() does not end
     * onCreate, so the layout is still inflated and bindViews still runs with the empty ticket.
     */
    private void initToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2ccab08cb5487b18ed631fe62042d98", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2ccab08cb5487b18ed631fe62042d98", new Class[0], Void.TYPE);
        } else {
            this.ticket = getIntent().getStringExtra("ticket");
            if (TextUtils.isEmpty(this.ticket)) {
                finish();
            }
        }
    }

    /**
     * getSupportActionBar() returns null when the theme has no action bar, and setup is then
     * skipped; otherwise it shows the up arrow with passport_actionbar_back and the
     * passport_bind_phone title.
     */
    private void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c51fb9d4fa0bd4812ba9304d157fd3b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c51fb9d4fa0bd4812ba9304d157fd3b8", new Class[0], Void.TYPE);
        } else if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
            actionBar.setTitle(R.string.passport_bind_phone);
        }
    }

    /**
     * Prepares the code field and returns a short count: the button shows passport_message_send,
     * the code field gets its hint and focus. The notification is ignored.
     */
    private Observable startCountdown(EditText editText, Notification notification) {
        if (PatchProxy.isSupport(new Object[]{editText, notification}, this, changeQuickRedirect, false, "8a17c1b2910eb7ce713f3a5e9cf81161", 4611686018427387904L, new Class[]{EditText.class, Notification.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{editText, notification}, this, changeQuickRedirect, false, "8a17c1b2910eb7ce713f3a5e9cf81161", new Class[]{EditText.class, Notification.class}, Observable.class);
        }
        this.getCodeButton.setText(getString(R.string.passport_message_send));
        editText.setHint(R.string.passport_code_tip);
        editText.requestFocus();
        Editable code = editText.getText();
        // The caret is moved only when there is text; for "12" it goes to index 2, after the last
        // digit.
        if (!TextUtils.isEmpty(code)) {
            Selection.setSelection(code, code.length());
        }
        // startWith emits 2 at once, before the first tick; interval then ticks 0 and 1 one second
        // apart and take(2) ends the stream, each tick going through BindPhoneTimeMapper.
        return Observable.interval(1L, TimeUnit.SECONDS).take(2).map(BindPhoneTimeMapper.getInstance()).startWith(Long.valueOf(2L));
    }

    /**
     * Builds every UI rule of the screen from streams. It must run after setContentView because it
     * looks each view up by id, and after the fields set in onCreate. Code-request results and
     * bind results each get one shared stream that is split by filters into successes,
     * PassportException errors by code, and other errors.
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51564ac29627fb436276375252bf827a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51564ac29627fb436276375252bf827a", new Class[0], Void.TYPE);
            return;
        }
        findViewById(R.id.term_area).setVisibility(View.GONE);
        this.mobileInput = (EditText) findViewById(R.id.mobile);
        // textChanges emits the current text on subscribe, so streams built from it have a value
        // before any typing; this source feeds clear button visibility, code button enablement and
        // login enablement.
        Observable<CharSequence> mobileChanges = RxTextView.textChanges(this.mobileInput);
        this.mobileInput.requestFocus();
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the lookup goes through the
        // application context.
        InputMethodManager inputMethodManager = (InputMethodManager) this.mobileInput.getContext().getApplicationContext().getSystemService("input_method");
        // Any exception from showSoftInput is dropped, so a keyboard failure does not stop the
        // rest of the view setup.
        try {
            inputMethodManager.showSoftInput(this.mobileInput, 0);
        } catch (Exception e) {
        }
        this.getCodeButton = (Button) findViewById(R.id.getCode);
        // share() keeps one click listener for the two subscribers below; RxView.clicks sets the
        // view's OnClickListener, so a second direct subscription would replace the first.
        Observable<Void> getCodeClicks = RxView.clicks(this.getCodeButton).share();
        EditText editText = (EditText) findViewById(R.id.dynamicCode);
        Observable<CharSequence> codeChanges = RxTextView.textChanges(editText);
        Button button = (Button) findViewById(R.id.login);
        button.setText(R.string.passport_bind_completed);
        // Shared like getCodeClicks, though only the subscription near the end of this method uses
        // it.
        Observable loginClicks = RxView.clicks(button).share();
        View clearMobileView = findViewById(R.id.clear_mobile);
        View clearCodeView = findViewById(R.id.clear_code);
        // focusChanges emits the current focus on subscribe, so the combineLatest calls below can
        // emit before the user touches a field.
        Observable mobileFocus = RxView.focusChanges(this.mobileInput);
        Observable codeFocus = RxView.focusChanges(editText);
        // combineLatest emits only after both the validity and focus streams have emitted, then on
        // each change of either; BooleanPairFunc turns each pair into the value
        // ViewVisibilityAction applies to clearMobileView.
        Observable clearMobileVisibility = Observable.combineLatest(mobileChanges.map(PhoneNumberValidator.getInstance()), mobileFocus, BooleanPairFunc.getInstance()).compose(lifecycleTransformer());
        clearMobileVisibility.subscribe(RxOperators.actionSubscriber(ViewVisibilityAction.create(clearMobileView)));
        // Same pattern for the code field, with CharSequenceValidator on its text and
        // VisibilityAction on clearCodeView.
        Observable clearCodeVisibility = Observable.combineLatest(codeChanges.map(CharSequenceValidator.getInstance()), codeFocus, BooleanPairCombiner.getInstance()).compose(lifecycleTransformer());
        clearCodeVisibility.subscribe(RxOperators.actionSubscriber(VisibilityAction.of(clearCodeView)));
        // Clicks on the phone clear button go to ActivityVoidAction bound to this activity; the
        // code clear button on the next line uses BindPhoneTextConsumer bound to the code field.
        RxView.clicks(clearMobileView).compose(lifecycleTransformer()).subscribe(RxOperators.actionSubscriber(ActivityVoidAction.create(this)));
        RxView.clicks(clearCodeView).compose(lifecycleTransformer()).subscribe(RxOperators.actionSubscriber(BindPhoneTextConsumer.create(editText)));
        // Each click switch-maps to a request from BindPhoneVoidMapper, so a new click drops the
        // result of one still running. share() is needed because many filters subscribe below:
        // without it each subscriber would run its own switchMap and start its own request per
        // click.
        Observable codeResults = getCodeClicks.switchMap(BindPhoneVoidMapper.create(this)).share();
        // Feeds one progress stream: each click maps through BindPhoneCodeRequestFunc, and results
        // that pass BindPhoneMapper map through AlwaysFalseNotificationFunc, so
        // ProgressDialogFragment.show sees a value on click and another when the result arrives.
        Observable codeLoading = getCodeClicks.map(BindPhoneCodeRequestFunc.getInstance()).mergeWith(codeResults.filter(BindPhoneMapper.getInstance()).map(AlwaysFalseNotificationFunc.getInstance()));
        ProgressDialogFragment.show(getSupportFragmentManager(), codeLoading.compose(lifecycleTransformer()));
        // Errors carrying a PassportException: the filter picks notifications, the map takes their
        // throwable, and ofType drops any value that is not a PassportException.
        Observable codeErrors = codeResults.filter(IsBindErrorNotifyFunc.getInstance()).map(BindErrorThrowableFunc.getInstance()).ofType(PassportException.class);
        // Results kept by IsNotBindErrorFunc and mapped by OtherErrorThrowableFunc; they reach the
        // tips merge below through BindPhoneErrorAction.
        Observable codeOtherErrors = codeResults.filter(IsNotBindErrorFunc.getInstance()).map(OtherErrorThrowableFunc.getInstance());
        // Codes 101089, 101090 and 101012 each get their own stream; 101090 errors feed both the
        // tips merge and the countdown, and 101012 errors feed both the tips merge and code button
        // enablement.
        Observable codeTipErrors = codeErrors.filter(IsErrorCode101089Func.getInstance());
        Observable countdownStopErrors = codeErrors.filter(IsErrorCode101090Func.getInstance());
        Observable codeButtonErrors = codeErrors.filter(IsErrorCode101012Func.getInstance());
        // The list holds the three codes picked out above plus 101040 and 101039; ListBindFunc
        // applies it, and the survivors go to SmsErrorTipsFunc.
        Observable listedCodeErrors = codeErrors.filter(ListBindFunc.create(Arrays.asList(101040, 101039, 101012, 101089, 101090)));
        // Results kept by IsNextTrueFunc go to EditTextBindAction on the code field.
        codeResults.filter(IsNextTrueFunc.getInstance()).compose(lifecycleTransformer()).subscribe(RxOperators.actionSubscriber(EditTextBindAction.create(editText)));
        // One subscriber shows every code-request tip: each error stream is mapped by its own tips
        // function and CodeErrorTipsAction receives the merged results in the order the errors
        // arrive.
        Observable.merge(codeTipErrors.map(PhoneErrorTipsFunc.getInstance()), countdownStopErrors.map(AccountErrorTipsFunc.getInstance()), codeButtonErrors.map(CaptchaErrorTipsFunc.getInstance()), listedCodeErrors.map(SmsErrorTipsFunc.getInstance()), codeOtherErrors.map(BindPhoneErrorAction.create(this))).compose(lifecycleTransformer()).subscribe(RxOperators.actionSubscriber(CodeErrorTipsAction.create(this)));
        // Results kept by BindPhoneStreamFunc are switch-mapped by BindPhoneFuncEditText, which
        // holds this activity and the code field, so a new result replaces a count still running.
        Observable codeCountdown = codeResults.filter(BindPhoneStreamFunc.getInstance()).compose(lifecycleTransformer()).switchMap(BindPhoneFuncEditText.create(this, editText)).share();
        // Two triggers start the count: 101090 errors mapped by AlwaysTrueErrorFunc, and
        // short-count ticks that pass BindPhoneTickCheckFunc, mapped by BindPhoneTickMapFunc.
        // switchMap through BindPhoneFlagMapFunc restarts the count on each trigger, and share()
        // is needed because both the button text and enablement subscribe.
        Observable countdown = Observable.merge(countdownStopErrors.map(AlwaysTrueErrorFunc.getInstance()), codeCountdown.filter(BindPhoneTickCheckFunc.getInstance()).map(BindPhoneTickMapFunc.getInstance())).switchMap(BindPhoneFlagMapFunc.getInstance()).share();
        // Each count value becomes label text through BindPhoneFuncLong and is set on the code
        // button by ButtonTextAction.
        Observable countdownText = countdown.map(BindPhoneFuncLong.create(this)).compose(lifecycleTransformer());
        countdownText.subscribe(RxOperators.actionSubscriber(ButtonTextAction.create(this.getCodeButton)));
        // The button state needs all four sources to have emitted; startWith(true) on the loading,
        // countdown and error sources lets the first phone-text value alone produce a state.
        // FourBooleanCombiner joins the four values; allTrue, with the same shape, returns false
        // when any is false, for example (true, true, false, true).
        Observable getCodeEnabled = Observable.combineLatest(mobileChanges.map(BindPhoneFuncCharSeq.getInstance()), codeLoading.map(BindPhoneFlagCheckFunc.getInstance()).startWith(Boolean.valueOf(true)), countdown.map(LongMapper.getInstance()).startWith(Boolean.valueOf(true)), codeButtonErrors.map(ResultMapper.getInstance()).startWith(Boolean.valueOf(true)), FourBooleanCombiner.getInstance()).compose(lifecycleTransformer());
        getCodeEnabled.subscribe(RxOperators.actionSubscriber(ButtonEnabler.create(this.getCodeButton)));
        // Login clicks do not feed the bind pipeline directly, which starts from resultSubject on
        // the next line; ActivityVoidHandler bound to this activity handles the click.
        loginClicks.subscribe(RxOperators.actionSubscriber(ActivityVoidHandler.create(this)));
        // Each resultSubject value switch-maps to a request built by TextIntegerHandler from the
        // code field; shared for the same reason as codeResults, since many filters below
        // subscribe.
        Observable bindResults = this.resultSubject.switchMap(TextIntegerHandler.create(this, editText)).share();
        // Same progress pattern as codeLoading: the trigger value mapped by IntegerMapper merges
        // with results kept by SubscriptionGate and mapped by SubscriptionHandler.
        Observable bindLoading = this.resultSubject.map(IntegerMapper.getInstance()).mergeWith(bindResults.filter(SubscriptionGate.getInstance()).map(SubscriptionHandler.getInstance()));
        ProgressDialogFragment.show(getSupportFragmentManager(), bindLoading.compose(lifecycleTransformer()));
        // Split like codeErrors and codeOtherErrors: PassportException errors here, whatever
        // SubscriptionEvaluator keeps on the next line.
        Observable bindErrors = bindResults.filter(SubscriptionAction.getInstance()).map(SubscriptionGetter.getInstance()).ofType(PassportException.class);
        Observable bindOtherErrors = bindResults.filter(SubscriptionEvaluator.getInstance()).map(SubscriptionValueGetter.getInstance());
        // Codes 101093, 101094 and 101095 feed both the tips merge and the code field reset below.
        Observable bindTipErrors = bindErrors.filter(IsErrorCode101093Func.getInstance());
        Observable bindCodeErrors = bindErrors.filter(IsErrorCode101094Func.getInstance());
        Observable bindInputErrors = bindErrors.filter(IsErrorCode101095Func.getInstance());
        // The list holds the three codes above plus 101055; BindPhoneListFunc applies it and
        // OtherErrorTipsFunc maps the survivors.
        Observable listedBindErrors = bindErrors.filter(BindPhoneListFunc.of(Arrays.asList(101093, 101094, 101095, 101055)));
        // bindErrors selected by IsErrorCode101055Func are turned into new values by
        // BindPhoneActivityFunc.
        Observable captchaRetries = bindErrors.filter(IsErrorCode101055Func.getInstance()).flatMap(BindPhoneActivityFunc.of(this));
        // The values go to SubjectOnNextAction for resultSubject, whose switchMap above then
        // starts another bind request, so the bind pipeline feeds itself here.
        captchaRetries.subscribe(RxOperators.actionSubscriber(SubjectOnNextAction.of(this.resultSubject)));
        // Bind tips from every error kind are merged and handed to one subscriber,
        // BindPhoneTipsAction.
        Observable.merge(bindTipErrors.map(MessageTipsFunc.getInstance()), bindCodeErrors.map(GenericErrorTipsFunc.getInstance()), bindInputErrors.map(UnknownErrorTipsFunc.getInstance()), listedBindErrors.map(OtherErrorTipsFunc.getInstance()), bindOtherErrors.map(BindPhoneErrorFunc.of(this))).compose(lifecycleTransformer()).subscribe(RxOperators.actionSubscriber(BindPhoneTipsAction.of(this)));
        // The three code-specific error streams are mapped to text that EditTextSetTextAction
        // writes into the code field, so those errors also reset it.
        Observable codeResetTexts = Observable.merge(bindTipErrors.map(BindPhoneRequestMapper.getInstance()), bindCodeErrors.map(BindPhoneResponseMapper.getInstance()), bindInputErrors.map(BindPhoneErrorMapper.getInstance())).compose(lifecycleTransformer());
        codeResetTexts.subscribe(RxOperators.actionSubscriber(EditTextSetTextAction.create(editText)));
        // combineLatest waits until both a result kept by BooleanCheckMapper and mapped by
        // ResultCodeMapper and a resultSubject value exist; from then on a new value on either
        // side makes a new pair with the other's latest value, built by UserIntegerPairFunc and
        // handed to ActivityPairAction.
        Observable.combineLatest(bindResults.filter(BooleanCheckMapper.getInstance()).map(ResultCodeMapper.getInstance()), this.resultSubject, UserIntegerPairFunc.getInstance()).compose(lifecycleTransformer()).subscribe(RxOperators.actionSubscriber(ActivityPairAction.create(this)));
        // Login is enabled from two text checks, CharSequenceCheckMapper on the phone and
        // CharSequenceValidMapper on the code, joined by BothTrueCombiner; it recomputes on each
        // keystroke in either field.
        Observable loginEnabled = Observable.combineLatest(mobileChanges.map(CharSequenceCheckMapper.getInstance()), codeChanges.map(CharSequenceValidMapper.getInstance()), BothTrueCombiner.getInstance()).compose(lifecycleTransformer());
        loginEnabled.subscribe(RxOperators.actionSubscriber(ButtonEnabledAction.create(button)));
    }

    /**
     * && stops at the first false, so (true, false, null, true) gives false without unboxing null,
     * while a null reached earlier throws NullPointerException. (true, true, true, true) is the
     * only true case.
     */
    private static Boolean allTrue(Boolean bool, Boolean bool2, Boolean bool3, Boolean bool4) {
        return PatchProxy.isSupport(new Object[]{bool, bool2, bool3, bool4}, null, changeQuickRedirect, true, "b6b60e9cec8c70c352cfe08a1bf95874", 4611686018427387904L, new Class[]{Boolean.class, Boolean.class, Boolean.class, Boolean.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{bool, bool2, bool3, bool4}, null, changeQuickRedirect, true, "b6b60e9cec8c70c352cfe08a1bf95874", new Class[]{Boolean.class, Boolean.class, Boolean.class, Boolean.class}, Boolean.class) : Boolean.valueOf(bool.booleanValue() && bool2.booleanValue() && bool3.booleanValue() && bool4.booleanValue());
    }

    /**
     * Ignores the Integer and answers true.
     */
    private static Boolean alwaysTrueInteger(Integer num) {
        return PatchProxy.isSupport(new Object[]{num}, null, changeQuickRedirect, true, "6d61317e4f510535c676b6ab436ba219", 4611686018427387904L, new Class[]{Integer.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{num}, null, changeQuickRedirect, true, "6d61317e4f510535c676b6ab436ba219", new Class[]{Integer.class}, Boolean.class) : Boolean.valueOf(true);
    }

    /**
     * Boolean inverse: true gives false, false gives true; null throws NullPointerException on
     * unboxing.
     */
    private static Boolean negate(Boolean loading) {
        return PatchProxy.isSupport(new Object[]{loading}, null, changeQuickRedirect, true, "f1f0b3e311ef74d35d9f07a2885e4c2a", 4611686018427387904L, new Class[]{Boolean.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{loading}, null, changeQuickRedirect, true, "f1f0b3e311ef74d35d9f07a2885e4c2a", new Class[]{Boolean.class}, Boolean.class) : Boolean.valueOf(!loading.booleanValue());
    }

    /**
     * Ignores the Void and answers true.
     */
    private static Boolean alwaysTrueVoid(Void v) {
        return PatchProxy.isSupport(new Object[]{v}, null, changeQuickRedirect, true, "7e4258bdebf5f39362802cc3a923035e", 4611686018427387904L, new Class[]{Void.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{v}, null, changeQuickRedirect, true, "7e4258bdebf5f39362802cc3a923035e", new Class[]{Void.class}, Boolean.class) : Boolean.valueOf(true);
    }

    /**
     * Boxes the code with Integer.valueOf so List.contains matches Integer elements, then negates.
     * With Arrays.asList(101040, 101039), code 101040 gives false and 101055 gives true. A list of
     * another number type, such as Long, never matches, so every code gives true.
     */
    private static Boolean isNotInCodes(List list, PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{list, passportException}, null, changeQuickRedirect, true, "4349535c31943533d83a6350f6d66de9", 4611686018427387904L, new Class[]{List.class, PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{list, passportException}, null, changeQuickRedirect, true, "4349535c31943533d83a6350f6d66de9", new Class[]{List.class, PassportException.class}, Boolean.class) : Boolean.valueOf(!list.contains(Integer.valueOf(passportException.code)));
    }

    /**
     * Same body as isNotInCodes.
     */
    private static Boolean isNotInCodesList(List list, PassportException passportException) {
        return PatchProxy.isSupport(new Object[]{list, passportException}, null, changeQuickRedirect, true, "e11905e56b27e068e6501cefd3a688aa", 4611686018427387904L, new Class[]{List.class, PassportException.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{list, passportException}, null, changeQuickRedirect, true, "e11905e56b27e068e6501cefd3a688aa", new Class[]{List.class, PassportException.class}, Boolean.class) : Boolean.valueOf(!list.contains(Integer.valueOf(passportException.code)));
    }

    /**
     * & evaluates both sides, so either being null throws NullPointerException; (true, false)
     * gives false and (true, true) gives true.
     */
    private static Boolean bothTrue(Boolean mobileValid, Boolean codeValid) {
        return PatchProxy.isSupport(new Object[]{mobileValid, codeValid}, null, changeQuickRedirect, true, "2e7b26693c89880248756cf182837e30", 4611686018427387904L, new Class[]{Boolean.class, Boolean.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{mobileValid, codeValid}, null, changeQuickRedirect, true, "2e7b26693c89880248756cf182837e30", new Class[]{Boolean.class, Boolean.class}, Boolean.class) : Boolean.valueOf(mobileValid.booleanValue() & codeValid.booleanValue());
    }

    /**
     * startWith emits 60 at once; interval then ticks 0 to 59 one second apart and take(60) ends
     * after the sixtieth tick, each going through BindPhoneCountdownMapper. The Boolean is
     * ignored. Mapped by remainingSeconds, those ticks would become 59 down to 0, giving 60, 59,
     * ..., 0 over sixty seconds.
     */
    private static Observable startSixtySecondCountdown(Boolean bool) {
        return PatchProxy.isSupport(new Object[]{bool}, null, changeQuickRedirect, true, "6507455c6c70c6f1ed710c363265afd7", 4611686018427387904L, new Class[]{Boolean.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{bool}, null, changeQuickRedirect, true, "6507455c6c70c6f1ed710c363265afd7", new Class[]{Boolean.class}, Observable.class) : Observable.interval(1L, TimeUnit.SECONDS).take(60).map(BindPhoneCountdownMapper.getInstance()).startWith(Long.valueOf(60L));
    }

    /**
     * || stops early, so (false, null) gives View.GONE without unboxing the null; a null first
     * argument throws NullPointerException.
     */
    private static Integer bothFalseToGoneInt(Boolean valid, Boolean focused) {
        // Returns View.VISIBLE only when both are true. If either is false it returns View.GONE.
        return PatchProxy.isSupport(new Object[]{valid, focused}, null, changeQuickRedirect, true, "38d4b8b159645ada85f524a7c3260e64", 4611686018427387904L, new Class[]{Boolean.class, Boolean.class}, Integer.class) ? (Integer) PatchProxy.accessDispatch(new Object[]{valid, focused}, null, changeQuickRedirect, true, "38d4b8b159645ada85f524a7c3260e64", new Class[]{Boolean.class, Boolean.class}, Integer.class) : Integer.valueOf(!valid.booleanValue() || !focused.booleanValue() ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule as bothFalseToGoneInt: (true, true) gives View.VISIBLE, while (true, false) or
     * (false, true) gives View.GONE.
     */
    private static Integer bothFalseToGone(Boolean valid, Boolean focused) {
        return PatchProxy.isSupport(new Object[]{valid, focused}, null, changeQuickRedirect, true, "c2ccfc817aa441a592880f019e53a2e4", 4611686018427387904L, new Class[]{Boolean.class, Boolean.class}, Integer.class) ? (Integer) PatchProxy.accessDispatch(new Object[]{valid, focused}, null, changeQuickRedirect, true, "c2ccfc817aa441a592880f019e53a2e4", new Class[]{Boolean.class, Boolean.class}, Integer.class) : Integer.valueOf(!valid.booleanValue() || !focused.booleanValue() ? View.GONE : View.VISIBLE);
    }

    private static Boolean isValidText(CharSequence charSequence) {
        // Tests the text with PassportUtils.isValidMobile. The input must be non-null, because
        // toString is called without a check.
        return PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect, true, "738da49cf75dfd3895b4245bd36e0eee", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect, true, "738da49cf75dfd3895b4245bd36e0eee", new Class[]{CharSequence.class}, Boolean.class) : Boolean.valueOf(PassportUtils.isValidMobile(charSequence.toString()));
    }

    /**
     * True only for 0; formatCountdownText makes the same 0 test to show the request label instead
     * of seconds.
     */
    private static Boolean isZero(Long l) {
        return PatchProxy.isSupport(new Object[]{l}, null, changeQuickRedirect, true, "c37d4d16ea4822a947f22aff64bc8e3b", 4611686018427387904L, new Class[]{Long.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{l}, null, changeQuickRedirect, true, "c37d4d16ea4822a947f22aff64bc8e3b", new Class[]{Long.class}, Boolean.class) : Boolean.valueOf(l.longValue() == 0);
    }

    /**
     * Null gives false without calling PassportUtils; otherwise isValidMobile decides on the text.
     */
    private static Boolean isPhoneValid(CharSequence charSequence) {
        return PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect, true, "d37d4c27d200301e6cc406ec7b9bd333", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect, true, "d37d4c27d200301e6cc406ec7b9bd333", new Class[]{CharSequence.class}, Boolean.class) : Boolean.valueOf(charSequence != null && PassportUtils.isValidMobile(charSequence.toString()));
    }

    /**
     * Runs the same null-guarded PassportUtils.isValidMobile test as isPhoneValid.
     */
    private static Boolean isNotEmpty(CharSequence charSequence) {
        return PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect, true, "5fe4a8bacea226622d09e91da31cb0f6", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect, true, "5fe4a8bacea226622d09e91da31cb0f6", new Class[]{CharSequence.class}, Boolean.class) : Boolean.valueOf(charSequence != null && PassportUtils.isValidMobile(charSequence.toString()));
    }

    private static Long remainingSeconds(Long elapsed) {
        // 60 - elapsed - 1, for example 0 → 59, 30 → 29 and 59 → 0. A value of 60 or more would give a
        // negative count.
        return PatchProxy.isSupport(new Object[]{elapsed}, null, changeQuickRedirect, true, "3556d16219478f108645362c9dd18e1a", 4611686018427387904L, new Class[]{Long.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{elapsed}, null, changeQuickRedirect, true, "3556d16219478f108645362c9dd18e1a", new Class[]{Long.class}, Long.class) : Long.valueOf(60L - elapsed.longValue() - 1L);
    }

    /**
     * TextUtils.isEmpty is true for null and for length 0, so null and "" give false, while " "
     * gives true.
     */
    private static Boolean isNonEmptyPhone(CharSequence charSequence) {
        return PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect, true, "6306d1f120c7c0621cfe09b3ec0863c4", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect, true, "6306d1f120c7c0621cfe09b3ec0863c4", new Class[]{CharSequence.class}, Boolean.class) : Boolean.valueOf(!TextUtils.isEmpty(charSequence));
    }

    /**
     * Ignores the Long and answers true.
     */
    private static Boolean alwaysTrueLong(Long l) {
        return PatchProxy.isSupport(new Object[]{l}, null, changeQuickRedirect, true, "3959fad044d1545ae933f1e22a05c98f", 4611686018427387904L, new Class[]{Long.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{l}, null, changeQuickRedirect, true, "3959fad044d1545ae933f1e22a05c98f", new Class[]{Long.class}, Boolean.class) : Boolean.valueOf(true);
    }

    /**
     * Same test as isNonEmptyPhone, on any text.
     */
    private static Boolean isTextNotEmpty(CharSequence charSequence) {
        return PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect, true, "06b8478a34f0a682d379d6ef8c1288db", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect, true, "06b8478a34f0a682d379d6ef8c1288db", new Class[]{CharSequence.class}, Boolean.class) : Boolean.valueOf(!TextUtils.isEmpty(charSequence));
    }

    /**
     * Same 0 test as isZero.
     */
    private static Boolean isZeroLong(Long l) {
        return PatchProxy.isSupport(new Object[]{l}, null, changeQuickRedirect, true, "18b496dbfa9a7fb8f467b7e415896f5c", 4611686018427387904L, new Class[]{Long.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{l}, null, changeQuickRedirect, true, "18b496dbfa9a7fb8f467b7e415896f5c", new Class[]{Long.class}, Boolean.class) : Boolean.valueOf(l.longValue() == 0);
    }

    private static Long remainingSecondsTwo(Long elapsed) {
        // 2 - elapsed - 1, for example 0 → 1 and 1 → 0.
        return PatchProxy.isSupport(new Object[]{elapsed}, null, changeQuickRedirect, true, "1c1dc60437782cefe8e2e7ae99cd5a39", 4611686018427387904L, new Class[]{Long.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{elapsed}, null, changeQuickRedirect, true, "1c1dc60437782cefe8e2e7ae99cd5a39", new Class[]{Long.class}, Long.class) : Long.valueOf(2L - elapsed.longValue() - 1L);
    }

    private static Boolean isNetworkErrorNotBound(Notification notification) {
        // With isBindError, this splits the notifications where isOnError() is true by whether getThrowable() is a
        // PassportException.
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "0ec54b5cdd0c8fb1f1cccfe4a492172b", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "0ec54b5cdd0c8fb1f1cccfe4a492172b", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof PassportException));
    }

    /**
     * Counterpart of isNetworkErrorNotBound: true only for error notifications holding a
     * PassportException; onNext and onCompleted give false.
     */
    private static Boolean isBindError(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "7729cbfceb136c9545f32a62de9250ac", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "7729cbfceb136c9545f32a62de9250ac", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof PassportException);
    }

    /**
     * Ignores the notification and answers false.
     */
    private static Boolean alwaysFalseNotification(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "c14115a1b22be8682c07990674869447", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "c14115a1b22be8682c07990674869447", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(false);
    }

    /**
     * True for error or completion and false for onNext, so it marks that a request has ended
     * either way.
     */
    private static Boolean isGeneralError(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "45a1ba295bdb067cf1a44e4a383c3bcb", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "45a1ba295bdb067cf1a44e4a383c3bcb", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(notification.isOnError() || notification.isOnCompleted());
    }

    private static Boolean isCompletedWithValue(Notification notification) {
        // getValue() must hold a Boolean when isOnNext() is true, or the cast throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "4ec4ce82f1edb20ce13210b1c33f56fb", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "4ec4ce82f1edb20ce13210b1c33f56fb", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(notification.isOnNext() && ((Boolean) notification.getValue()).booleanValue());
    }

    /**
     * Same check as isCompletedWithValue; for onError or onCompleted the && stops before
     * getValue() is cast.
     */
    private static Boolean isCompletedWithValueTwo(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "2e1b338b2855d51396107490987a2f3e", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "2e1b338b2855d51396107490987a2f3e", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(notification.isOnNext() && ((Boolean) notification.getValue()).booleanValue());
    }

    /**
     * Same body as isNetworkErrorNotBound.
     */
    private static Boolean isNotBindError(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "06a5048f7dd2928cb9f1eab4c128ad7b", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "06a5048f7dd2928cb9f1eab4c128ad7b", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof PassportException));
    }

    /**
     * Same body as isBindError.
     */
    private static Boolean isBindErrorNotify(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "354916dddcb0f127ef01583a7b8f44cd", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "354916dddcb0f127ef01583a7b8f44cd", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof PassportException);
    }

    /**
     * Ignores the notification and answers false.
     */
    private static Boolean alwaysFalseSubscribe(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "e0a2d3ab80a3bc3695262f83ab7eb051", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "e0a2d3ab80a3bc3695262f83ab7eb051", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(false);
    }

    /**
     * Same test as isGeneralError.
     */
    private static Boolean isErrorOrHasError(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, "4176a651e463604ff207ddd809f1cb8b", 4611686018427387904L, new Class[]{Notification.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, "4176a651e463604ff207ddd809f1cb8b", new Class[]{Notification.class}, Boolean.class) : Boolean.valueOf(notification.isOnError() || notification.isOnCompleted());
    }

    /**
     * From here on, public static methods forward to private ones with the same arguments and have
     * no PatchProxy check of their own; the private method they reach makes its own check. This
     * one answers true only for code 101012.
     */
    public static Boolean isStart(PassportException passportException) {
        return isErrorCode101012(passportException);
    }

    public static Boolean bothTrueAll(Boolean bool, Boolean bool2, Boolean bool3, Boolean bool4) {
        return allTrue(bool, bool2, bool3, bool4);
    }

    public static Boolean isTextNotEmptyPublic(CharSequence charSequence) {
        return isTextNotEmpty(charSequence);
    }

    public static Boolean alwaysTrueIntegerPublic(Integer num) {
        return alwaysTrueInteger(num);
    }

    public static Boolean isZeroLongPublic(Long l) {
        return isZeroLong(l);
    }

    public static Boolean alwaysTrueLongPublic(Long l) {
        return alwaysTrueLong(l);
    }

    public static Boolean isZeroPublic(Long l) {
        return isZero(l);
    }

    public static Long remainingSecondsPublic(Long elapsed) {
        return remainingSeconds(elapsed);
    }

    public static Long remainingSecondsTwoPublic(Long elapsed) {
        return remainingSecondsTwo(elapsed);
    }

    public static Boolean alwaysTrueVoidPublic(Void v) {
        return alwaysTrueVoid(v);
    }

    public static Boolean isNotInCodesListPublic(List list, PassportException passportException) {
        return isNotInCodesList(list, passportException);
    }

    public static Boolean isNotInCodesPublic(List list, PassportException passportException) {
        return isNotInCodes(list, passportException);
    }

    public static Boolean negatePublic(Boolean loading) {
        return negate(loading);
    }

    public static Boolean bothTruePublic(Boolean mobileValid, Boolean codeValid) {
        return bothTrue(mobileValid, codeValid);
    }

    public static Boolean isNonEmptyPhonePublic(CharSequence charSequence) {
        return isNonEmptyPhone(charSequence);
    }

    public static Boolean isNotEmptyPublic(CharSequence charSequence) {
        return isNotEmpty(charSequence);
    }

    public static Boolean isPhoneValidPublic(CharSequence charSequence) {
        return isPhoneValid(charSequence);
    }

    public static Boolean isValidTextPublic(CharSequence charSequence) {
        return isValidText(charSequence);
    }

    public static Integer bothFalseToGonePublic(Boolean valid, Boolean focused) {
        return bothFalseToGone(valid, focused);
    }

    public static Integer bothFalseToGoneIntPublic(Boolean valid, Boolean focused) {
        return bothFalseToGoneInt(valid, focused);
    }

    public static Observable startSixtySecondCountdownPublic(Boolean bool) {
        return startSixtySecondCountdown(bool);
    }

    public static Boolean isErrorOrHasErrorPublic(Notification notification) {
        return isErrorOrHasError(notification);
    }

    public static Boolean alwaysFalseSubscribePublic(Notification notification) {
        return alwaysFalseSubscribe(notification);
    }

    public static Boolean isBindErrorNotifyPublic(Notification notification) {
        return isBindErrorNotify(notification);
    }

    public static Boolean isNotBindErrorPublic(Notification notification) {
        return isNotBindError(notification);
    }

    public static Boolean isCompletedWithValueTwoPublic(Notification notification) {
        return isCompletedWithValueTwo(notification);
    }

    public static Boolean isCompletedWithValuePublic(Notification notification) {
        return isCompletedWithValue(notification);
    }

    public static Boolean isGeneralErrorPublic(Notification notification) {
        return isGeneralError(notification);
    }

    public static Boolean alwaysFalseNotificationPublic(Notification notification) {
        return alwaysFalseNotification(notification);
    }

    public static Boolean isBindErrorPublic(Notification notification) {
        return isBindError(notification);
    }

    public static Boolean isNetworkErrorNotBoundPublic(Notification notification) {
        return isNetworkErrorNotBound(notification);
    }

    public static Boolean isErrorCode101089Public(PassportException passportException) {
        return isErrorCode101089(passportException);
    }

    public static Boolean isErrorCode101090Public(PassportException passportException) {
        return isErrorCode101090(passportException);
    }

    public static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForPhoneErrorPublic(PassportException passportException) {
        return createTipsForPhoneError(passportException);
    }

    public static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForAccountErrorPublic(PassportException passportException) {
        return createTipsForAccountError(passportException);
    }

    public static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForCaptchaErrorPublic(PassportException passportException) {
        return createTipsForCaptchaError(passportException);
    }

    public static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForSmsErrorPublic(PassportException passportException) {
        return createTipsForSmsError(passportException);
    }

    public static Boolean alwaysTruePublic(PassportException passportException) {
        return alwaysTrue(passportException);
    }

    public static Boolean alwaysFalsePublic(PassportException passportException) {
        return alwaysFalse(passportException);
    }

    public static Boolean isErrorCode101093Public(PassportException passportException) {
        return isErrorCode101093(passportException);
    }

    public static Boolean isErrorCode101094Public(PassportException passportException) {
        return isErrorCode101094(passportException);
    }

    public static Boolean isErrorCode101095Public(PassportException passportException) {
        return isErrorCode101095(passportException);
    }

    public static Boolean isErrorCode101055Public(PassportException passportException) {
        return isErrorCode101055(passportException);
    }

    public static AlertDialogFragment.SimpleTipsWithKnownButton createMessageTipsPublic(PassportException passportException) {
        return createMessageTips(passportException);
    }

    public static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForGenericErrorPublic(PassportException passportException) {
        return createTipsForGenericError(passportException);
    }

    public static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForUnknownErrorPublic(PassportException passportException) {
        return createTipsForUnknownError(passportException);
    }

    public static AlertDialogFragment.SimpleTipsWithKnownButton createTipsForOtherErrorPublic(PassportException passportException) {
        return createTipsForOtherError(passportException);
    }

    /**
     * Returns the empty string from emptyTicketText; no ticket is read.
     */
    public static String extractTicket(PassportException passportException) {
        return emptyTicketText(passportException);
    }

    public static String emptyString(PassportException passportException) {
        return emptyStringValue(passportException);
    }

    public static String blankString(PassportException passportException) {
        return blankStringValue(passportException);
    }

    /**
     * Instance forwarders take the activity as first argument, so static helper classes can reach
     * private instance methods.
     */
    public static Object handleBindError(BindPhoneActivity bindPhoneActivity, Object error) {
        return bindPhoneActivity.handleBindError(error);
    }

    public static String formatCountdownText(BindPhoneActivity bindPhoneActivity, Long seconds) {
        return bindPhoneActivity.formatCountdownText(seconds);
    }

    /**
     * The three-argument overload reaches bindPhoneWithCode with its error handling and
     * materialize; the five-argument overload below calls AccountApi directly.
     */
    public static Observable bindMobileLogin(BindPhoneActivity bindPhoneActivity, EditText editText, Integer num) {
        return bindPhoneActivity.bindPhoneWithCode(editText, num);
    }

    public static Observable bindMobileLogin(BindPhoneActivity bindPhoneActivity, EditText editText, Integer num, String fingerprint, String uuid) {
        return bindPhoneActivity.bindMobileLogin(editText, num, fingerprint, uuid);
    }

    /**
     * The returned count emits 2 first, then two mapped ticks, and also changes the button, hint
     * and focus when called.
     */
    public static Observable startCountdown(BindPhoneActivity bindPhoneActivity, EditText editText, Notification notification) {
        return bindPhoneActivity.startCountdown(editText, notification);
    }

    public static Observable createBoundErrorObservable(BindPhoneActivity bindPhoneActivity, PassportException passportException) {
        return bindPhoneActivity.createBoundErrorObservable(passportException);
    }

    public static Observable requestBindCode(BindPhoneActivity bindPhoneActivity, String captcha) {
        return bindPhoneActivity.requestBindCode(captcha);
    }

    public static Observable bindMobileLoginCodeWithCode(BindPhoneActivity bindPhoneActivity, String fingerprint, String uuid) {
        return bindPhoneActivity.bindMobileLoginCodeWithCode(fingerprint, uuid);
    }

    public static Observable bindMobileLoginCodeWithTicket(BindPhoneActivity bindPhoneActivity, String requestCode, String fingerprint, String uuid) {
        return bindPhoneActivity.bindMobileLoginCodeWithTicket(requestCode, fingerprint, uuid);
    }

    public static Observable requestBindObservable(BindPhoneActivity bindPhoneActivity, Void v) {
        return bindPhoneActivity.requestBindObservable(v);
    }

    public static Observable handleBindErrorObservable(BindPhoneActivity bindPhoneActivity, Throwable th) {
        return bindPhoneActivity.handleBindErrorObservable(th);
    }

    public static Observable showCaptchaIfNeeded(BindPhoneActivity bindPhoneActivity, Throwable th) {
        return bindPhoneActivity.showCaptchaIfNeeded(th);
    }

    public static Observable handleErrorObservable(BindPhoneActivity bindPhoneActivity, Throwable th) {
        return bindPhoneActivity.handleErrorObservable(th);
    }

    /**
     * Reaches clearTextView, not clearMobileInput; it empties whatever field it is given.
     */
    public static void clearText(EditText editText, Void v) {
        clearTextView(editText, v);
    }

    public static void requestFocusOnPublic(EditText editText, Notification notification) {
        requestFocusOn(editText, notification);
    }

    /**
     * The second argument is the activity used for the Toast; finish() still acts on
     * bindPhoneActivity.
     */
    public static void showErrorAndFinish(BindPhoneActivity bindPhoneActivity, Activity activity, PassportException passportException) {
        bindPhoneActivity.showErrorAndFinish(activity, passportException);
    }

    /**
     * onDialogDismissFinish and onSuccessDialogClick both end in finish() on the given activity.
     */
    public static void onDialogDismissFinish(BindPhoneActivity bindPhoneActivity, DialogInterface dialogInterface, int i) {
        bindPhoneActivity.finishOnDialog(dialogInterface, i);
    }

    public static void onSuccessDialogClick(BindPhoneActivity bindPhoneActivity, DialogInterface dialogInterface, int i) {
        bindPhoneActivity.finishOnSuccessDialog(dialogInterface, i);
    }

    /**
     * The raw Pair is passed on unchecked; first must be a User and second an Integer, or a
     * ClassCastException is thrown when extractFirst uses them.
     */
    public static void extractFirst(BindPhoneActivity bindPhoneActivity, Pair pair) {
        bindPhoneActivity.extractFirst(pair);
    }

    public static void showTipsDialog(BindPhoneActivity bindPhoneActivity, AlertDialogFragment.SimpleTipsWithKnownButton simpleTipsWithKnownButton) {
        bindPhoneActivity.showTipsDialog(simpleTipsWithKnownButton);
    }

    public static void showTips(BindPhoneActivity bindPhoneActivity, AlertDialogFragment.SimpleTipsWithKnownButton simpleTipsWithKnownButton) {
        bindPhoneActivity.showTips(simpleTipsWithKnownButton);
    }

    public static void clearMobileInput(BindPhoneActivity bindPhoneActivity, Void v) {
        bindPhoneActivity.clearMobileInput(v);
    }

    /**
     * Reaches emitResult, the only method in this class that calls onNext on resultSubject
     * directly; captchaRetries pushes through SubjectOnNextAction instead.
     */
    public static void emitResult(BindPhoneActivity bindPhoneActivity, Void v) {
        bindPhoneActivity.emitResult(v);
    }

    /**
     * Both tips forwarders give the same clock-or-IO text choice.
     */
    public static AlertDialogFragment.SimpleTipsWithKnownButton createClockOrIoTips(BindPhoneActivity bindPhoneActivity, Throwable th) {
        return bindPhoneActivity.createClockOrIoTips(th);
    }

    public static AlertDialogFragment.SimpleTipsWithKnownButton createThrowableTips(BindPhoneActivity bindPhoneActivity, Throwable th) {
        return bindPhoneActivity.createThrowableTips(th);
    }

    /**
     * super.onBackPressed() is never called, so Back does not close the screen by itself; the exit
     * dialog asks first.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84891d5db31a4e87edc61acc20508dea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84891d5db31a4e87edc61acc20508dea", new Class[0], Void.TYPE);
        } else {
            showExitDialog();
        }
    }

    /**
     * Order matters: the ticket is read before the layout, setContentView must come before
     * bindViews looks up views by id, and userRepository and accountApi are set before any stream
     * can send a request.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "380028dbdee55a3afda7d9ff146f0c92", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "380028dbdee55a3afda7d9ff146f0c92", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        initToolbar();
        // An empty ticket has already called finish() by this point, yet inflation and the steps
        // below still run.
        setContentView(R.layout.passport_acticity_bind_phone);
        this.userRepository = AccountManager.getInstance(this);
        this.accountApi = ApiService.getInstance().create(AccountApi.class);
        initActionBar();
        bindViews();
    }

    /**
     * The action bar's up arrow, android.R.id.home, goes through onBackPressed and so shows the
     * same exit dialog; other items fall back to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "20da39d8684e980ad7f7fd747998882c", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "20da39d8684e980ad7f7fd747998882c", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Nothing is built once the activity is finishing; otherwise the dialog offers to keep going
     * or to quit, and only the quit button leads away from the screen.
     */
    private void showExitDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab902c3d229ad641106000fdd11c24e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab902c3d229ad641106000fdd11c24e2", new Class[0], Void.TYPE);
        } else {
            if (isFinishing()) {
                return;
            }
            // The "continue" button has a null listener, so it only dismisses the dialog. The
            // "quit" button is wired to BindPhoneDialogClickListener.
            new AlertDialog.Builder(this).setTitle(R.string.passport_tip).setMessage(R.string.passport_bind_continue_tip_login_not_complete).setPositiveButton(R.string.passport_bind_continue_login, null).setNegativeButton(R.string.passport_bind_quit, BindPhoneDialogClickListener.create(this)).show();
        }
    }
}
