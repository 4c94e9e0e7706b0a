/*
 * Checks five fixed runtime permissions and, if any is missing, shows one non-cancelable dialog
 * naming them, with buttons to open app settings or to dismiss. A permission counts as granted
 * only when the package-manager check passes and, from Android M, its app-op mode allows it. The
 * static dialogShown flag and a weak reference to the last dialog keep a second dialog from
 * stacking while the first is live. The handlers in OpenSettingsListener and CancelClickListener
 * call openAppSettings() and cancelDialog() to reset that flag.
 */
package com.meituan.android.quickpass.manage.lib.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.meituan.android.quickpass.manage.lib.hce.HceLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect; // 快速补丁
    /**
     * Guards against stacked dialogs. It is set once a dialog is shown and cleared by the two
     * button handlers, so the dialog must stay non-cancelable. A dialog whose activity is gone no
     * longer counts.
     */
    private static boolean dialogShown;

    /**
     * The dialog last shown, held weakly so its activity can still be collected.
     */
    private static WeakReference<AlertDialog> shownDialog;

    /**
     * 权限
     */
    private static String[] permissions;

    /**
     * 权限解释
     */
    private static String[] permissionNames;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3ce3aba87da5df4b7a9b448e9f5a1f4b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3ce3aba87da5df4b7a9b448e9f5a1f4b", new Class[0], void.class);
        } else {
            dialogShown = false;
            // Parallel to permissionNames: the label at index i must describe permissions[i],
            // because showPermissionDialog() prints permissionNames[i] for each missing
            // permissions[i].
            permissions = new String[]{
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_COARSE_LOCATION"};
            permissionNames = new String[]{
                    "获取手机信息",
                    "写外置存储",
                    "获取精确位置信息",
                    "读外置存储",
                    "获取模糊位置信息"};
        }
    }

    /**
     * 展示权限申请弹窗
     */
    public static void showPermissionDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ca909af75c3fcd8650f987f58c4ab7ec", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ca909af75c3fcd8650f987f58c4ab7ec", new Class[]{Context.class}, void.class);
            return;
        }
        // 如果弹框已经显示，就不执行逻辑了
        if (dialogShown && isShownDialogAlive()) {
            return;
        }
        // Past this point, either no dialog has been shown, or the last one was collected or its
        // activity is finishing or destroyed. A stale true flag therefore cannot block new
        // dialogs.
        HceLogger.logVerbose("弹窗，准备跳转应用详情页开启权限，走起~");
        // 先取未被授权的模块
        StringBuilder builder = new StringBuilder();
        // Collects labels, in array order, for each permission failing either check. If only the
        // two location permissions are missing, the text is 获取精确位置信息、获取模糊位置信息.
        for (int i = 0; i < permissions.length; i++) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED
                    || !isPermissionGranted(context, permissions[i])) {
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(permissionNames[i]);
            }
        }

        // 全部被授权了，可以直接return了
        if (builder.length() < 1) {
            HceLogger.logVerbose("弹窗，准备跳转应用详情页开启权限，未发现未授权模块");
            return;
        }

        // 格式化字符串
        String content = String.format("您未允许示例钱包%s权限，您可在系统设置中开启", builder.toString());
        // The settings listener keeps the application context, so it does not hold the activity;
        // the dialog itself is built on the passed context.
        final Context appContext = context.getApplicationContext();

        AlertDialog.Builder builderDialog = new AlertDialog.Builder(context);
        builderDialog.setPositiveButton("去设置", OpenSettingsListener.create(appContext))
                .setNegativeButton("暂不", CancelClickListener.getInstance())
                .setMessage(content)
                .setCancelable(false);
        AlertDialog alertDialog = builderDialog.create();
        // The owner lets isShownDialogAlive() detect a finished screen later. With a non-activity
        // context the owner stays null, and the dialog counts as live while it is still
        // referenced.
        if (context instanceof Activity) {
            alertDialog.setOwnerActivity((Activity) context);
        }
        alertDialog.show();
        // The reference and flag are set only after show() returns, so if show() throws, the flag
        // stays false and the next call tries again.
        shownDialog = new WeakReference<>(alertDialog);
        // 代表已经显示过弹窗了
        dialogShown = true;
    }

    /**
     * 打开应用详情页
     */
    public static void openAppSettings(Context context, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{context, dialog, new Integer(which)}, null, changeQuickRedirect, true, "3a11a37ac9097b73bb5bfb3a5c06d00c", 4611686018427387904L, new Class[]{Context.class, DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, dialog, new Integer(which)}, null, changeQuickRedirect, true, "3a11a37ac9097b73bb5bfb3a5c06d00c", new Class[]{Context.class, DialogInterface.class, int.class}, void.class);
            return;
        }
        // 首先，构建Intent，准备跳转应用详情页
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the context passed in is normally the application context, not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 启动应用详情页
        try {
            // A launch failure, such as no activity handling the intent, is only logged; the
            // dialog is still dismissed and the flag cleared below.
            context.startActivity(intent);
        } catch (Throwable e) {
            HceLogger.logError(Log.getStackTraceString(e));
        }
        // 最后，关闭弹窗、清空dialogShown字段，可以被复用了
        dialog.dismiss();
        dialogShown = false;
    }

    /**
     * 取消弹窗
     */
    public static void cancelDialog(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "505cc0518b9c1add2767637d60fdb9a8", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, "505cc0518b9c1add2767637d60fdb9a8", new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        // The which value is ignored, so any button wired here behaves the same.
        dialogShown = false;
        dialog.dismiss();
    }

    /**
     * Live means the dialog is still reachable and its owner is absent, or neither finishing nor
     * destroyed; isDestroyed() is only called on API 17 and up. A cleared reference, or no dialog
     * yet, returns false.
     */
    private static boolean isShownDialogAlive() {
        AlertDialog dialog = shownDialog == null ? null : shownDialog.get();
        if (dialog == null) {
            return false;
        }
        Activity owner = dialog.getOwnerActivity();
        return owner == null || !(owner.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner.isDestroyed()));
    }

    /**
     * 判断单个权限是否已经给授权，针对6.0及以上版本
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, null, changeQuickRedirect, true, "5a4bce844e91809f62e4b1861185377e", 4611686018427387904L, new Class[]{Context.class, String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, changeQuickRedirect, true, "5a4bce844e91809f62e4b1861185377e", new Class[]{Context.class, String.class}, boolean.class);
        }
        // Below API 23 this check passes every permission, so only checkSelfPermission decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Starts as granted: a permission with no app-op, or an exception during lookup, leaves it
        // true.
        boolean result = true;
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String opStr = AppOpsManager.permissionToOp(permission);
            if (opStr != null) {
                // Reads the mode for this app's own uid and package; checkOpNoThrow reports denial
                // as a mode instead of raising SecurityException.
                int opCode = appOps.checkOpNoThrow(opStr, android.os.Process.myUid(), context.getPackageName());
                // Any mode other than MODE_ALLOWED or MODE_FOREGROUND, such as ignored or errored, counts as denied.
                if (opCode != AppOpsManager.MODE_ALLOWED
                        && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && opCode == AppOpsManager.MODE_FOREGROUND)) {
                    result = false;
                }
            }
        } catch (Throwable e) {
            HceLogger.logError(Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * 检查权限
     */
    public static boolean checkPermissions(Context context, String[] arrays) {
        if (PatchProxy.isSupport(new Object[]{context, arrays}, null, changeQuickRedirect, true, "8a3628748d33ed2c906932329c89256d", 4611686018427387904L, new Class[]{Context.class, String[].class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, arrays}, null, changeQuickRedirect, true, "8a3628748d33ed2c906932329c89256d", new Class[]{Context.class, String[].class}, boolean.class);
        }
        // Null context gives false and an empty array gives true; otherwise every permission must
        // pass both checks, and the loop stops at the first failure.
        if (context == null) {
            return false;
        }
        if (arrays.length < 1) {
            return true;
        }
        for (String permission : arrays) {
            // 判断相应的权限是否被授权了
            // 判断6.0及以上系统的授权
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    || !isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取权限列表
     */
    public static String[] getPermissions() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cef6b9eb871d69b7d81308f859506351", 4611686018427387904L, new Class[0], String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cef6b9eb871d69b7d81308f859506351", new Class[0], String[].class);
        }
        // Returns the array itself, so writing into it changes what showPermissionDialog() checks.
        return permissions;
    }
}
