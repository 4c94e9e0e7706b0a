/*
 * Click listener that the username screen gives to its submit button. create builds one bound to a
 * ModifyUserNameActivity, and onClick forwards each click, with its view, through the activity's
 * static dispatchClick bridge. That bridge ends in the activity's onClick, which hides the
 * keyboard and starts the update request.
 */
package com.meituan.passport.addifun.information;

import android.view.View;

import com.meituan.passport.input.ClickableListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubmitClickAction implements ClickableListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity that receives clicks, fixed at construction and held for as long as the button
     * keeps this listener.
     */
    private final ModifyUserNameActivity activity;

    public SubmitClickAction(ModifyUserNameActivity activity2) {
        this.activity = activity2;
    }

    public static ClickableListener create(ModifyUserNameActivity activity2) {
        if (PatchProxy.isSupport(new Object[]{activity2}, null, changeQuickRedirect, true, "eb0b068d0326fb8db16be3d8f1b66b36", 4611686018427387904L, new Class[]{ModifyUserNameActivity.class}, ClickableListener.class)) {
            return (ClickableListener) PatchProxy.accessDispatch(new Object[]{activity2}, null, changeQuickRedirect, true, "eb0b068d0326fb8db16be3d8f1b66b36", new Class[]{ModifyUserNameActivity.class}, ClickableListener.class);
        }
        return new SubmitClickAction(activity2);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "234c710f2e2ed707f88b134604c9247a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "234c710f2e2ed707f88b134604c9247a", new Class[]{View.class}, Void.TYPE);
        } else {
            // Forwarding through the static bridge keeps the submit logic in the activity; this
            // class only relays the view it was given.
            ModifyUserNameActivity.dispatchClick(this.activity, v);
        }
    }
}
