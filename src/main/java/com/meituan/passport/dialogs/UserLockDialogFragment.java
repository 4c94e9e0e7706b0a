/*
 * Shows a modal dialog for an account-lock or invalid-token code and turns the user's choice into
 * an RxJava stream. handleUserLock calls show, which stores the code, message and username in the
 * fragment arguments and returns tokenObservable; the caller subscribes at once, storing emitted
 * tokens or resetting the session on error. The dialog buttons either push a code into
 * resultSubject or fail it. Each pushed code is expanded by flatMap with LockCodeFunc, and
 * handleCode (reachable through accessHandleCode) builds the follow-up: it opens the unlock
 * fragment, starts the login screen or calls the service phone.
 */
package com.meituan.passport.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.passport.AccountManager;
import com.meituan.passport.R;
import com.meituan.passport.UserUnlockFragment;
import com.meituan.passport.pojo.User;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserLockDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Carries one outcome: a code from emitResult, or an error from emitError or onCancel. Once a
     * PublishSubject has completed or failed it drops later events, so only the first outcome
     * counts.
     */
    private rx.subjects.PublishSubject<Integer> resultSubject;
    /**
     * Derived once from resultSubject. A PublishSubject does not replay, so a subscriber must
     * attach before any button is pressed; handleUserLock does this as soon as show returns.
     */
    private rx.Observable<String> tokenObservable;

    public UserLockDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eaf1775254688af80dd5642ff97a174d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eaf1775254688af80dd5642ff97a174d", new Class[0], Void.TYPE);
            return;
        }
        // The subject has to exist before the flatMap below, because tokenObservable is built on
        // top of it.
        this.resultSubject = rx.subjects.PublishSubject.create();
        this.tokenObservable = this.resultSubject.flatMap(LockCodeFunc.create(this));
    }

    /**
     * Public static bridge into the private handleCode, for callers that hold a fragment instance.
     */
    public static rx.Observable accessHandleCode(UserLockDialogFragment fragment, Integer code) {
        return fragment.handleCode(code);
    }

    // Turns the code of the pressed dialog button into the follow-up stream.
    private rx.Observable handleCode(Integer num) {
        rx.Observable observable;
        if (PatchProxy.isSupport(new Object[]{num}, this, changeQuickRedirect, false, "46601e1361633ffda98eb0fc174588ee", 4611686018427387904L, new Class[]{Integer.class}, rx.Observable.class)) {
            observable = (rx.Observable) PatchProxy.accessDispatch(new Object[]{num}, this, changeQuickRedirect, false, "46601e1361633ffda98eb0fc174588ee", new Class[]{Integer.class}, rx.Observable.class);
        } else {
            // For example, 403 leads to unlocking and 401 to re-login. Any other value, 404
            // included, calls the service phone and then fails with the original message.
            switch (num.intValue()) {
                case 403:
                    // Without a username there is nothing to unlock, so the stream fails with the
                    // server message instead.
                    if (TextUtils.isEmpty(getArguments().getString("username"))) {
                        observable = rx.Observable.error(new LockException(getArguments().getString("message")));
                    } else {
                        UserUnlockFragment userUnlockFragment = new UserUnlockFragment();
                        // The unlock fragment gets a copy of these arguments, so it sees the same
                        // code, message and username without sharing this Bundle.
                        userUnlockFragment.setArguments(new Bundle(getArguments()));
                        // commitAllowingStateLoss lets the add proceed even after the activity has
                        // saved its state, where a plain commit would throw.
                        getActivity().getSupportFragmentManager().beginTransaction().add(userUnlockFragment, "unlock").commitAllowingStateLoss();
                        observable = userUnlockFragment.getResultObservable();
                    }
                    return observable;
                case 401:
                    Intent intent = new Intent("com.meituan.android.intent.action.login");
                    // The package restriction keeps the login action inside this app.
                    // resolveActivity prevents startActivity from throwing when nothing handles
                    // the intent.
                    intent.setPackage(getActivity().getPackageName());
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intent);
                    }
                    // This path yields no token, so nothing is stored for a 401.
                    observable = rx.Observable.empty();
                    return observable;
                default:
                    // The phone side effect runs first and the error follows, so the subscriber's
                    // error handler still runs.
                    callServicePhone();
                    observable = rx.Observable.error(new LockException(getArguments().getString("message")));
                    return observable;
            }
        }
        return observable;
    }

    private void callServicePhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5293dff264aa1c70b81d6486c9bbe48f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5293dff264aa1c70b81d6486c9bbe48f", new Class[0], Void.TYPE);
            return;
        }
        try {
            // NEW_TASK lets the activity that handles this URI start as its own task.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.passport_service_phone_uri)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            Toast.makeText(getActivity(), R.string.passport_service_phone_time, Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            SnackbarFactory.makeSnackbarFromView(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), R.string.passport_device_donot_support_phone_call).show();
        }
    }

    /**
     * Emits the code and completes immediately, so flatMap receives exactly one value from this
     * dialog.
     */
    private void emitResult(int code, DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "fb74bac45c87dca609173f8b3c1b0abb", 4611686018427387904L, new Class[]{Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "fb74bac45c87dca609173f8b3c1b0abb", new Class[]{Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.resultSubject.onNext(Integer.valueOf(code));
        this.resultSubject.onCompleted();
    }

    /**
     * Public bridge to the private storeToken for code outside this class.
     */
    public static void accessStoreToken(int code, AccountManager accountManager, String token) {
        storeToken(code, accountManager, token);
    }

    private void emitError(int code, String message, DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), message, dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "230e6b6139b995a28e586e2aa922d09b", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), message, dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "230e6b6139b995a28e586e2aa922d09b", new Class[]{Integer.TYPE, String.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only the 401 variant records a click statistic before the stream fails.
        if (code == 401) {
            StatisticsReporter.reportClick(this, "b_4v0y6glu", "c_4zobz6dy");
        }
        // The error carries the dialog message and ends the token stream without a value.
        this.resultSubject.onError(new LockException(message));
    }

    public static void handleUserLock(Activity activity, int code, String message) {
        // Stays null when nobody is logged in, so a 403 then fails in handleCode instead of
        // opening the unlock screen.
        String username = null;
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(code), message}, null, changeQuickRedirect, true, "5b9de5e86d38d4eb19f49a57dc9dd3ce", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(code), message}, null, changeQuickRedirect, true, "5b9de5e86d38d4eb19f49a57dc9dd3ce", new Class[]{Activity.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            AccountManager accountManager = AccountManager.getInstance(activity);
            // Subscribing right away matters because the stream is backed by a PublishSubject.
            // Each token goes to StoreTokenAction and any error goes to ResetSessionAction.
            show(code, message, accountManager.isLoggedIn() ? accountManager.getUser().username : username, activity).subscribe(StoreTokenAction.create(code, accountManager), ResetSessionAction.create(accountManager));
        }
    }

    private void onLoginClick(DialogInterface.OnClickListener listener, DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{listener, dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "84c64cd629a7f0f7cc8c364e87d488d6", 4611686018427387904L, new Class[]{DialogInterface.OnClickListener.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "84c64cd629a7f0f7cc8c364e87d488d6", new Class[]{DialogInterface.OnClickListener.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The session is cleared before the wrapped listener runs, so whatever that listener does
        // starts from a logged-out state.
        AccountManager.getInstance(getActivity()).clearSession();
        StatisticsReporter.reportClick(this, "b_2s9pkzsu", "c_4zobz6dy");
        listener.onClick(dialogInterface, which);
    }

    /**
     * These public static bridges expose the private emit, login-click and reset methods to code
     * that holds a fragment or AccountManager.
     */
    public static void accessEmitResult(UserLockDialogFragment fragment, int code, DialogInterface dialogInterface, int which) {
        fragment.emitResult(code, dialogInterface, which);
    }

    public static void accessEmitError(UserLockDialogFragment fragment, int code, String message, DialogInterface dialogInterface, int which) {
        fragment.emitError(code, message, dialogInterface, which);
    }

    public static void accessLoginClick(UserLockDialogFragment fragment, DialogInterface.OnClickListener listener, DialogInterface dialogInterface, int which) {
        fragment.onLoginClick(listener, dialogInterface, which);
    }

    public static void accessResetSession(AccountManager accountManager, Throwable th) {
        resetSession(accountManager, th);
    }

    private static void storeToken(int code, AccountManager accountManager, String token) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), accountManager, token}, null, changeQuickRedirect, true, "494a64a292ed151ccd67c4fc0927ceb6", 4611686018427387904L, new Class[]{Integer.TYPE, AccountManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), accountManager, token}, null, changeQuickRedirect, true, "494a64a292ed151ccd67c4fc0927ceb6", new Class[]{Integer.TYPE, AccountManager.class, String.class}, Void.TYPE);
        } else if (code != 401 && accountManager.isLoggedIn()) {
            User user = accountManager.getUser();
            user.token = token;
            accountManager.saveUser(user);
        }
    }

    private static void resetSession(AccountManager accountManager, Throwable th) {
        if (PatchProxy.isSupport(new Object[]{accountManager, th}, null, changeQuickRedirect, true, "4874760413512a2723d221a8abee4f38", 4611686018427387904L, new Class[]{AccountManager.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountManager, th}, null, changeQuickRedirect, true, "4874760413512a2723d221a8abee4f38", new Class[]{AccountManager.class, Throwable.class}, Void.TYPE);
            return;
        }
        // Clearing comes before notifying, so listeners to the user change see the logged-out
        // state.
        accountManager.clearSession();
        accountManager.notifyUserChanged();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7ddee88023ab518ee5f5f735bad35049", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7ddee88023ab518ee5f5f735bad35049", new Class[]{Bundle.class}, Dialog.class);
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // The code and message come from the arguments set in show.
        int code = getArguments().getInt("code");
        String message = getArguments().getString("message");
        // Both listeners are built for every code, even 404, whose dialog has no positive button.
        DialogInterface.OnClickListener positiveListener = PrimaryClickFactory.create(this, code);
        DialogInterface.OnClickListener negativeListener = SecondaryClickFactory.create(this, code, message);
        // default sits before case 401, but 401 still matches its own case. The buttons are: 403
        // unlock/cancel, 404 a single acknowledgement, 401 login/cancel, and any other code
        // call/cancel.
        switch (code) {
            case 403:
                builder.setMessage(R.string.passport_detect_account_anomaly_locked).setPositiveButton(R.string.passport_goto_unlock, positiveListener).setNegativeButton(R.string.passport_cancel, negativeListener);
                break;
            case 404:
                builder.setMessage(message).setNegativeButton(R.string.passport_known, negativeListener);
                break;
            default:
                builder.setMessage(message).setPositiveButton(R.string.passport_phone_call, positiveListener).setNegativeButton(R.string.passport_cancel, negativeListener);
                break;
            case 401:
                StatisticsReporter.reportView(this, "b_ishbbb3n", "c_4zobz6dy");
                // The positive listener is wrapped by LoginClickFactory together with this
                // fragment, so the login button does not use it directly.
                builder.setMessage(getString(R.string.passport_token_invalid_please_relogin, getString(R.string.passport_appname))).setPositiveButton(R.string.passport_login, LoginClickFactory.create(this, positiveListener)).setNegativeButton(R.string.passport_cancel, negativeListener);
                break;
        }
        Dialog dialog = builder.create();
        // Touches outside the dialog do not cancel it. The back key still can, which reaches
        // onCancel and fails the stream.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** Shows the dialog for a lock or token error; emits the new token once the user resolves it. */
    private static rx.Observable<String> show(int code, String message, String username, Activity activity) {
        UserLockDialogFragment fragment = new UserLockDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("code", code);
        arguments.putString("message", message);
        arguments.putString("username", username);
        fragment.setArguments(arguments);
        // The activity must be a support FragmentActivity, or this cast throws ClassCastException.
        fragment.show(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager(), "userlock");
        // The observable is returned before the user can press anything, so the caller's
        // subscription is in place first.
        return fragment.getTokenObservable();
    }

    public rx.Observable<String> getTokenObservable() {
        return this.tokenObservable;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "1ce77e86c313ab0489d0afde1ae22885", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "1ce77e86c313ab0489d0afde1ae22885", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        super.onCancel(dialogInterface);
        // Cancelling fails the stream with a LockException that has no message, so no token
        // reaches the subscriber.
        this.resultSubject.onError(new LockException());
    }

    /**
     * Signals the lock flow's own failures: cancel, the failing button, and the dead ends in
     * handleCode.
     */
    public static class LockException extends Exception {
        public LockException() {
        }

        public LockException(String str) {
            super(str);
        }
    }
}
