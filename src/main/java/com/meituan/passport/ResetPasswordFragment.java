/*
 * Runs a full-screen dialog where the user types a new password twice and submits it to reset
 * their account password. The two text fields feed one stream of text pairs that enables the
 * submit button. Each click fans out into three branches: a length tip, a mismatch tip, or a reset
 * request. Each request is turned into Notification values and shared, so a single call drives the
 * progress dialog, the error tips, the field clearing and the success path. The outcome leaves
 * through tokenSubject: the token on success, or a LockException when the fragment is destroyed.
 * The arguments Bundle must hold "user", "code", "message" and "resetpasswordType" before the view
 * is created.
 */
package com.meituan.passport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.passport.api.ApiService;
import com.meituan.passport.api.OpenApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.RxOperators;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.Notification;
import rx.Observable;

/**
 * Extends RxDialogFragment, whose lifecycleTransformer() ends every UI subscription in
 * onViewCreated with the fragment's lifecycle.
 */
public class ResetPasswordFragment extends RxDialogFragment {
    /**
     * Inclusive bounds: isValidAndMatched, isValidButMismatched and isLengthImproper accept
     * lengths 8 through 32, so a 7-character or 33-character entry gets the length tip.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;
    private static final int MAX_PASSWORD_LENGTH = 32;

    /**
     * Shared by every isSupport check in this class, including the static helpers, which pass null
     * as the target object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so the caller that shows this dialog can subscribe for the token from a successful
     * reset.
     */
    public rx.subjects.PublishSubject<String> tokenSubject;

