package com.meituan.android.common.performance;

import java.util.Map;

/**
 * @brief 已废弃
 */
@Deprecated
public class CustomManager {
    private String LOG_TAG = "MTPerformance.CustomManager";

    /**
     * 上报自定义性能测量数据
     *
     * @param key   标识性能测量数据的key
     * @param value 标识性能测量数据的value
     * @param tag   附加标签
     */
    public void post(String key, Map<String, Object> value, Map<String, Object> tag) {
        // Forwards key, value and tag unchanged, without checks.
        PerformanceManager.customizePerformancePost(key, value, tag);
    }
}
