package com.meituan.android.paycommon.lib.webview.specialcontainer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a page (a mail login, say) for the bridge call with {"url": page, "monitorUrl": prefix},
 * and when the user reaches an address starting with the prefix, ends the page with the cookies
 * of that address; the bridge call gets them as {"url", "cookie"}.
 */
public final class MonitorUrlCookieHelper implements MonitorUrlFragmentCallback, MonitorUrlJsBridge {
    public static final int REQUEST_CODE = 402;
    public static final String EXTRA_MONITOR_URL = "monitor_url";
    public static final String EXTRA_RESULT_URL = "result_url";
    public static final String EXTRA_COOKIE = "cookie";

    private static final MonitorUrlCookieHelper INSTANCE = new MonitorUrlCookieHelper();

    private MonitorUrlCookieHelper() {
    }

    public static MonitorUrlCookieHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(JsHost host, JsBean bean) {
        JSONObject args = bean == null || bean.argsJson == null ? new JSONObject() : bean.argsJson;
        Activity activity = host.getActivity();
        if (activity == null || TextUtils.isEmpty(args.optString("url"))) {
            return;
        }
        Intent intent = new Intent(activity, MonitorUrlWebActivity.class);
        intent.putExtra("url", args.optString("url"));
        intent.putExtra(EXTRA_MONITOR_URL, args.optString("monitorUrl"));
        host.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public JSONObject buildResult(Intent data) {
        JSONObject result = new JSONObject();
        try {
            result.put("url", data.getStringExtra(EXTRA_RESULT_URL));
            result.put("cookie", data.getStringExtra(EXTRA_COOKIE));
        } catch (JSONException e) {
            // keys and string values cannot fail
        }
        return result;
    }

    @Override
    public void onPageStart(MonitorUrlWebFragment fragment, Intent intent) {
    }

    /** A finished page whose address starts with the monitored prefix ends the page with its cookies. */
    @Override
    public void onPageStart(MonitorUrlWebFragment fragment, String url, Intent intent) {
        String monitorUrl = intent.getStringExtra(EXTRA_MONITOR_URL);
        Activity activity = fragment.getActivity();
        if (TextUtils.isEmpty(monitorUrl) || url == null || !url.startsWith(monitorUrl) || activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_URL, url);
        data.putExtra(EXTRA_COOKIE, CookieManager.getInstance().getCookie(url));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void release() {
    }
}
