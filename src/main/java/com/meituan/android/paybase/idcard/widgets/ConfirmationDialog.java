/*
 * A non-cancelable alert dialog fragment that shows a message, then either sends the user to this
 * app's system settings page or closes the host activity. newInstance stores the message in the
 * fragment arguments, and onCreateDialog reads it back when it builds the AlertDialog. The
 * positive button runs openAppSettings through onSettingsClick, falling back to openManageApps
 * when the details screen cannot be started. The negative button runs finishActivity through
 * onCancelClick. safeShow wraps show, so a failing show is reported and retried through a
 * transaction that tolerates state loss.
 */
package com.meituan.android.paybase.idcard.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmationDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; the message
     * survives recreation through the arguments bundle.
     */
    public ConfirmationDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2576788dbd419d24571e7987aeee68a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2576788dbd419d24571e7987aeee68a4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Keeping the message in the arguments rather than in a field preserves it when the fragment
     * is recreated, because arguments are saved with the fragment.
     */
    public static ConfirmationDialog newInstance(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, "875163ccc83d2bc55ebd85dfd56025cb", 4611686018427387904L, new Class[]{String.class}, ConfirmationDialog.class)) {
            return (ConfirmationDialog) PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, true, "875163ccc83d2bc55ebd85dfd56025cb", new Class[]{String.class}, ConfirmationDialog.class);
        }
        Bundle bundle = new Bundle();
        ConfirmationDialog dialog = new ConfirmationDialog();
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Finishes the host activity unless the fragment is detached or the activity is already
     * finishing.
     */
    private void finishActivity(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "1cbdeb3923ab5789619872b9c8676a94", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "1cbdeb3923ab5789619872b9c8676a94", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Static bridge from the positive button's lambda to the private settings handler.
     */
    public static void onSettingsClick(ConfirmationDialog confirmationDialog, DialogInterface dialog, int which) {
        confirmationDialog.openAppSettings(dialog, which);
    }

    /**
     * Static bridge used as the dialog's OnKeyListener.
     */
    public static boolean onDialogKey(DialogInterface dialog, int code, KeyEvent event) {
        return isBackKey(dialog, code, event);
    }

    /**
     * Opens the app-details settings page for this package, built as a package: URI from the
     * package name. If startActivity throws, the error is reported and the all-applications screen
     * is tried instead. The host activity is finished after either attempt; nothing happens while
     * the fragment is detached.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "8903c71eac3660d32b533cd915fa886b", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "8903c71eac3660d32b533cd915fa886b", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            try {
                startActivity(intent);
            } catch (Exception e) {
                PayStatistics.reportException(e);
                openManageApps(activity);
            }
            activity.finish();
        }
    }

    /**
     * Static bridge from the negative button's lambda to the private finish handler.
     */
    public static void onCancelClick(ConfirmationDialog confirmationDialog, DialogInterface dialog, int which) {
        confirmationDialog.finishActivity(dialog, which);
    }

    /**
     * Returns true only for key code 4. Returning true from an OnKeyListener tells the dialog the
     * key was handled, so the dialog's own handling of that key does not run, for both the down
     * and the up event.
     */
    private static boolean isBackKey(DialogInterface dialog, int code, KeyEvent event) {
        return PatchProxy.isSupport(new Object[]{dialog, new Integer(code), event}, null, changeQuickRedirect, true, "148dcf1ba762252db09738d75e9d7b72", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{dialog, new Integer(code), event}, null, changeQuickRedirect, true, "148dcf1ba762252db09738d75e9d7b72", new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue() : code == 4;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "685f314ef31fb8918d2b6cbf0bd891ba", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "685f314ef31fb8918d2b6cbf0bd891ba", new Class[]{Bundle.class}, Dialog.class);
        }
        // Each button lambda passes this fragment to a static bridge, which calls the matching
        // private handler; AlertDialog dismisses itself after a button click.
        AlertDialog create = new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("message")).setCancelable(false).setPositiveButton("去设置", (dialog, which) -> onSettingsClick(this, dialog, which)).setNegativeButton(17039360, (dialog, which) -> onCancelClick(this, dialog, which)).create();
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
        create.setOnKeyListener(ConfirmationDialog::onDialogKey);
        return create;
    }

    /**
     * Starts the all-applications settings screen only if the package manager resolves an activity
     * for it, so on a device without that screen nothing happens. FLAG_ACTIVITY_NEW_TASK is needed
     * because the context passed in may not be an activity.
     */
    public void openManageApps(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "31623d1ed8b182afa06b57047d6f9aa9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "31623d1ed8b182afa06b57047d6f9aa9", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 65536) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Does nothing for a null manager. show commits normally, which throws once the host's state
     * is saved; the exception is reported, and the fragment is then added in a separate
     * transaction committed with commitAllowingStateLoss.
     */
    public void safeShow(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "34c66ee1da7f73cab78b7a0e808cda90", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "34c66ee1da7f73cab78b7a0e808cda90", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
        } else if (manager != null) {
            try {
                show(manager, tag);
            } catch (Exception e) {
                PayStatistics.reportException(e);
                // fall back to adding the dialog through a transaction of its own
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }
}
