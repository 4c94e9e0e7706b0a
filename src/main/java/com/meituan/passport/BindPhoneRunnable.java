/*
 * Wraps a delayed call to BindPhoneActivity.showErrorAndFinish as a Runnable, so that any code
 * accepting a Runnable can run it later. create freezes the bind activity, the host activity and
 * the exception. run then passes all three to the static method in a single step.
 */
package com.meituan.passport;

import android.app.Activity;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;
    /**
     * The host Activity is passed as the second argument, separate from the bind activity that
     * goes first.
     */
    private final Activity hostActivity;
    /**
     * Captured at construction, so run reports the exception that existed at that moment and not
     * any later one.
     */
    private final PassportException callback;

    public BindPhoneRunnable(BindPhoneActivity activity, Activity hostActivity, PassportException callback) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.callback = callback;
    }

    /**
     * A redirect can supply any Runnable. Otherwise a new BindPhoneRunnable holding the three
     * given references is returned.
     */
    public static Runnable create(BindPhoneActivity activity, Activity hostActivity, PassportException callback) {
        return PatchProxy.isSupport(new Object[]{activity, hostActivity, callback}, null, changeQuickRedirect, true,
                "a0201d51e3b8f264593ea8a5e6aeba6b", 4611686018427387904L,
                new Class[]{BindPhoneActivity.class, Activity.class, PassportException.class}, Runnable.class)
                ? (Runnable) PatchProxy.accessDispatch(new Object[]{activity, hostActivity, callback}, null,
                changeQuickRedirect, true, "a0201d51e3b8f264593ea8a5e6aeba6b",
                new Class[]{BindPhoneActivity.class, Activity.class, PassportException.class}, Runnable.class)
                : new BindPhoneRunnable(activity, hostActivity, callback);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e55b61af545d47974e62e0d1b3f092d5",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e55b61af545d47974e62e0d1b3f092d5", new Class[0], void.class);
        } else {
            // The three fields are passed in the order they were stored, and none of them is
            // checked for null here.
            BindPhoneActivity.showErrorAndFinish(activity, hostActivity, callback);
        }
    }
}
