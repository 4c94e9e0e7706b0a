/*
 * Retrofit service with one GET call whose full URL is passed in on each call.
 */
package com.sankuai.meituan.android.knb.sampling;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;

public interface SamplingService {
    @GET
    Call<SamplingResponse> getSamplings(@Url String url);
}
