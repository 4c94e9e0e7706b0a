// Stand-in for the UnionPay payment SDK (its pay plug-in is a host app that can't be had here).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class UPPayAssistEx {

    /** The UnionPay plug-in app; the SDK hands the order to it. */
    public static final String PLUGIN_PACKAGE = "com.unionpay.uppay";
    /** The request code the plug-in answers with, its extra "pay_result" is success, fail or cancel. */
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /** Starts the plug-in with the order; -1 when it is not installed. */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        try {
            activity.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        Intent intent = new Intent().setPackage(PLUGIN_PACKAGE);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
