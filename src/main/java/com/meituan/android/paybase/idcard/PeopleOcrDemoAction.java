/*
 * Dialog button action for the demo screen: its click passes the PeopleOcrDemoActivity and the
 * clicked dialog to PeopleOcrDemoActivity.confirmDemoFor. Instances come from create. Create and
 * onClick each first let a PatchProxy redirect claim the call, and fall back to the plain body
 * only when the redirect declines.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PeopleOcrDemoAction implements DialogFactory.DialogAction {

    /**
     * Redirect checked by create and onClick; a patch assigned here replaces the matching method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Demo activity captured at construction and handed back to its static confirm method on each
     * click.
     */
    private final PeopleOcrDemoActivity activity;

    public PeopleOcrDemoAction(PeopleOcrDemoActivity activity) {
        this.activity = activity;
    }

    public static DialogFactory.DialogAction create(PeopleOcrDemoActivity activity) {
        // A claimed static call returns the redirect's result, cast to DialogAction, instead of a
        // new PeopleOcrDemoAction.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "d13ffc6b2a7bc9749968693abc0b63a0", 4611686018427387904L, new Class[]{PeopleOcrDemoActivity.class}, DialogFactory.DialogAction.class)) {
            return (DialogFactory.DialogAction) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "d13ffc6b2a7bc9749968693abc0b63a0", new Class[]{PeopleOcrDemoActivity.class}, DialogFactory.DialogAction.class);
        }
        return new PeopleOcrDemoAction(activity);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "fcff85a2a15b702caf401622d58d40ff", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            // The instance call passes this as receiver and false as the static flag, and a
            // claimed click returns without calling confirmDemoFor.
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "fcff85a2a15b702caf401622d58d40ff", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Both the stored activity and the dialog that raised the click go to the activity's
            // static method, which does the work.
            PeopleOcrDemoActivity.confirmDemoFor(activity, dialog);
        }
    }

}
