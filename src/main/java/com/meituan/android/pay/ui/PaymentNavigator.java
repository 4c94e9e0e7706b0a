/*
 * Starts in-app screens through a fixed launcher deep link. openUrl wraps a URL as a query
 * parameter, and launchTransaction passes a transaction id, a pay token and an optional callback
 * URL. Both build a VIEW intent limited to this app's package and start it for a result under the
 * caller's request code.
 */
package com.meituan.android.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openUrl(Activity activity, String url, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, url, new Integer(requestCode)}, null, changeQuickRedirect, true, "bff013cead8adb020fd8f15b462cd701", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, url, new Integer(requestCode)}, null, changeQuickRedirect, true, "bff013cead8adb020fd8f15b462cd701", new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Uri.Builder encodes the URL as a query value, so its own ? and & characters do not split
        // the launcher's parameters.
        Uri.Builder builder = Uri.parse("demowallet://launcher.example/launch").buildUpon();
        builder.appendQueryParameter("url", url);
        Uri uri = builder.build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // If the target activity is already in the task, CLEAR_TOP finishes the activities above
        // it and SINGLE_TOP delivers the intent to that instance through onNewIntent instead of
        // creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Setting the package keeps the intent from resolving to another app that claims the same
        // scheme.
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchTransaction(Activity activity, String transId, String payToken, String callbackUrl, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, transId, payToken, callbackUrl, new Integer(requestCode)}, null, changeQuickRedirect, true, "b8d9218e95e2cedce93c1d2f48e4f4c3", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, transId, payToken, callbackUrl, new Integer(requestCode)}, null, changeQuickRedirect, true, "b8d9218e95e2cedce93c1d2f48e4f4c3", new Class[]{Activity.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Uri.Builder builder = Uri.parse("demowallet://launcher.example/launch").buildUpon();
        builder.appendQueryParameter("trans_id", transId);
        builder.appendQueryParameter("pay_token", payToken);
        // callback_url is added only when non-empty, while trans_id and pay_token are always
        // appended. No flags are set here, so the target's own launch mode applies.
        if (!TextUtils.isEmpty(callbackUrl)) {
            builder.appendQueryParameter("callback_url", callbackUrl);
        }
        Uri uri = builder.build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }
}