    public ResetPasswordFragment() {
        // Each method here first asks PatchProxy.isSupport whether a replacement is registered
        // through changeQuickRedirect; if so, its arguments go to accessDispatch and that result
        // stands in for the body in the else branch.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45c1e2c5cb62949e247f8983cddfc573",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "45c1e2c5cb62949e247f8983cddfc573", new Class[0], void.class);
        } else {
            // Created in the constructor, so the subject exists before any caller subscribes and
            // before onViewCreated wires up the success path.
            tokenSubject = rx.subjects.PublishSubject.create();
        }
    }

    /**
     * The Object argument is the mismatched click value from mismatchObs and is ignored; it only
     * lets the method be used as a map function.
     */
    AlertDialogFragment.SimpleTipsWithKnownButton passwordsNotEqualTips(Object o) {
        return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "038483df528cbc7b2e06891493ec1c13", 4611686018427387904L, new Class[]{Object.class},
                AlertDialogFragment.SimpleTipsWithKnownButton.class)
                ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{o}, this,
                changeQuickRedirect, false, "038483df528cbc7b2e06891493ec1c13", new Class[]{Object.class},
                AlertDialogFragment.SimpleTipsWithKnownButton.class)
                : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(
                getString(R.string.passport_signup_tips_passwords_not_equal));
    }

    /**
     * Picks between two messages: the clock-error tip when PassportUtils.isClockError(e) holds,
     * otherwise the generic I/O error tip.
     */
    AlertDialogFragment.SimpleTipsWithKnownButton requestErrorTips(Throwable e) {
        return PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false,
                "0150b5087768e90a3d18d5e79758cd99", 4611686018427387904L, new Class[]{Throwable.class},
                AlertDialogFragment.SimpleTipsWithKnownButton.class)
                ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, this,
                changeQuickRedirect, false, "0150b5087768e90a3d18d5e79758cd99", new Class[]{Throwable.class},
                AlertDialogFragment.SimpleTipsWithKnownButton.class)
                : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(PassportUtils.isClockError(e)
                ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error));
    }

    // Reset type 0 is the plain reset; any other type goes through the risk reset, which also sends the code.
    Observable<Result> resetPassword(OpenApi api, String name, CharSequence password, String code,
            String requestKey, String requestValue) {
        // The password is passed twice, as both the new password and its confirmation. A Bundle
        // without "resetpasswordType" gives getInt's default of 0, so such a Bundle takes the
        // plain reset and never sends the code.
        return PatchProxy.isSupport(new Object[]{api, name, password, code, requestKey, requestValue}, this,
                changeQuickRedirect, false, "87a16ba6bcfd969213e2ee6728fe73f1", 4611686018427387904L,
                new Class[]{OpenApi.class, String.class, CharSequence.class, String.class, String.class, String.class},
                Observable.class)
                ? (Observable<Result>) PatchProxy.accessDispatch(
                new Object[]{api, name, password, code, requestKey, requestValue}, this, changeQuickRedirect, false,
                "87a16ba6bcfd969213e2ee6728fe73f1",
                new Class[]{OpenApi.class, String.class, CharSequence.class, String.class, String.class, String.class},
                Observable.class)
                : getArguments().getInt("resetpasswordType") == 0
                ? api.resetPassword(name, password.toString(), password.toString(), requestKey, requestValue)
                : api.riskResetPassword(name, password.toString(), password.toString(), requestKey, requestValue,
                code);
    }

    private Observable<Notification<Result>> requestReset(OpenApi api, String name, String code,
            CharSequence password) {
        // RxOperators.withSession supplies the requestKey and requestValue that the lambda
        // forwards to resetPassword. materialize() turns onNext, onError and onCompleted into
        // Notification values, so a failed request ends as a value rather than an error that would
        // end the switchMap in onViewCreated and stop later clicks from submitting.
        return PatchProxy.isSupport(new Object[]{api, name, code, password}, this, changeQuickRedirect, false,
                "a6f82a69bd91a4c19744eca5ca172bc1", 4611686018427387904L,
                new Class[]{OpenApi.class, String.class, String.class, CharSequence.class}, Observable.class)
                ? (Observable<Notification<Result>>) PatchProxy.accessDispatch(new Object[]{api, name, code, password},
                this, changeQuickRedirect, false, "a6f82a69bd91a4c19744eca5ca172bc1",
                new Class[]{OpenApi.class, String.class, String.class, CharSequence.class}, Observable.class)
                : RxOperators.<Result>withSession((requestKey, requestValue) ->
                resetPassword(api, name, password, code, requestKey, requestValue)).materialize();
    }

    void showTips(AlertDialogFragment.SimpleTipsWithKnownButton button) {
        if (PatchProxy.isSupport(new Object[]{button}, this, changeQuickRedirect, false,
                "c98db3c782b3a3f07951ab9bf4774ab7", 4611686018427387904L,
                new Class[]{AlertDialogFragment.SimpleTipsWithKnownButton.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{button}, this, changeQuickRedirect, false,
                    "c98db3c782b3a3f07951ab9bf4774ab7",
                    new Class[]{AlertDialogFragment.SimpleTipsWithKnownButton.class}, void.class);
        } else {
            // Uses the activity's fragment manager rather than getChildFragmentManager(), so the
            // tip is not a child of this dialog fragment. Every tip shares the tag "tips".
            button.show(getActivity().getSupportFragmentManager(), "tips");
        }
    }

    void onResetSuccess(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false,
                "afb1cc423db2cd745fd218135e762584", 4611686018427387904L, new Class[]{Result.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false,
                    "afb1cc423db2cd745fd218135e762584", new Class[]{Result.class}, void.class);
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            // Skipped when the activity is gone or finishing, because the snackbar is anchored to
            // the activity's content view.
            SnackbarFactory.makeSnackbarFromView(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    R.string.passport_reset_password_success).show();
            // The token goes out before onCompleted, so subscribers see exactly one value and then
            // completion.
            tokenSubject.onNext(result.getToken());
            tokenSubject.onCompleted();
            // Dismissal comes last, after the token has been delivered. That way onDestroy's later
            // LockException cannot arrive before a subscriber has received the token.
            dismiss();
        }
    }

    /**
     * Static because it needs no resources: the server's message in the PassportException is shown
     * as-is.
     */
    static AlertDialogFragment.SimpleTipsWithKnownButton passportErrorTips(PassportException e) {
        return PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, true,
                "aee8de6d4d23d4f8d0d337dcb455fe9f", 4611686018427387904L, new Class[]{PassportException.class},
                AlertDialogFragment.SimpleTipsWithKnownButton.class)
                ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{e}, null,
                changeQuickRedirect, true, "aee8de6d4d23d4f8d0d337dcb455fe9f", new Class[]{PassportException.class},
                AlertDialogFragment.SimpleTipsWithKnownButton.class)
                : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(e.getMessage());
    }

    /**
     * Like passwordsNotEqualTips, the argument is the click value from lengthInvalidObs and is
     * ignored.
     */
    AlertDialogFragment.SimpleTipsWithKnownButton passwordLengthTips(Object o) {
        return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "961e0f8aa917af868cca8e24b03e3f89", 4611686018427387904L, new Class[]{Object.class},
                AlertDialogFragment.SimpleTipsWithKnownButton.class)
                ? (AlertDialogFragment.SimpleTipsWithKnownButton) PatchProxy.accessDispatch(new Object[]{o}, this,
                changeQuickRedirect, false, "961e0f8aa917af868cca8e24b03e3f89", new Class[]{Object.class},
                AlertDialogFragment.SimpleTipsWithKnownButton.class)
                : AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(
                getString(R.string.passport_signup_tips_password_length_improper));
    }

    /**
     * Maps every validated submit to true, which progressObs uses to open the progress dialog
     * before the request finishes.
     */
    private static Boolean startsProgress(CharSequence password) {
        return PatchProxy.isSupport(new Object[]{password}, null, changeQuickRedirect, true,
                "584e5f47316692c993a015fb361463a3", 4611686018427387904L, new Class[]{CharSequence.class},
                Boolean.class)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{password}, null, changeQuickRedirect, true,
                "584e5f47316692c993a015fb361463a3", new Class[]{CharSequence.class}, Boolean.class)
                : Boolean.valueOf(true);
    }

    /**
     * Called after a length error, a mismatch or a PassportException. Emptying both fields also
     * makes isFilledWithEqualLength false, so the submit button is disabled until the user types
     * again.
     */
    static void clearPasswords(TextView newPasswordView, TextView confirmPasswordView, Object o) {
        if (PatchProxy.isSupport(new Object[]{newPasswordView, confirmPasswordView, o}, null, changeQuickRedirect,
                true, "2730bf4454733142e1bf04caccd3f1f5", 4611686018427387904L,
                new Class[]{TextView.class, TextView.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{newPasswordView, confirmPasswordView, o}, null,
                    changeQuickRedirect, true, "2730bf4454733142e1bf04caccd3f1f5",
                    new Class[]{TextView.class, TextView.class, Object.class}, void.class);
        } else {
            newPasswordView.setText("");
            confirmPasswordView.setText("");
            // Focus goes back to the first field so the user retypes from the start.
            newPasswordView.requestFocus();
        }
    }

    /**
     * Used as the withLatestFrom combiner: it drops the click and keeps the latest pair of texts.
     * A click that arrives before passwordsPairObs has emitted yields nothing.
     */
    static Pair latestPasswordsForSubmit(Void click, Pair pair) {
        return PatchProxy.isSupport(new Object[]{click, pair}, null, changeQuickRedirect, true,
                "b2b3fb0330033a056f6c5f7cda94c950", 4611686018427387904L, new Class[]{Void.class, Pair.class},
                Pair.class)
                ? (Pair) PatchProxy.accessDispatch(new Object[]{click, pair}, null, changeQuickRedirect, true,
                "b2b3fb0330033a056f6c5f7cda94c950", new Class[]{Void.class, Pair.class}, Pair.class) : pair;
    }

    /**
     * Same combiner as latestPasswordsForSubmit, used for the mismatch branch.
     */
    static Pair latestPasswordsForMismatchCheck(Void click, Pair pair) {
        return PatchProxy.isSupport(new Object[]{click, pair}, null, changeQuickRedirect, true,
                "00789a7bb55012e57920b986293019c1", 4611686018427387904L, new Class[]{Void.class, Pair.class},
                Pair.class)
                ? (Pair) PatchProxy.accessDispatch(new Object[]{click, pair}, null, changeQuickRedirect, true,
                "00789a7bb55012e57920b986293019c1", new Class[]{Void.class, Pair.class}, Pair.class) : pair;
    }

    /**
     * True only for errors that are not PassportException, such as network or clock failures.
     * These get requestErrorTips and do not clear the fields.
     */
    private static Boolean isOtherError(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true,
                "d889d18cd2605888d68042e2796febf3", 4611686018427387904L, new Class[]{Notification.class},
                Boolean.class)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true,
                "d889d18cd2605888d68042e2796febf3", new Class[]{Notification.class}, Boolean.class)
                : Boolean.valueOf(notification.isOnError() && !(notification.getThrowable() instanceof PassportException));
    }

    /**
     * Same combiner as the other two, used for the length branch.
     */
    static Pair latestPasswordsForLengthCheck(Void click, Pair pair) {
        return PatchProxy.isSupport(new Object[]{click, pair}, null, changeQuickRedirect, true,
                "36ad75502deb7ea4254e1c3eace14674", 4611686018427387904L, new Class[]{Void.class, Pair.class},
                Pair.class)
                ? (Pair) PatchProxy.accessDispatch(new Object[]{click, pair}, null, changeQuickRedirect, true,
                "36ad75502deb7ea4254e1c3eace14674", new Class[]{Void.class, Pair.class}, Pair.class) : pair;
    }

    /**
     * The complement of isOtherError among error notifications. Server-side failures get their own
     * message and also clear both fields.
     */
    static Boolean isPassportError(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true,
                "eabeaf9a2966dcc00457980a2db6249a", 4611686018427387904L, new Class[]{Notification.class},
                Boolean.class)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true,
                "eabeaf9a2966dcc00457980a2db6249a", new Class[]{Notification.class}, Boolean.class)
                : Boolean.valueOf(notification.isOnError() && notification.getThrowable() instanceof PassportException);
    }

    /**
     * Maps a terminal notification to false, which closes the progress dialog.
     */
    private static Boolean stopsProgress(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true,
                "7a5a2deabc03a5fdbacf4b07a2ddf83e", 4611686018427387904L, new Class[]{Notification.class},
                Boolean.class)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true,
                "7a5a2deabc03a5fdbacf4b07a2ddf83e", new Class[]{Notification.class}, Boolean.class)
                : Boolean.valueOf(false);
    }

    /**
     * Only the first field's text is submitted; isValidAndMatched has already required it to equal
     * the second.
     */
    static CharSequence firstPassword(Pair pair) {
        return PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true,
                "405adc5754c21eef3854d317a4fede95", 4611686018427387904L, new Class[]{Pair.class}, CharSequence.class)
                ? (CharSequence) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true,
                "405adc5754c21eef3854d317a4fede95", new Class[]{Pair.class}, CharSequence.class)
                : (CharSequence) pair.first;
    }

    /**
     * The minimum is checked on the first text and the maximum on the second. Because a click only
     * comes while the button is enabled, and it is only enabled when the lengths are equal, this
     * bounds both texts. For example, "abcdefgh" twice gives 8 >= 8, 8 <= 32 and equal, so it is
     * true.
     */
    static Boolean isValidAndMatched(Pair pair) {
        return PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true,
                "b10319e1033bfa0ad319dc87e739b169", 4611686018427387904L, new Class[]{Pair.class}, Boolean.class)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true,
                "b10319e1033bfa0ad319dc87e739b169", new Class[]{Pair.class}, Boolean.class)
                : Boolean.valueOf(((CharSequence) pair.first).length() >= MIN_PASSWORD_LENGTH
                && ((CharSequence) pair.second).length() <= MAX_PASSWORD_LENGTH
                && TextUtils.equals((CharSequence) pair.first, (CharSequence) pair.second));
    }

    /**
     * An onNext notification is not terminal. The progress dialog therefore stays open until the
     * request's onCompleted or onError arrives.
     */
    private static Boolean isTerminal(Notification notification) {
        return PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true,
                "be50a17b224002c020c8312bdaba29a3", 4611686018427387904L, new Class[]{Notification.class},
                Boolean.class)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true,
                "be50a17b224002c020c8312bdaba29a3", new Class[]{Notification.class}, Boolean.class)
                : Boolean.valueOf(notification.isOnError() || notification.isOnCompleted());
    }

    /**
     * Shares the same length test as isValidAndMatched and differs only in the equality check. A
     * click therefore passes at most one of the three filters, so only one tip is shown per click.
     */
    static Boolean isValidButMismatched(Pair pair) {
        return PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true,
                "c2e841cac38a6eb7ba53b74228b438e8", 4611686018427387904L, new Class[]{Pair.class}, Boolean.class)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true,
                "c2e841cac38a6eb7ba53b74228b438e8", new Class[]{Pair.class}, Boolean.class)
                : Boolean.valueOf(((CharSequence) pair.first).length() >= MIN_PASSWORD_LENGTH
                && ((CharSequence) pair.second).length() <= MAX_PASSWORD_LENGTH
                && !TextUtils.equals((CharSequence) pair.first, (CharSequence) pair.second));
    }

    /**
     * The exact negation of the length test in the other two filters. For example, a 7-character
     * first text gives 7 < 8, so it is true and the length tip is shown.
     */
    static Boolean isLengthImproper(Pair pair) {
        return PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true,
                "b1ba814fefa9a9e8bd327d828790f014", 4611686018427387904L, new Class[]{Pair.class}, Boolean.class)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true,
                "b1ba814fefa9a9e8bd327d828790f014", new Class[]{Pair.class}, Boolean.class)
                : Boolean.valueOf(((CharSequence) pair.first).length() < MIN_PASSWORD_LENGTH
                || ((CharSequence) pair.second).length() > MAX_PASSWORD_LENGTH);
    }

    /**
     * Drives the submit button's enabled state. "abc" and "abd" enable it while "abc" and "abcd"
     * do not, so mismatched content is only caught on click.
     */
    private static Boolean isFilledWithEqualLength(Pair pair) {
        return PatchProxy.isSupport(new Object[]{pair}, null, changeQuickRedirect, true,
                "f03370b72d09163e893faab5ba6b23d1", 4611686018427387904L, new Class[]{Pair.class}, Boolean.class)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{pair}, null, changeQuickRedirect, true,
                "f03370b72d09163e893faab5ba6b23d1", new Class[]{Pair.class}, Boolean.class)
                : Boolean.valueOf(!TextUtils.isEmpty((CharSequence) pair.first)
                && !TextUtils.isEmpty((CharSequence) pair.second)
                && ((CharSequence) pair.first).length() == ((CharSequence) pair.second).length());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog ret;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "2460864048cfc7541ef5e70c98c57973", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            ret = (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                    false, "2460864048cfc7541ef5e70c98c57973", new Class[]{Bundle.class}, Dialog.class);
        } else {
            // The base dialog is created first, and its window attributes are then adjusted in
            // place and written back with setAttributes.
            ret = super.onCreateDialog(savedInstanceState);
            Window window = ret.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = 17;
            params.copyFrom(ret.getWindow().getAttributes());
            // -1 is LayoutParams.MATCH_PARENT, so the window fills the screen in both directions.
            params.width = -1;
            params.height = -1;
            window.setAttributes(params);
            // Touching outside does not close the dialog; back still cancels it and goes through
            // onCancel.
            ret.setCanceledOnTouchOutside(false);
        }
        return ret;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false,
                "07862c14df68654d715fad49c47aef13", 4611686018427387904L, new Class[]{DialogInterface.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false,
                    "07862c14df68654d715fad49c47aef13", new Class[]{DialogInterface.class}, void.class);
        } else {
            super.onCancel(dialog);
            // Cancelling also dismisses, which leads to onDestroy and the LockException on
            // tokenSubject.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "599bac3b27cfa78cc345c034dd872fbf", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "599bac3b27cfa78cc345c034dd872fbf", new Class[]{Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState);
            // Must run in onCreate, before onCreateDialog builds the dialog, for the
            // PassportDialogFragment style to take effect.
            setStyle(0, R.style.PassportDialogFragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, "7744f687b56bc4193b1b9976679132e5", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            view = (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, "7744f687b56bc4193b1b9976679132e5",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            view = inflater.inflate(R.layout.passport_fragment_reset_password, container, false);
            // The minimum size is 90% of the display, truncated to an int: a 1920-pixel-tall
            // display gives 1728 and a 1080-pixel-wide one gives 972.
            view.setMinimumHeight((int) (((double) getResources().getDisplayMetrics().heightPixels) * 0.9d));
            view.setMinimumWidth((int) (((double) getResources().getDisplayMetrics().widthPixels) * 0.9d));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f1300e512cab78b3c08f0fb1d314aaa",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5f1300e512cab78b3c08f0fb1d314aaa", new Class[0], void.class);
        } else {
            super.onDestroy();
            // Fires on every destroy, including after a successful reset. The error carries the
            // "message" argument, so a subscriber still listening sees the close as a
            // LockException.
            tokenSubject.onError(new UserLockDialogFragment.LockException(getArguments().getString("message")));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                "45d045377a9a8917e3744f656e1488e5", 4611686018427387904L, new Class[]{View.class, Bundle.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                    "45d045377a9a8917e3744f656e1488e5", new Class[]{View.class, Bundle.class}, void.class);
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Read once here and captured by the request lambda below. Changing the arguments
            // later does not affect a submit.
            String name = getArguments().getString("user");
            String code = getArguments().getString("code");
            TextView newPasswordView = (TextView) view.findViewById(R.id.password);
            // The first field gets focus when the view appears.
            newPasswordView.requestFocus();
            TextView confirmPasswordView = (TextView) view.findViewById(R.id.confirm_password);
            Button submitButton = (Button) view.findViewById(R.id.submit);
            // Emits a new pair each time either field changes, pairing it with the other field's
            // latest text. This stream is not shared, so each withLatestFrom below subscribes to
            // the text watchers separately.
            Observable<Pair<CharSequence, CharSequence>> passwordsPairObs = Observable.combineLatest(
                    RxTextView.textChanges(newPasswordView), RxTextView.textChanges(confirmPasswordView),
                    Pair::create);
            // distinctUntilChanged calls setEnabled only when the enabled state actually flips,
            // not on every keystroke.
            Observable<Boolean> submittableObs = passwordsPairObs.map(ResetPasswordFragment::isFilledWithEqualLength)
                    .distinctUntilChanged().compose(lifecycleTransformer());
            submittableObs.subscribe(RxOperators.actionSubscriber(submitButton::setEnabled));
            // share() lets the three click branches use one subscription to the button's clicks,
            // so a single click reaches all three filters.
            Observable<Void> clickObs = RxView.clicks(submitButton).share();
            // Length branch: it feeds both the length tip and the field clearing.
            Observable<Object> lengthInvalidObs = clickObs
                    .withLatestFrom(passwordsPairObs, ResetPasswordFragment::latestPasswordsForLengthCheck)
                    .filter(ResetPasswordFragment::isLengthImproper).cast(Object.class);
            // Mismatch branch: it also feeds the tip and the field clearing.
            Observable<Object> mismatchObs = clickObs
                    .withLatestFrom(passwordsPairObs, ResetPasswordFragment::latestPasswordsForMismatchCheck)
                    .filter(ResetPasswordFragment::isValidButMismatched).cast(Object.class);
            // Submit branch: only a click whose pair passes isValidAndMatched becomes a password
            // to send.
            Observable<CharSequence> passwordObs = clickObs
                    .withLatestFrom(passwordsPairObs, ResetPasswordFragment::latestPasswordsForSubmit)
                    .filter(ResetPasswordFragment::isValidAndMatched).map(ResetPasswordFragment::firstPassword);
            // A single API instance is made per view and reused for every submit.
            OpenApi api = ApiService.getInstance().create(OpenApi.class);
            // switchMap drops the subscription to a previous request when a new valid submit
            // arrives. share() means the progress, error and success subscribers below all observe
            // one request instead of each starting its own.
            Observable<Notification<Result>> resetObs = passwordObs
                    .switchMap(password -> requestReset(api, name, code, password)).share();
            // Emits true on each submit and false when that request ends in an error or completes.
            // A request replaced by switchMap never delivers its terminal notification.
            Observable<Boolean> progressObs = passwordObs.map(ResetPasswordFragment::startsProgress)
                    .mergeWith(resetObs.filter(ResetPasswordFragment::isTerminal).map(ResetPasswordFragment::stopsProgress));
            // The progress dialog lives in the child fragment manager and stops following
            // progressObs with this fragment's lifecycle.
            ProgressDialogFragment.show(getChildFragmentManager(), progressObs.compose(lifecycleTransformer()));
            // apiErrorObs is subscribed twice below, for the tip and for clearing, but both
            // subscriptions read the shared resetObs.
            Observable<PassportException> apiErrorObs = resetObs.filter(ResetPasswordFragment::isPassportError)
                    .map(Notification::getThrowable).cast(PassportException.class);
            Observable<Throwable> networkErrorObs = resetObs.filter(ResetPasswordFragment::isOtherError)
                    .map(Notification::getThrowable);
            // Each of the four error sources becomes a tips dialog, and they all go through the
            // one showTips subscriber.
            Observable.merge(lengthInvalidObs.map(this::passwordLengthTips), mismatchObs.map(this::passwordsNotEqualTips),
                    apiErrorObs.map(ResetPasswordFragment::passportErrorTips), networkErrorObs.map(this::requestErrorTips))
                    .compose(lifecycleTransformer())
                    .subscribe(RxOperators.actionSubscriber(this::showTips));
            // Network errors are left out of this merge, so after an I/O failure the typed
            // passwords stay in place for a retry.
            Observable.merge(apiErrorObs, lengthInvalidObs, mismatchObs).compose(lifecycleTransformer())
                    .subscribe(RxOperators.actionSubscriber(o -> clearPasswords(newPasswordView, confirmPasswordView, o)));
            // Only a non-null Result reaches onResetSuccess. An empty success, with no onNext,
            // only stops the progress dialog and does not dismiss.
            resetObs.filter(Notification::isOnNext).map(Notification::getValue).filter(result -> result != null)
                    .compose(lifecycleTransformer())
                    .subscribe(RxOperators.actionSubscriber(this::onResetSuccess));
        }
    }
}
