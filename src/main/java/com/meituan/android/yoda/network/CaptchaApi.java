package com.meituan.android.yoda.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.config.manager.ConfigManager;
import com.meituan.android.yoda.network.impl.NvYodaNetwork;

import java.util.HashMap;

/**
 * The verification server's API. Paths are relative to AppConfig's base URL; "baseUrl" arguments
 * name the action of a page ("v2/ext_api/{action}/info" and ".../verify").
 */
public abstract class CaptchaApi {
    /** Version of the verify pages this client shows. */
    protected String feVersion = "1";

    private static volatile CaptchaApi instance;

    /** The one API of the app; init must run before its first request. */
    public static CaptchaApi getInstance() {
        if (instance == null) {
            synchronized (CaptchaApi.class) {
                if (instance == null) {
                    instance = NvYodaNetwork.getInstance();
                }
            }
        }
        return instance;
    }

    public abstract CaptchaApi init(Context context);

    public abstract CaptchaApi getApi();

    /** Checks an answer; success brings a response code, or the next verify type. */
    public abstract void verify(String tag, int source, String baseUrl, String requestCode, String uuid,
                                HashMap<String, String> params, VerifyCallback callback);

    public abstract void verifyForResult(String tag, int source, String baseUrl, String requestCode, String uuid,
                                         HashMap<String, String> params, ResultCallback<YodaResult> callback);

    /** Asks for what a page needs; for SMS and voice this sends the code. */
    public abstract void getInfo(String tag, int source, String baseUrl, String requestCode, String uuid,
                                 HashMap<String, String> params, ResultCallback<YodaResult> callback);

    /** The page data of a request code: its offered verify types and its action. */
    public abstract void getPageData(String requestCode, ResultCallback<YodaResult> callback);

    public abstract void getCaptchaBitmap(String requestCode, String action, ResultCallback<BitmapResult> callback);

    /** The form of a request: the page's fields plus the request code, source, uuid and session. */
    public HashMap<String, String> buildParams(int source, String requestCode, String uuid, HashMap<String, String> params) {
        HashMap<String, String> result = new HashMap<>();
        if (params != null) {
            result.putAll(params);
        }
        result.put("requestCode", requestCode);
        result.put("source", String.valueOf(source));
        result.put("uuid", uuid);
        result.put("sessionId", ConfigManager.getInstance().getSessionId());
        return result;
    }

    /** A captcha image with its size information from the "Picinfo" header. */
    public static class BitmapResult {
        public Bitmap bitmap;
        public float[] picInfo;
        /** The prompt shown above the image. */
        public String title;

        @Override
        public String toString() {
            return "BitmapResult{" + (bitmap == null ? null : bitmap.getWidth() + "x" + bitmap.getHeight()) + "}";
        }
    }
}
