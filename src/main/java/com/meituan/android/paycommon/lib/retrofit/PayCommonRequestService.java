/*
 * Declares the form-encoded POST calls to the pay server. Three of them set, change or reset the
 * pay password, one checks it, and four set up, sign, turn off or query WeChat no-password pay.
 * Each @Field name becomes a form field of the request body. Each method returns a Call typed with
 * the answer bean that the response is converted into.
 */
package com.meituan.android.paycommon.lib.retrofit;

import com.meituan.android.paybase.encrypt.EncryptField;
import com.meituan.android.paycommon.lib.business.VerifyPasswordActivity;
import com.meituan.android.paycommon.lib.wxpay.bean.WechatPayWithoutPswResult;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNoPassSign;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNopassSetting;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * The pay server's requests for the pay password and WeChat no-password pay.
 */
public interface PayCommonRequestService {
    /**
     * Sends the new password with its confirmation, the scene, and the code that was sent for
     * setting the password.
     */
    @FormUrlEncoded
    @POST("/api/mpm/setpayhash")
    Call<Object> setPassword(@Field("pay_password") @EncryptField String password,
            @Field("confirm_pay_password") @EncryptField String confirmPassword, @Field("scene") String scene,
            @Field("verifycode") String verifyCode);

    /**
     * Changing the password also needs the old one, and takes no verify code.
     */
    @FormUrlEncoded
    @POST("/api/mpm/modifypayhash")
    Call<Object> modifyPassword(@Field("pay_password") @EncryptField String password,
            @Field("confirm_pay_password") @EncryptField String confirmPassword,
            @Field("old_pay_password") @EncryptField String oldPassword, @Field("scene") String scene);

    /**
     * Unlike setPassword, it takes neither an old password nor a verify code.
     */
    @FormUrlEncoded
    @POST("/api/mpm/resetpayhash")
    Call<Object> resetPassword(@Field("pay_password") @EncryptField String password,
            @Field("confirm_pay_password") @EncryptField String confirmPassword, @Field("scene") String scene);

    /** Checks the pay password for the caller of examplepay://auth/verifypassword; answers a password_token. */
    @FormUrlEncoded
    @POST("/api/mpm/verifypaypassword")
    Call<VerifyPasswordActivity.PasswordToken> verifyPassword(@Field("pay_password") @EncryptField String password,
            @Field("partner_id") String partnerId, @Field("pagetype") String pageType, @Field("merchant_no") String merchantNo);

    /**
     * Reads the no-password settings page for the given fingerprint and token.
     */
    @FormUrlEncoded
    @POST("/api/wxnopass/config")
    Call<WxNopassSetting> enterConfigWechatNoPass(@Field("nb_fingerprint") String fingerprint, @Field("token") String token);

    /**
     * Gets the signing data used to open no-password pay.
     */
    @FormUrlEncoded
    @POST("/api/wxnopass/sign")
    Call<WxNoPassSign> getOpenWechatNoPassUrl(@Field("nb_fingerprint") String fingerprint);

    @FormUrlEncoded
    @POST("/api/wxnopass/disable")
    Call<WechatPayWithoutPswResult> disableWechatNoPass(@Field("token") String token);

    /**
     * query_type and pay_type choose what is asked about, and the answer is the same bean as
     * disableWechatNoPass's.
     */
    @FormUrlEncoded
    @POST("/api/wxnopass/query")
    Call<WechatPayWithoutPswResult> queryWechatNoPass(@Field("query_type") String queryType, @Field("token") String token,
            @Field("pay_type") String payType);
}
