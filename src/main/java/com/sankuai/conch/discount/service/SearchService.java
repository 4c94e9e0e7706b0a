package com.sankuai.conch.discount.service;

import com.sankuai.conch.discount.search.bean.SearchResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * Discount search: POIs and cards matching a keyword, a page at a time.
 */
public interface SearchService {
    @FormUrlEncoded
    @POST("/conch/discount/search")
    Call<SearchResult> getSearchResult(@Field("keyword") String keyword, @Field("rangeType") String rangeType,
            @Field("cityId") String cityId, @Field("offset") String offset, @Field("cursor") String cursor);
}
