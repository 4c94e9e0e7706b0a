/*
 * Answers whether an app is installed by asking the PackageManager for its package info. The two
 * named checks pass a fixed package name to isPackageInstalled, which does the lookup, so all
 * three results come from the same test.
 */
package com.sankuai.android.share.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PackageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isWeChatInstalled(Context context) {
        // As in the other helpers, a supported patch redirect takes the call and returns its
        // result in place of the body.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "bbc572a632fe75f6960db9d086539c9d", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "bbc572a632fe75f6960db9d086539c9d", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return isPackageInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "229ae51ec79dbbd82993d5f238b4b92c", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "229ae51ec79dbbd82993d5f238b4b92c", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        return isPackageInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true, "82944c0a1a55cdbf1b2ca64756f9be55", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect, true, "82944c0a1a55cdbf1b2ca64756f9be55", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            try {
                // Flags 0 asks for the base package info only; the returned info is discarded
                // because a successful lookup alone proves the package exists.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }
}
