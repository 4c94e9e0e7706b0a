/*
 * Declares the form-encoded and empty-body POST endpoints for face payment: registering a face
 * image with a card, verifying a raw image or a pay token, querying stored info and on/off status,
 * saving data, and closing the feature. Each method returns a Call that the caller must execute or
 * enqueue for the request to be sent.
 */
package com.sankuai.facepay.open.retrofit;

import com.sankuai.facepay.open.bean.FacePayImageVerifyResult;
import com.sankuai.facepay.open.bean.FacePayImgBankcards;
import com.sankuai.facepay.open.bean.FacePayOpenResult;
import com.sankuai.facepay.open.bean.FacePayPswVerifyResult;
import com.sankuai.facepay.open.bean.FacePayStatus;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface FacePayOpenService {

    /**
     * Both arguments are sent as fields of the form-encoded POST body.
     */
    @FormUrlEncoded
    @POST("/conch/face/register")
    Call<FacePayOpenResult> register(@Field("imgB64") String imgB64, @Field("cardId") String cardId);

    @FormUrlEncoded
    @POST("/conch/face/verifyimage")
    Call<FacePayImageVerifyResult> verifyImage(@Field("rawImgB64") String rawImgB64);

    @POST("/conch/face/close")
    Call<FacePayOpenResult> closeFacePay();

    @FormUrlEncoded
    @POST("/conch/face/verifytoken")
    Call<FacePayPswVerifyResult> verifyPayPsw(@Field("payToken") String payToken);

    @POST("/conch/face/query")
    Call<FacePayImgBankcards> queryInfo();

    @POST("/conch/face/queryOnOff")
    Call<FacePayStatus> getFacePayStatus();

    /**
     * Sends rgbB64 in addition to the imgB64 and cardId fields that register also sends.
     */
    @FormUrlEncoded
    @POST("/conch/face/save")
    Call<FacePayOpenResult> saveFacePayData(@Field("rgbB64") String rgbB64, @Field("imgB64") String imgB64, @Field("cardId") String cardId);
}
