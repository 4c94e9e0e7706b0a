/*
 * Declares profile endpoints as form POSTs. update reports the push token, environment and push
 * opt-in, and logout sends its pushId argument under the field name token.
 */
package com.sankuai.conch.retrofitmt.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface UserProfileService {

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("/conch/userProfile/update")
    Call<Object> update(@Field("pushToken") String pushToken, @Field("env") String env, @Field("acceptPush") String acceptPush);

    /**
     * 登出
     */
    @FormUrlEncoded
    @POST("/conch/userProfile/logout")
    Call<Object> logout(@Field("token") String pushId);
}
