package com.sankuai.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the links of the app's pages: a web address in the app's web page, any other URI in the
 * screen of this app that handles it.
 */
public class UriUtils {
    private static final String WEB_ACTIVITY = "com.sankuai.common.webview.KnbWebviewActivity";

    public static String getUrl(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            intent.setClassName(context, WEB_ACTIVITY);
            intent.putExtra("url", url.trim());
        } else {
            intent.setData(uri);
            intent.setPackage(context.getPackageName());
            ComponentName target = intent.resolveActivity(context.getPackageManager());
            // A link that no screen handles, or that leads back to the caller itself, is dropped.
            if (target == null || target.getClassName().equals(context.getClass().getName())) {
                return false;
            }
            intent.setComponent(target);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** finish: close the activity once the link is opened. */
    public static void open(Activity activity, String url, boolean finish) {
        if (openUrl(activity, url) && finish) {
            activity.finish();
        }
    }
}
