package com.meituan.android.common.performance;

import java.util.Map;

/**
 * @brief 已废弃
 */
@Deprecated
public class ApiErrorManager {
    private String LOG_TAG = "MTPerformance.ApiErrorManager";

    /**
     * 发送API错误信息
     *
     * @param category  错误API分类
     * @param errorCode 错误码
     * @param url       请求url
     */
    public void post(String category, int errorCode, String url) {
        // Passes null extra params so both overloads share the four-argument path.
        post(category, errorCode, url, null);
    }

    /**
     * 发送API错误信息
     *
     * @param category  错误API分类
     * @param errorCode 错误码
     * @param url       请求url
     * @param params    其他参数
     */
    public void post(String category, int errorCode, String url, Map<String, Object> params) {
    }

    /**
     * 发送业务错误日志
     *
     * @param category  错误API分类
     * @param errorCode 业务错误码
     * @param url       请求URL
     * @param code      返回值中COE
     */
    public void postBusiness(String category, int errorCode, String url, String code) {
        // Passes a null response so both business overloads share the five-argument path.
        postBusiness(category, errorCode, url, code, null);
    }

    /**
     * 发送业务错误日志
     *
     * @param category  错误API分类
     * @param errorCode 业务错误码
     * @param url       请求URL
     * @param code      返回值中COE
     * @param response  用于csi定位
     */
    public void postBusiness(String category, int errorCode, String url, String code, String response) {
    }
}
