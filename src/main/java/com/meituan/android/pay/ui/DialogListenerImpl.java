/*
 * A dialog callback that captures a tag and an activity at creation. When the dialog is confirmed,
 * it passes them with that dialog to DialogHelper.showDialog rather than to the confirm helper
 * used by the sibling adapter.
 */
package com.meituan.android.pay.ui;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.android.paycommon.lib.utils.HelpDialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogListenerImpl implements HelpDialogUtils.DialogCallback {
    /**
     * Robust hot-patch hook shared by both methods. When it holds a patch for a method, the
     * patched code runs and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;
    private final String tag;

    public DialogListenerImpl(String tag, Activity activity) {
        this.tag = tag;
        this.activity = activity;
    }

    /**
     * Factory used in place of the constructor, so that creation itself can be hot-patched to
     * return a different callback.
     */
    public static HelpDialogUtils.DialogCallback create(String tag, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{tag, activity}, null, changeQuickRedirect, true, "2e7296d63e35d6db3ed885b9388622e6", 4611686018427387904L, new Class[]{String.class, Activity.class}, HelpDialogUtils.DialogCallback.class)) {
            return (HelpDialogUtils.DialogCallback) PatchProxy.accessDispatch(new Object[]{tag, activity}, null, changeQuickRedirect, true, "2e7296d63e35d6db3ed885b9388622e6", new Class[]{String.class, Activity.class}, HelpDialogUtils.DialogCallback.class);
        }
        return new DialogListenerImpl(tag, activity);
    }

    @Override // com.meituan.android.paycommon.lib.utils.HelpDialogUtils.DialogCallback
    public void onConfirm(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "fa474331f00e4bdbb32e2a726dbe4148", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "fa474331f00e4bdbb32e2a726dbe4148", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            DialogHelper.showDialog(this.tag, this.activity, dialog);
        }
    }
}
