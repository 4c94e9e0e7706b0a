/*
 * Declares the two POST calls the report code uses for crash and performance uploads, each taking
 * a request body that the caller has already built.
 */
package com.meituan.android.common.performance.net;

import com.meituan.android.common.performance.serialize.NetReport;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * Uploads of crash and performance data to the url the caller names.
 */
public interface ReportApiRetrofitService {
    @POST
    Call<NetReport.ReportResponse> postCrashData(@Url String url, @Body RequestBody requestBody);

    @POST
    Call<NetReport.ReportResponse> postPerfData(@Url String url, @Body RequestBody requestBody);
}
