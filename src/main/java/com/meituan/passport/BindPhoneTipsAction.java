/*
 * Turns each SimpleTipsWithKnownButton value a stream emits into a call to
 * BindPhoneActivity.showTipsDialog for one fixed activity. of builds the action around the
 * activity, and call runs only for its side effect, returning nothing to the stream. Because the
 * activity is held, the action should not outlive that screen's use of it.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class BindPhoneTipsAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity every dialog is shown against; set once and never replaced.
     */
    private final BindPhoneActivity activity;

    public BindPhoneTipsAction(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(BindPhoneActivity activity) {
        // If PatchProxy supports a replacement factory, its Action1 is returned and the
        // constructor is skipped.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "6b67f1699d98693571fc3a982e6791d8", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "6b67f1699d98693571fc3a982e6791d8", new Class[]{BindPhoneActivity.class}, Action1.class);
        }
        return new BindPhoneTipsAction(activity);
    }

    @Override
    public void call(Object o) {
        // The if/else makes the dispatched replacement and the dialog call mutually exclusive, so
        // exactly one of them runs per value.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "718514c6f85c9221f1de38c7191377b0", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "718514c6f85c9221f1de38c7191377b0", new Class[]{Object.class}, void.class);
        } else {
            // A non-null value that is not a SimpleTipsWithKnownButton throws ClassCastException
            // here and no dialog appears.
            BindPhoneActivity.showTipsDialog(activity, (AlertDialogFragment.SimpleTipsWithKnownButton) o);
        }
    }
}
