package com.meituan.android.quickpass.qrcode.service;

import com.meituan.android.quickpass.qrcode.entity.QRBankInfo;
import com.meituan.android.quickpass.qrcode.entity.QRBannerInfo;
import com.meituan.android.quickpass.qrcode.entity.QROfflineBankcardInfo;
import com.meituan.android.quickpass.qrcode.entity.QRPageInfo;
import com.meituan.android.quickpass.qrcode.entity.QRPayStatus;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * Requests of the QR quick pass pages, sent to the quick pass host of ServerEnvironment.
 */
public interface QRRequestService {
    /** passwordToken: the pay password check's token; the common "token" field carries the session. */
    @FormUrlEncoded
    @POST("/qrcode/getUserQrcode")
    Call<QRPageInfo> getUserQrcode(@Field("password_token") String passwordToken);

    @FormUrlEncoded
    @POST("/qrcode/getSeed")
    Call<QROfflineBankcardInfo> getSeed(@Field("time") long time);

    @FormUrlEncoded
    @POST("/qrcode/getBannerInfo")
    Call<QRBannerInfo> getBannerInfo(@Field("deviceType") int deviceType, @Field("traceId") String traceId, @Field("phone") String phone, @Field("platform") String platform, @Field("scene") String scene);

    @FormUrlEncoded
    @POST("/qrcode/getPayStatus")
    Call<QRPayStatus> getPayStatus(@Field("qrCodeId") int qrCodeId, @Field("qrCode") String qrCode);

    @FormUrlEncoded
    @POST("/qrcode/changeDefaultBankcard")
    Call<QRBankInfo> changeDefaultBankcard(@Field("bankcardId") long bankcardId);

    @FormUrlEncoded
    @POST("/qrcode/savePaySettings")
    Call<Object> savePaySettings(@Field("customPaySettingsPower") int customPaySettingsPower, @Field("bankcardIds") String bankcardIds);
}
