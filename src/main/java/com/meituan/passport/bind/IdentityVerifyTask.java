/*
 * Passport task yielding a User that turns a server error with code 1 into an identity
 * verification step. handleException passes every other code through unchanged as an error. For
 * code 1 it completes empty, fails, or adds an IdentityVerificationFragment to the activity and
 * returns that fragment's result Observable in place of the failed call. The mobile and country
 * code from the three-argument constructor go to the fragment, with the exception message as its
 * ticket.
 */
package com.meituan.passport.bind;

import android.os.Bundle;

import com.meituan.passport.IdentityVerificationFragment;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class IdentityVerifyTask extends PassportTask<User> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String countryCode;
    private String mobile;
    /**
     * True only after the three-argument constructor finishes its own body; it decides whether
     * code 1 opens the verification fragment.
     */
    private boolean needVerify;

    public IdentityVerifyTask(android.support.v4.app.FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // If PatchProxy redirects this constructor, the field setup below is skipped and every
        // field keeps its default: needVerify false, mobile and countryCode null.
        if (PatchProxy.isSupport(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, "007ef366fcb4c6cc0d2e9722d79dd06c", 4611686018427387904L, new Class[]{android.support.v4.app.FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, "007ef366fcb4c6cc0d2e9722d79dd06c", new Class[]{android.support.v4.app.FragmentActivity.class}, Void.TYPE);
            return;
        }
        this.needVerify = true;
        // The one-argument constructor ends with needVerify false and never sets mobile or
        // countryCode, so both stay null.
        this.needVerify = false;
    }

    public IdentityVerifyTask(android.support.v4.app.FragmentActivity fragmentActivity, String mobile, String countryCode) {
        super(fragmentActivity);
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, mobile, countryCode}, this, changeQuickRedirect, false, "c5e180e68527dfdf00d7a3dff911e454", 4611686018427387904L, new Class[]{android.support.v4.app.FragmentActivity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, mobile, countryCode}, this, changeQuickRedirect, false, "c5e180e68527dfdf00d7a3dff911e454", new Class[]{android.support.v4.app.FragmentActivity.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // With needVerify true, a code 1 error opens the fragment whenever a live activity is
        // available.
        this.needVerify = true;
        this.mobile = mobile;
        this.countryCode = countryCode;
    }

    @Override
    public Observable<User> handleException(PassportException passportException, android.support.v4.app.FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{passportException, fragmentActivity}, this, changeQuickRedirect, false, "72b7197a32f0ba0c55ba524d29570e4d", 4611686018427387904L, new Class[]{PassportException.class, android.support.v4.app.FragmentActivity.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{passportException, fragmentActivity}, this, changeQuickRedirect, false, "72b7197a32f0ba0c55ba524d29570e4d", new Class[]{PassportException.class, android.support.v4.app.FragmentActivity.class}, Observable.class);
        } else if (passportException.code != 1) {
            return Observable.error(passportException);
        } else {
            // A task built with the one-argument constructor returns Observable.empty() here, not an
            // error and not the fragment.
            if (!this.needVerify) {
                return Observable.empty();
            }
            // A missing or finishing activity cannot host the fragment, so the original exception
            // stays the stream's error.
            if (fragmentActivity == null || fragmentActivity.isFinishing()) {
                return Observable.error(passportException);
            }
            IdentityVerificationFragment identityVerificationFragment = new IdentityVerificationFragment();
            Bundle bundle = new Bundle();
            // The exception message is passed as the ticket. The mobile and countryCode values are
            // null when this task came from the one-argument constructor, but that path returns
            // earlier.
            bundle.putString("ticket", passportException.getMessage());
            bundle.putString("mobile", this.mobile);
            bundle.putString("countryCode", this.countryCode);
            identityVerificationFragment.setArguments(bundle);
            // The fragment is added without a view container, under the tag identify.
            // commitAllowingStateLoss lets the add proceed even after the activity has saved its
            // state.
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(identityVerificationFragment, "identify").commitAllowingStateLoss();
            // The caller continues with this Observable in place of the failed one, so the task's
            // final User, or its failure, comes from the verification fragment.
            return identityVerificationFragment.getResultObservable();
        }
    }
}
