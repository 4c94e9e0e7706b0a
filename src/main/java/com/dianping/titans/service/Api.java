package com.dianping.titans.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.List;

/**
 * The offline service's requests: a scope's configs, a bundle's record, and plain downloads.
 */
public interface Api {
    @GET
    Call<List<ServiceConfig>> getServiceConfig(@Url String url);

    @GET
    Call<BundleModels.BundleRecord> getOffBundle(@Url String url);

    @GET
    Call<ResponseBody> load(@Url String url);
}
