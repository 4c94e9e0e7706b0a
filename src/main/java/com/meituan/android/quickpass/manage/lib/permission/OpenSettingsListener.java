/*
 * Dialog button handler that sends the user to this app's system settings page through
 * PermissionUtils.openAppSettings(), using the Context fixed at creation. showPermissionDialog()
 * builds one per dialog through create(), passing the application context.
 */
package com.meituan.android.quickpass.manage.lib.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect; // 快速补丁
    /**
     * Used to start the settings activity; with an application context, starting the activity
     * needs the FLAG_ACTIVITY_NEW_TASK that openAppSettings() sets.
     */
    private final Context context;

    public OpenSettingsListener(Context context) {
        this.context = context;
    }

    public static DialogInterface.OnClickListener create(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "20ec7cdb54de7d8768d01ab55d4054f7", 4611686018427387904L, new Class[]{Context.class}, DialogInterface.OnClickListener.class)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "20ec7cdb54de7d8768d01ab55d4054f7", new Class[]{Context.class}, DialogInterface.OnClickListener.class);
        }
        return new OpenSettingsListener(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // openAppSettings() launches settings, then dismisses the dialog and clears the shown
        // flag, even when the launch failed.
        if (!PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "87c443d2da0f7819be786453d3f97d60", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PermissionUtils.openAppSettings(this.context, dialog, which);
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "87c443d2da0f7819be786453d3f97d60", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        }
    }
}
