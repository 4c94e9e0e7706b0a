/*
 * Resolves the on-disk path of the app's installed package from the Context's
 * ApplicationInfo.sourceDir. getApkPath asks getApkPathOrDefault with a null default, which calls
 * getApkInfo; getApkInfo reads the directory through getApplicationSourceDir and, only when it is
 * non-empty, passes it as a File to ApkInfoFactory.create. Every method first asks PatchProxy
 * whether a patch is registered in changeQuickRedirect and, if so, returns the dispatched result
 * instead of running its own body. An error while reading ApplicationInfo ends as null rather than
 * an exception.
 */
package com.meituan.android.apkutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * Title: 获取apk路径
 */

public final class ApkPathHelper {
    /**
     * Patch redirect checked at the top of each method; when PatchProxy.isSupport reports a patch,
     * the original body is skipped and the dispatched value is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getApkPath(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "afa44c722d207ed7573cfb9486dc94ef", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "afa44c722d207ed7573cfb9486dc94ef", new Class[]{Context.class}, String.class);
        }
        // Passing null as the default means a caller gets null whenever no ApkInfo can be built,
        // for example when sourceDir is empty.
        return getApkPathOrDefault(context, null);
    }

    /**
     * Falls back to defaultPath only when no ApkInfo could be built; a built ApkInfo's value is returned
     * as is.
     */
    public static String getApkPathOrDefault(Context context, String defaultPath) {
        if (PatchProxy.isSupport(new Object[]{context, defaultPath}, null, changeQuickRedirect, true, "3f9f824584ce242c38371304491aa515", 4611686018427387904L, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, defaultPath}, null, changeQuickRedirect, true, "3f9f824584ce242c38371304491aa515", new Class[]{Context.class, String.class}, String.class);
        }
        ApkInfo apkInfo = getApkInfo(context);
        return apkInfo == null ? defaultPath : apkInfo.getValue();
    }


    public static ApkInfo getApkInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6bc4e9404e7c5ada575ee383e19222e2", 4611686018427387904L, new Class[]{Context.class}, ApkInfo.class)) {
            return (ApkInfo) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6bc4e9404e7c5ada575ee383e19222e2", new Class[]{Context.class}, ApkInfo.class);
        }
        // Null here covers a missing ApplicationInfo, a null sourceDir and any Throwable raised
        // while reading them.
        String applicationSourceDir = getApplicationSourceDir(context);
        // TextUtils.isEmpty treats null and "" alike, so both return null without ever calling
        // ApkInfoFactory.create.
        return TextUtils.isEmpty(applicationSourceDir) ? null : ApkInfoFactory.create(new File(applicationSourceDir));
    }

    private static String getApplicationSourceDir(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "7f223a4f5973ec8a4f0fcd6ae0eb40c3", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "7f223a4f5973ec8a4f0fcd6ae0eb40c3", new Class[]{Context.class}, String.class);
        }
        // Catching Throwable also covers a null context: context.getApplicationInfo() throws
        // NullPointerException, which is caught, and the method returns null.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return applicationInfo != null ? applicationInfo.sourceDir : null;
        } catch (Throwable th) {
            return null;
        }
    }
}
