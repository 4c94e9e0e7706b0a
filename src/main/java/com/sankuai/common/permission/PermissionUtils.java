/*
 * Helps an activity with Android runtime permissions: asking for them, checking one grant, asking
 * whether a rationale should be shown, and showing a dialog whose OK button opens this app's
 * system settings page. Each method first asks PatchProxy whether a replacement is registered in
 * changeQuickRedirect; if so, it forwards the arguments there and returns that result instead of
 * running the body. Below API 23, requests do nothing and checks report granted. The settings
 * dialogs report the outcome only through the requestCode passed to startActivityForResult or, in
 * the callback variant, through PermissionCallback.
 */
package com.sankuai.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;

/**
 * Case included: Request permissions, Show settings dialog, Check permission.
 */
public class PermissionUtils {
    /**
     * Read by each method's PatchProxy check; nothing in this class assigns it, so it stays null
     * unless set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shows a dialog that back or an outside touch cannot close, so the user must pick OK or
     * Cancel. OK opens the app details settings screen, and the return is delivered to the
     * activity's onActivityResult with requestCode. Does nothing when activity is null.
     */
    public static void showSettingsDialog(final Activity activity, final String message, final int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, message, new Integer(requestCode)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, message, new Integer(requestCode)}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(activity.getString(R.string.conch_permission_btn_ok), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package-scheme URI scopes the settings screen to this app's own package.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                }
            });
            // Cancel runs no code of its own; the dialog still closes because AlertDialog buttons
            // dismiss it after the listener returns.
            builder.setNegativeButton(activity.getString(R.string.conch_permission_btn_cancel), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    }
                }
            });
            // A finishing activity gets no dialog at all, and then neither button can ever fire.
            if (!activity.isFinishing()) {
                builder.create().show();
            }
        }
    }

    /**
     * Same dialog as showSettingsDialog, but each button also notifies callback, which may be
     * null.
     */
    public static void showSettingsDialogWithCallback(final Activity activity, final String message, final int requestCode, final PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, message, new Integer(requestCode), callback}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE, PermissionCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, message, new Integer(requestCode), callback}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, String.class, Integer.TYPE, PermissionCallback.class}, Void.TYPE);
        } else if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(activity.getString(R.string.conch_permission_btn_ok), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // The callback hears onDismiss and then onPositiveClick before the settings
                    // screen is launched, so it runs while this activity is still in front.
                    if (callback != null) {
                        callback.onDismiss();
                        callback.onPositiveClick(requestCode);
                    }
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                }
            });
            builder.setNegativeButton(activity.getString(R.string.conch_permission_btn_cancel), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else if (callback != null) {
                        callback.onDismiss();
                        callback.onNegativeClick(requestCode);
                    }
                }
            });
            if (!activity.isFinishing()) {
                builder.create().show();
            }
        }
    }

    /**
     * Asks for all permissions in strArr in one request, and the answer arrives in the activity's
     * onRequestPermissionsResult with requestCode. Below API 23 or with a null activity no request
     * is made, so no result ever arrives.
     */
    public static void requestPermissions(Activity activity, String[] strArr, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, strArr, new Integer(requestCode)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, String[].class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, strArr, new Integer(requestCode)}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, String[].class, Integer.TYPE}, Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= 23 && activity != null) {
            activity.requestPermissions(strArr, requestCode);
        }
    }

    /**
     * A null activity or a device below API 23 counts as granted.
     */
    public static boolean checkPermission(Activity activity, String permission) {
        if (PatchProxy.isSupport(new Object[]{activity, permission}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity, permission}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (Build.VERSION.SDK_INT < 23 || activity == null) {
            return true;
        } else {
            // The single self-check result is wrapped in an array so it passes through the same
            // all-granted test used for grant arrays.
            return verifyGrantResults(new int[]{activity.checkSelfPermission(permission)});
        }
    }

    /**
     * Returns true only for a non-empty array holding no -1, the PERMISSION_DENIED value: {0, 0}
     * gives true, {0, -1} gives false, and null or {} gives false. Below API 23 it is always true.
     */
    private static boolean verifyGrantResults(int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{iArr}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{int[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{iArr}, null, changeQuickRedirect, true, "", new Class[]{int[].class}, Boolean.TYPE)).booleanValue();
        } else if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            if (iArr != null && iArr.length >= 1) {
                for (int i : iArr) {
                    if (i == -1) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Unlike checkPermission there is no SDK or null guard here, so the activity must be non-null.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        if (PatchProxy.isSupport(new Object[]{activity, permission}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Activity.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity, permission}, null, changeQuickRedirect, true, "", new Class[]{Activity.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Receives the outcome of showSettingsDialogWithCallback; onDismiss must be implemented and
     * fires first for either button, while the click methods default to doing nothing.
     */
    public interface PermissionCallback {
        void onDismiss();

        default void onPositiveClick(int requestCode) {
        }

        default void onNegativeClick(int requestCode) {
        }
    }
}
