/*
 * Action that shows a tips dialog on the captured BindPhoneActivity by passing each value, an
 * AlertDialogFragment.SimpleTipsWithKnownButton, with the activity to BindPhoneActivity.showTips.
 * create builds a new action on each call, unless PatchProxy reports a patch, in which case the
 * patch's action is returned.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class CodeErrorTipsAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference, so the activity stays reachable for as long as this action is.
     */
    private final BindPhoneActivity activity;

    public CodeErrorTipsAction(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    public static Action1 create(BindPhoneActivity bindPhoneActivity) {
        if (PatchProxy.isSupport(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "90ff8e161dedcfb938fef3bd4e5ed60a", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "90ff8e161dedcfb938fef3bd4e5ed60a", new Class[]{BindPhoneActivity.class}, Action1.class);
        }
        return new CodeErrorTipsAction(bindPhoneActivity);
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "b4a0baf7a90cc416219d69485632c2ef", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "b4a0baf7a90cc416219d69485632c2ef", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value of any other type throws ClassCastException, while null passes the cast and
            // reaches showTips.
            BindPhoneActivity.showTips(this.activity, (AlertDialogFragment.SimpleTipsWithKnownButton) obj);
        }
    }
}
