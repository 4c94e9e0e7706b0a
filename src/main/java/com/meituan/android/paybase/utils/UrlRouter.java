package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * Opens the links that pay pages get from the server: web addresses in the pay web page, any other
 * URI (the app's own schemes) in the screen of this app that handles it.
 */
public final class UrlRouter {
    /** The pay web page; it shows the address in its "url" extra. */
    private static final String WEB_ACTIVITY = "com.meituan.android.paybase.webview.WebViewActivity";

    private UrlRouter() {
    }

    /** The Intent that shows url, or null for an empty url. */
    public static Intent buildIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        Intent intent;
        if (scheme.equals("http") || scheme.equals("https")) {
            intent = new Intent();
            intent.setClassName(context, WEB_ACTIVITY);
            intent.putExtra("url", url.trim());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(context.getPackageName());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static boolean open(Context context, String url) {
        Intent intent = buildIntent(context, url);
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean openUrl(Context context, String url) {
        return open(context, url);
    }

    /** finish: close the activity once the link is opened. */
    public static void open(Activity activity, String url, boolean finish) {
        if (open(activity, url) && finish) {
            activity.finish();
        }
    }

    public static void openForResult(Activity activity, String url, int requestCode) {
        Intent intent = buildIntent(activity, url);
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openForResult(Fragment fragment, String url, int requestCode) {
        Intent intent = buildIntent(fragment.getActivity(), url);
        if (intent != null && intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static void openUrlForResult(Activity activity, String url, int requestCode) {
        openForResult(activity, url, requestCode);
    }
}
