/*
 * Runs an OAuth bind as a passport task. When the server reports error code 101147, it asks the
 * user whether to bind the OAuth account to the one currently logged in. In that case
 * handleException shows a tips dialog and returns a PublishSubject instead of an error. The
 * dialog's continue button reaches bindAccount through ConfirmBindClickListener, and the bind
 * request's events are subscribed into that subject; the cancel button completes the subject with
 * no value. A PublishSubject delivers only to current subscribers, so the returned subject must be
 * subscribed before the user answers.
 */
package com.meituan.passport.bind;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.passport.AccountManager;
import com.meituan.passport.R;
import com.meituan.passport.dialogs.SimpleTipsWithContinueButton;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.util.PassportRequests;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class OAuthBindTask extends PassportTask<Result> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single subject per task, shared by handleException, which returns it, and by the cancel and
     * confirm paths, which feed or complete it. Once terminated, it stays terminated for this
     * task.
     */
    private rx.subjects.PublishSubject<Result> resultSubject;
    /**
     * Credentials from the third-party login; bindAccount reads type, token and, for the weixin
     * type only, openid.
     */
    private OAuthResult oauthResult;

    public OAuthBindTask(android.support.v4.app.FragmentActivity fragmentActivity, OAuthResult oAuthResult) {
        super(fragmentActivity);
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, oAuthResult}, this, changeQuickRedirect, false, "4f960916e5d5a4913a042dae94eff420", 4611686018427387904L, new Class[]{android.support.v4.app.FragmentActivity.class, OAuthResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, oAuthResult}, this, changeQuickRedirect, false, "4f960916e5d5a4913a042dae94eff420", new Class[]{android.support.v4.app.FragmentActivity.class, OAuthResult.class}, Void.TYPE);
            return;
        }
        this.resultSubject = rx.subjects.PublishSubject.create();
        this.oauthResult = oAuthResult;
    }

    private void onDialogCancel(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "2080121b35d9c31b56499742d4f19fdb", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "2080121b35d9c31b56499742d4f19fdb", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Completing without a value gives subscribers an empty result rather than an error
            // when the user declines.
            this.resultSubject.onCompleted();
        }
    }

    private void bindAccountOnConfirm(android.support.v4.app.FragmentActivity fragmentActivity, DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a2e1582dc95e63398d5c5e523324d095", 4611686018427387904L, new Class[]{android.support.v4.app.FragmentActivity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a2e1582dc95e63398d5c5e523324d095", new Class[]{android.support.v4.app.FragmentActivity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The dialog and button index are ignored; only the activity is needed to send the
            // request.
            bindAccount(fragmentActivity);
        }
    }

    /**
     * Static bridges that let the listener classes reach the private cancel and confirm handlers
     * on a given task.
     */
    public static void handleCancelClick(OAuthBindTask oAuthBindTask, DialogInterface dialogInterface, int i) {
        oAuthBindTask.onDialogCancel(dialogInterface, i);
    }

    public static void handleConfirmClick(OAuthBindTask oAuthBindTask, android.support.v4.app.FragmentActivity fragmentActivity, DialogInterface dialogInterface, int i) {
        oAuthBindTask.bindAccountOnConfirm(fragmentActivity, dialogInterface, i);
    }

    private void showBindTips(String message, android.support.v4.app.FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{message, fragmentActivity}, this, changeQuickRedirect, false, "8cd42482bea1ded90c57699a04f77f2e", 4611686018427387904L, new Class[]{String.class, android.support.v4.app.FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, fragmentActivity}, this, changeQuickRedirect, false, "8cd42482bea1ded90c57699a04f77f2e", new Class[]{String.class, android.support.v4.app.FragmentActivity.class}, Void.TYPE);
        } else {
            // Both listeners hold this task, so either button drives the same resultSubject. The
            // exception's message becomes the dialog body, and the dialog is shown under the tag
            // tips.
            SimpleTipsWithContinueButton.Builder.create().setCancelText(fragmentActivity.getString(R.string.passport_bind_cancel)).setContinueText(fragmentActivity.getString(R.string.passport_bind_current_account)).setMessage(message).setContinueListener(ConfirmBindClickListener.create(this, fragmentActivity)).setCancelListener(CancelBindClickListener.create(this)).build().show(fragmentActivity.getSupportFragmentManager(), "tips");
        }
    }

    @Override
    public Observable<Result> handleException(PassportException passportException, android.support.v4.app.FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{passportException, fragmentActivity}, this, changeQuickRedirect, false, "a524bfafb9f1bfe873ed99c98c0be3a5", 4611686018427387904L, new Class[]{PassportException.class, android.support.v4.app.FragmentActivity.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{passportException, fragmentActivity}, this, changeQuickRedirect, false, "a524bfafb9f1bfe873ed99c98c0be3a5", new Class[]{PassportException.class, android.support.v4.app.FragmentActivity.class}, Observable.class);
        }
        // Any code other than 101147, or no activity able to host the dialog, leaves the exception
        // as the stream's error. For example, code 101147 with a live activity shows the dialog,
        // while any other code with the same activity returns Observable.error at once.
        if (fragmentActivity == null || fragmentActivity.isFinishing() || passportException.code != 101147) {
            return Observable.error(passportException);
        }
        // Let the user confirm binding to the current account; the result arrives through the subject
        showBindTips(passportException.getMessage(), fragmentActivity);
        // The same subject is returned each time this path runs, so callers share one outcome for
        // this task.
        return this.resultSubject;
    }

    public void bindAccount(android.support.v4.app.FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, "dd23d8816d72db9eead2ef8788fa2ba3", 4611686018427387904L, new Class[]{android.support.v4.app.FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, "dd23d8816d72db9eead2ef8788fa2ba3", new Class[]{android.support.v4.app.FragmentActivity.class}, Void.TYPE);
            return;
        }
        // With a null or finishing activity, or with no logged-in account, nothing is sent and the
        // subject receives no event from this call.
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            AccountManager accountManager = AccountManager.getInstance((Context) fragmentActivity);
            if (accountManager.isLogin()) {
                Map hashMap = new HashMap();
                // The logged-in user's token identifies the account to bind to, while type and
                // accesstoken identify the third-party account.
                hashMap.put("token", accountManager.getUser().token);
                hashMap.put("type", this.oauthResult.type);
                hashMap.put("accesstoken", this.oauthResult.token);
                // Worked map for type weixin: token, type, accesstoken, openid and confirm, five
                // entries. For any other type, openid is absent and four entries are sent.
                if ("weixin".equals(this.oauthResult.type)) {
                    hashMap.put("openid", this.oauthResult.openid);
                }
                hashMap.put("confirm", "1");
                // The subject itself is the subscriber, so the response, an error or completion
                // goes straight to whoever holds the Observable returned by handleException.
                PassportRequests.getOpenApi().bind(hashMap).subscribe(this.resultSubject);
            }
        }
    }
}
