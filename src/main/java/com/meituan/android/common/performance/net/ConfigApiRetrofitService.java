package com.meituan.android.common.performance.net;

import com.meituan.android.common.performance.common.Configuration;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * The server config of the performance SDK: module switches and sampling.
 */
public interface ConfigApiRetrofitService {
    @GET("perf/config")
    Call<Configuration.ConfigResult> getConfig(@QueryMap Map<String, String> params);
}
