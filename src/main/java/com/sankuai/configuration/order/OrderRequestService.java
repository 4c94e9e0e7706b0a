/*
 * Retrofit endpoint that posts the signed order map as form fields to /hellopay/gentransorder and
 * converts the reply into a PayOrderParam.
 */
package com.sankuai.configuration.order;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

public interface OrderRequestService {
    @FormUrlEncoded
    @POST("/hellopay/gentransorder")
    Call<PayOrderParam> genTransOrder(@FieldMap Map<String, String> orderParams);
}
