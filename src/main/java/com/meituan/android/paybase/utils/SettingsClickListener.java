/*
 * Dialog button listener that opens the app's system settings page for a stored activity by
 * forwarding to PermissionUtils.onSettingsClick. The field which holds the request code that
 * showPermissionDialog passes in, later used for startActivityForResult. The clicked button index
 * arrives separately as onClick's button argument.
 */
package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SettingsClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null by click time, because openAppSettings calls getPackageName and
     * startActivityForResult on it.
     */
    private final Activity activity;
    private final int which;

    public SettingsClickListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    /**
     * Used for the positive button in showPermissionDialog; here which is that request code, not a
     * button index.
     */
    public static DialogInterface.OnClickListener createClickListener(Activity activity, int which) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(which)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, DialogInterface.OnClickListener.class)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity, new Integer(which)}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, Integer.TYPE}, DialogInterface.OnClickListener.class);
        }
        return new SettingsClickListener(activity, which);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int button) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(button)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(button)}, this, changeQuickRedirect, false, "", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Argument order: the stored request code goes second and the clicked button index
            // last.
            PermissionUtils.onSettingsClick(this.activity, this.which, dialog, button);
        }
    }
}
