/*
 * Declares account endpoints for fetching a captcha, binding a phone and editing the profile, on
 * paths without the /conch prefix. Every call except getCaptcha carries the account token. The
 * phone calls send it as a token form field, and the settings and birthday calls send it as the
 * {token} path segment. uploadImage, nicknameChange and passwordChange all post to the same
 * /user/settings/{token} URL and differ only in the body they send.
 */
package com.sankuai.conch.retrofitmt.service;

import android.graphics.Bitmap;

import com.sankuai.conch.main.mine.usercenter.model.BirthdayResponse;
import com.sankuai.conch.main.mine.usercenter.model.ChangedInfoResponseUser;
import com.sankuai.conch.main.mine.usercenter.model.SendCodeResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

public interface OpenMeituanService {

    /**
     * The only GET here: uuid travels as a query parameter, and the reply is typed as a Bitmap.
     */
    @GET("/account/appcaptcha")
    Call<Bitmap> getCaptcha(@Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("/user/sendnew2")
    Call<SendCodeResponse> bindPhone(@Field("mobile") String mobile, @Field("captcha") String captcha,
                                     @Field("confirm") String confirm, @Field("uuid") String uuid,
                                     @Field("token") String mAccessToken);

    /**
     * The captcha argument is sent here as the verifycode field, not as captcha.
     */
    @FormUrlEncoded
    @POST("/user/verifynew2")
    Call<SendCodeResponse> rebindPhone(@Field("mobile") String mobile, @Field("verifycode") String captcha,
                                       @Field("uuid") String uuid, @Field("token") String mAccessToken);

    /**
     * Multipart body with two parts. The form name each part uses comes from the
     * MultipartBody.Part the caller builds.
     */
    @Multipart
    @POST("/user/settings/{token}")
    Call<ChangedInfoResponseUser> uploadImage(@Path("token") String token, @Part MultipartBody.Part avatar,
                                       @Part MultipartBody.Part avatarPerson);

    @FormUrlEncoded
    @POST("/user/settings/{token}")
    Call<ChangedInfoResponseUser> nicknameChange(@Path("token") String token, @Field("username") String username);

    @FormUrlEncoded
    @POST("/user/settings/{token}")
    Call<ChangedInfoResponseUser> passwordChange(@Path("token") String token, @Field("currentpassword") String oldPassword,
                                          @Field("password") String newPassword, @Field("password2") String confirmPassword);

    @FormUrlEncoded
    @POST("/user/userexinfo/{token}")
    Call<BirthdayResponse> birthdayChange(@Path("token") String token, @Field("birthday") String birthday);
}
