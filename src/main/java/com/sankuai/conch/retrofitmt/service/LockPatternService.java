/*
 * Declares the gesture-lock endpoints as Retrofit-style methods that each return a Call for a
 * POST. All of them except getStandardTime go to a /conch/gesturePassword path; getStandardTime
 * asks the server for its current time.
 */
package com.sankuai.conch.retrofitmt.service;

import com.meituan.android.paybase.encrypt.EncryptField;
import com.sankuai.conch.main.mine.lockpattern.bean.LockPatternResult;
import com.sankuai.conch.main.mine.lockpattern.bean.StandardServerTime;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface LockPatternService {
    @FormUrlEncoded
    @POST("/conch/gesturePassword/update")
    Call<LockPatternResult> uploadPattern(@EncryptField @Field("oldPassword") String oldPassword, @EncryptField @Field("newPassword") String newPassWord, @EncryptField @Field("payPassword") String PayPassword);

    @FormUrlEncoded
    @POST("/conch/gesturePassword/check")
    Call<LockPatternResult>verifyPattern(@EncryptField @Field("password") String PayPassword);

    /**
     * Not form-encoded and without fields, so the POST carries no parameters of its own.
     */
    @POST("/conch/gesturePassword/used")
    Call<LockPatternResult> checkPatternStatus();

    @POST("/conch/currentTime")
    Call<StandardServerTime> getStandardTime();

    @FormUrlEncoded
    @POST("/conch/gesturePassword/close")
    Call<LockPatternResult> closePattern(@EncryptField @Field("password") String password, @EncryptField @Field("payPassword") String payPassword);
}
