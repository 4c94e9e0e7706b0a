/*
 * Broadcast receiver that lets an intent extra named hostType switch the host used by
 * ServerEnvironment. onReceive reads the string and maps DEV, TEST, STAGE or PRO to the matching
 * HostType. It then calls ServerEnvironment.getInstance().setEnvironment through reflection. A
 * missing intent, missing extras or an empty value does nothing.
 */
package com.meituan.android.quickpass.qrcode.dev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class QRDevReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QRDevReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "225233e89dbf3338c28c12ff278d4981", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "225233e89dbf3338c28c12ff278d4981", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "12bc2d1d6a7194da7ef0b27548bcc935", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "12bc2d1d6a7194da7ef0b27548bcc935", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // c holds the branch index chosen by the first switch. Its start value 0 is also the DEV
        // index, so the DEV case only needs break.
        char c = 0;
        if (intent != null && intent.getExtras() != null) {
            String hostType = intent.getExtras().getString("hostType");
            if (!TextUtils.isEmpty(hostType)) {
                try {
                    // ServerEnvironment is reached by reflection through getInstance and setEnvironment. If either
                    // method is missing, the lookup throws, and the exception is only printed.
                    Class cls = Class.forName("com.meituan.android.quickpass.qrcode.dev.ServerEnvironment");
                    // getInstance is static, so invoke receives null as its target.
                    Object instance = cls.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                    Method declaredMethod = cls.getDeclaredMethod("setEnvironment", new Class[]{HostType.class});
                    // Matching is exact and case-sensitive, so "dev" or " DEV" falls to default.
                    // Both methods are looked up before this point, so even an unknown value fails
                    // if either method is missing.
                    switch (hostType) {
                        case "DEV":
                            break;
                        case "PRO":
                            c = 3;
                            break;
                        case "TEST":
                            c = 1;
                            break;
                        case "STAGE":
                            c = 2;
                            break;
                        default:
                            // 65535 is the largest char value and matches no case below. For
                            // example, "QA" sets c to 65535 and the second switch returns at
                            // default without calling setEnvironment.
                            c = 65535;
                            break;
                    }
                    switch (c) {
                        case 0:
                            declaredMethod.invoke(instance, new Object[]{HostType.DEV});
                            return;
                        case 1:
                            declaredMethod.invoke(instance, new Object[]{HostType.TEST});
                            return;
                        case 2:
                            declaredMethod.invoke(instance, new Object[]{HostType.STAGE});
                            return;
                        case 3:
                            declaredMethod.invoke(instance, new Object[]{HostType.PRO});
                            return;
                        default:
                            return;
                    }
                } catch (Exception e) {
                    // Lookup failures and exceptions thrown inside setEnvironment (wrapped by
                    // Method.invoke in InvocationTargetException) all end here. The sender is
                    // never told about them.
                    e.printStackTrace();
                }
            }
        }
    }
}
