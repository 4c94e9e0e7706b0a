/*
 * Wraps Android runtime-permission checks and requests so callers need no version checks. Below
 * API 23 (M) the grant checks return true, the rationale check returns false and requests do
 * nothing. showPermissionDialog builds a dialog the user cannot dismiss without choosing a button.
 * Its positive button, through SettingsClickListener, opens this app's system settings page with
 * startActivityForResult; its negative button, through CancelClickListener, runs the caller's
 * PermissionCallback. Those listeners come back in through onSettingsClick and onCancelClick,
 * which hand off to the private helpers.
 */
package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PermissionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Action run when the user presses the dialog's cancel button; callers may pass null.
     */
    public interface PermissionCallback {
        void onAction();
    }

    /**
     * Compares a result code, such as one from checkSelfPermission, with PERMISSION_GRANTED. Below
     * API 23 any value counts as granted: -1 (PERMISSION_DENIED) gives true on API 22 but false on
     * API 23.
     */
    public static boolean isPermissionGranted(int permissionResult) {
        if (PatchProxy.isSupport(new Object[]{new Integer(permissionResult)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(permissionResult)}, null, changeQuickRedirect, true, "", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionResult != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * On API 23 and above activity must be non-null, because it is used without a check.
     */
    public static boolean shouldShowPermissionRationale(Activity activity, String permission) {
        if (PatchProxy.isSupport(new Object[]{activity, permission}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity, permission}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.shouldShowRequestPermissionRationale(permission)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On API 23 and above a null context counts as not granted; below that the answer is true
     * without looking at context or permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, changeQuickRedirect, true, "", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (context == null || !isPermissionGranted(context.checkSelfPermission(permission)))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does nothing for a null activity or below API 23. Otherwise the outcome is delivered to the
     * activity's onRequestPermissionsResult with this requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, permissions, new Integer(requestCode)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, String[].class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, permissions, new Integer(requestCode)}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, String[].class, Integer.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * requestCode is not used for a permission request here. It is carried to the settings
     * screen's startActivityForResult so the activity can recognise the return in
     * onActivityResult.
     */
    public static void showPermissionDialog(Activity activity, String message, int requestCode, PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, message, new Integer(requestCode), callback}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE, PermissionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, message, new Integer(requestCode), callback}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, String.class, Integer.TYPE, PermissionCallback.class}, Void.TYPE);
        } else if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Back and outside touches do not dismiss the dialog, so the user must pick a button;
            // only the cancel button runs callback.
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(activity.getString(R.string.paybase__permission_btn_ok), SettingsClickListener.createClickListener(activity, requestCode));
            builder.setNegativeButton(activity.getString(R.string.paybase__permission_btn_cancel), CancelClickListener.createClickListener(callback));
            // No dialog is shown while the activity is finishing.
            if (!activity.isFinishing()) {
                builder.create().show();
            }
        }
    }

    /**
     * dialog and which are not used. activity must be non-null because getPackageName is called on
     * it, and the "package" URI selects this app's details page in system settings.
     */
    private static void openAppSettings(Activity activity, int requestCode, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), dialog, new Integer(which)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), dialog, new Integer(which)}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, Integer.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * dialog and which are not used; a null callback makes this a no-op.
     */
    private static void invokeCallback(PermissionCallback callback, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{callback, dialog, new Integer(which)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{PermissionCallback.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, dialog, new Integer(which)}, null, changeQuickRedirect, true, "", new Class[]{PermissionCallback.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Called by SettingsClickListener; it has no PatchProxy check of its own and goes straight to
     * openAppSettings.
     */
    public static void onSettingsClick(Activity activity, int requestCode, DialogInterface dialog, int which) {
        openAppSettings(activity, requestCode, dialog, which);
    }

    /**
     * Called by CancelClickListener; it has no PatchProxy check of its own and goes straight to
     * invokeCallback.
     */
    public static void onCancelClick(PermissionCallback callback, DialogInterface dialog, int which) {
        invokeCallback(callback, dialog, which);
    }
}
