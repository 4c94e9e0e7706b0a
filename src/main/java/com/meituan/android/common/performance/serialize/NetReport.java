package com.meituan.android.common.performance.serialize;

import com.meituan.android.common.performance.net.ReportApiRetrofit;
import com.meituan.android.common.performance.utils.LogUtil;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;

/**
 * Sends performance and crash reports; called on the report thread.
 */
public final class NetReport {
    private static final String TAG = "NetReport";

    private NetReport() {
    }

    /** The server's answer to a report. */
    public static class ReportResponse {
        public int code;
        public String message;
    }

    /** Posts a JSON body to url; returns the HTTP status, or -1 when it could not be sent. */
    public static int report(String url, String json) {
        try {
            Response<ReportResponse> response = ReportApiRetrofit.getInstance()
                    .postPerfData(url, RequestBodyBuilder.build(json, "application/json")).execute();
            return response == null ? -1 : response.code();
        } catch (Throwable e) {
            LogUtil.e(TAG, "report: " + e.getMessage(), e);
            return -1;
        }
    }

    /** Posts a form body to url and tells callback the HTTP status. */
    public static void crashReport(String url, String content, NetCallback callback) {
        int code = -1;
        try {
            Response<ReportResponse> response = ReportApiRetrofit.getInstance()
                    .postCrashData(url, RequestBodyBuilder.build(content, "application/x-www-form-urlencoded")).execute();
            code = response == null ? -1 : response.code();
        } catch (Throwable e) {
            LogUtil.e(TAG, "crashReport: " + e.getMessage(), e);
        }
        if (callback != null) {
            callback.onLoadFinish(code);
        }
    }
}
