/*
 * Holds one lazily built Retrofit client for the reporting endpoints and exposes typed calls that
 * fetch the configuration and post crash and performance data. The client uses a Gson converter
 * together with either a call factory injected through setCallFactory or the shared one from
 * CallFactory.
 */
package com.meituan.android.common.performance.net;

import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.serialize.NetReport;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;

public class ReportApiRetrofit {
    private static volatile ReportApiRetrofit sInstance;
    private Retrofit retrofit;

    /**
     * Read only in the constructor, so setCallFactory takes effect only if it is called before the
     * first getInstance or after release.
     */
    private static RawCall.Factory externalFactory = null;

    public ReportApiRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl("http://report.example/")
                .callFactory(externalFactory != null ? externalFactory : CallFactory.getInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Double-checked locking on the volatile sInstance builds a single client even when several
     * threads call this first at the same time.
     */
    public static ReportApiRetrofit getInstance() {
        if (sInstance == null) {
            synchronized (ReportApiRetrofit.class) {
                if (sInstance == null) {
                    sInstance = new ReportApiRetrofit();
                }
            }
        }
        return sInstance;
    }

    /**
     * Clears both the injected factory and the instance, so the next getInstance builds a new
     * client with the shared factory.
     */
    public static void release() {
        externalFactory = null;
        sInstance = null;
    }

    public static void setCallFactory(RawCall.Factory callFactory) {
        externalFactory = callFactory;
    }

    /**
     * Each call creates a fresh service proxy and returns a Call that has not run yet; the caller
     * must execute or enqueue it.
     */
    public Call<Configuration.ConfigResult> getConfig(@QueryMap Map<String, String> params) {
        return retrofit.create(ConfigApiRetrofitService.class).getConfig(params);
    }

    public Call<NetReport.ReportResponse> postCrashData(@Url String url, @Body RequestBody requestBody) {
        return retrofit.create(ReportApiRetrofitService.class).postCrashData(url, requestBody);
    }

    public Call<NetReport.ReportResponse> postPerfData(@Url String url, @Body RequestBody requestBody) {
        return retrofit.create(ReportApiRetrofitService.class).postPerfData(url, requestBody);
    }
}
