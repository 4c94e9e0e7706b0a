package com.meituan.android.paybase.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.HashMap;

/**
 * The pay server's requests of the pay base screens: the scanned bank card's picture (base64
 * JPEG in "image", with the pay's ids) for the server's records.
 */
public interface PayBaseSerivce {
    @FormUrlEncoded
    @POST("/api/ocr/uploadbankcardimg")
    Call<Object> uploadCardPic(@FieldMap HashMap<String, String> params, @Field("extra") String extra);
}
