/*
 * Adapts a dialog confirm callback so that confirming forwards the stored tag, the stored activity
 * and the confirmed dialog to DialogHelper.showConfirmDialog. Instances are built through create,
 * and onConfirm is the only call that acts on the captured values.
 */
package com.meituan.android.pay.ui;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.android.paycommon.lib.utils.HelpDialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmDialogListenerImpl implements HelpDialogUtils.DialogCallback {
    /**
     * Robust hot-patch hook. When a patch is installed for a method, PatchProxy.isSupport returns
     * true and accessDispatch runs the patched code in place of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;
    private final String tag;

    public ConfirmDialogListenerImpl(String tag, Activity activity) {
        this.tag = tag;
        this.activity = activity;
    }

    public static HelpDialogUtils.DialogCallback create(String tag, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{tag, activity}, null, changeQuickRedirect, true, "ed13b243f0e9fd4d971e6b9b97a201cd", 4611686018427387904L, new Class[]{String.class, Activity.class}, HelpDialogUtils.DialogCallback.class)) {
            return (HelpDialogUtils.DialogCallback) PatchProxy.accessDispatch(new Object[]{tag, activity}, null, changeQuickRedirect, true, "ed13b243f0e9fd4d971e6b9b97a201cd", new Class[]{String.class, Activity.class}, HelpDialogUtils.DialogCallback.class);
        }
        return new ConfirmDialogListenerImpl(tag, activity);
    }

    @Override // com.meituan.android.paycommon.lib.utils.HelpDialogUtils.DialogCallback
    public void onConfirm(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "6169baa7f49ac14f35faec23bed6d976", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "6169baa7f49ac14f35faec23bed6d976", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Hands over the values captured at construction. Both fields are final, so each
            // instance forwards the same tag and activity on every confirm.
            DialogHelper.showConfirmDialog(this.tag, this.activity, dialog);
        }
    }
}
