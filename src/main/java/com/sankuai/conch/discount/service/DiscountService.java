/*
 * Declares form-encoded POST calls: each argument goes out as the form field named in its @Field,
 * and a returned Call sends nothing until the caller enqueues or executes it.
 */
package com.sankuai.conch.discount.service;

import com.sankuai.conch.discount.bean.BannerInfo;
import com.sankuai.conch.discount.bean.PoiListInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * The discount tab's requests: banners, the POI list with its bank discounts, and the platform
 * info module.
 */
public interface DiscountService {
    @FormUrlEncoded
    @POST("/conch/discount/banner")
    Call<BannerInfo> getDiscountBanner(@Field("scene") String scene);

    /**
     * Every filter value travels as a String; the poiId parameter goes out under the field name
     * highlightedPoiId.
     */
    @FormUrlEncoded
    @POST("/conch/discount/poiList")
    Call<PoiListInfo> getDiscountPoiInfos(@Field("timeFlag") String timeFlag, @Field("bankFlag") String bankFlag,
            @Field("bankList") String bankList, @Field("offset") String offset, @Field("highlightedPoiId") String poiId,
            @Field("label") String label, @Field("scene") String scene, @Field("bankId") String bankId);

    @FormUrlEncoded
    @POST("/conch/discount/platformInfo")
    Call<Object> getPlatformInfos(@Field("offset") String offset, @Field("limit") String limit, @Field("scene") String scene);
}
