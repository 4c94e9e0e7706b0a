package com.meituan.android.paybase.idcard.request;

import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;
import com.meituan.android.paybase.idcard.bean.AuthenticationResult;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * The pay server's ID card requests: upload a photo (base64 JPEG), check the two uploaded sides
 * of a card, and read the user's authentication state.
 */
public interface IdCardOcrRequestService {
    @FormUrlEncoded
    @POST("/api/ocr/uploadidimg")
    Call<UploadImgResult> uploadIDImg(@Field("image") String image, @Field("scene") String scene);

    @FormUrlEncoded
    @POST("/api/ocr/uploadhandheldimg")
    Call<UploadImgResult> uploadHandheldImg(@Field("image") String image, @Field("scene") String scene);

    @FormUrlEncoded
    @POST("/api/ocr/authenticate")
    Call<AuthenticationResult> authenticate(@Field("front_url") String frontUrl, @Field("back_url") String backUrl,
            @Field("scene") String scene);

    @FormUrlEncoded
    @POST("/api/ocr/authentication")
    Call<AuthenticationInfo> getAuthentication(@Field("scene") String scene);
}
