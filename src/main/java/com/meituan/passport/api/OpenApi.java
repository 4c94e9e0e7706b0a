package com.meituan.passport.api;

import com.meituan.passport.pojo.Address;
import com.meituan.passport.pojo.BindInfo;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.AUTODOWNGRADE;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface OpenApi {

    /**
     * 更新用户的头像
     *
     * @param token 用户凭证
     * @return 用户信息
     */
    @Multipart
    @POST("/user/settings/{token}")
    Observable<User> uploadUserAvatarPicture(
            @Path("token") String token,
            @Part MultipartBody.Part img,
            @Part MultipartBody.Part userId);

    /**
     * 账户安全校验
     *
     * @param token       token
     * @param fingerprint 指纹信息
     * @return 校验结果
     */
    @FormUrlEncoded
    @POST("/user/v3/riskcheck")
    Observable<Result> riskCheck(
            @Field("token") String token,
            @Field("fingerprint") String fingerprint,
            @Field("uuid") String uuid);

    /**
     * 修改用户名称
     *
     * @param token    用户凭证
     * @param userName 更新的用户名
     * @return 用户信息
     */
    @FormUrlEncoded
    @POST("/user/settings/{token}")
    Observable<User> modifyUserName(
            @Path("token") String token,
            @Field("username") String userName);


    /**
     * 修改用户信息，辅助修改密码
     *
     * @param token 用户凭证
     * @param map   map集合
     * @return 用户信息
     */
    @AUTODOWNGRADE
    @FormUrlEncoded
    @POST("/user/settings/{token}")
    Observable<User> modifyPassword(
            @Path("token") String token,
            @FieldMap Map<String, Object> map);

    /**
     * 获取用户地址列表
     *
     * @param token 用户凭证
     * @return 地址列表
     */
    @GET("/user/address/v2/addresses")
    Observable<List<Address>> getAddresses(@Query("token") String token);

    /**
     * 新增用户地址
     *
     * @param token 用户凭证
     * @param map   map集合
     * @return 地址信息
     */
    @FormUrlEncoded
    @POST("/user/address/v2/addresses")
    Observable<Address> addAddress(
            @Query("token") String token,
            @FieldMap Map<String, Object> map);

    /**
     * 修改用户地址
     *
     * @param token      用户凭证
     * @param map        map集合
     * @param addressIds 地址id
     * @return 地址信息
     */
    @FormUrlEncoded
    @POST("/user/address/v2/addresses/{id}/edit")
    Observable<Address> editAddress(
            @Path("id") long addressIds,
            @Query("token") String token,
            @FieldMap Map<String, Object> map);

    /**
     * 删除地址
     *
     * @param token 用户凭证
     * @param id    地址id
     * @return errorinfo
     */
    @POST("/user/address/v2/addresses/{id}/delete")
    Observable<Result> deleteAddress(
            @Path("id") long id,
            @Query("token") String token);

    /**
     * 绑定三方帐号
     *
     * @param map 默认查询键值对的map
     * @return Result
     */
    @FormUrlEncoded
    @POST("/user/v1/bindthird")
    Observable<Result> bind(@FieldMap Map<String, String> map);

    /**
     * 解绑三方帐号
     *
     * @param map 默认查询键值对的map
     * @return Result
     */
    @FormUrlEncoded
    @POST("/user/v1/unbindthird")
    Observable<Result> unbind(@FieldMap Map<String, String> map);

    /**
     * 获取绑定信息
     *
     * @return bindInfo
     */
    @GET("/user/v1/thirdinfo")
    Observable<BindInfo> getBindInfo(@QueryMap Map<String, String> map);


    /**
     * 找回密码-验证用户名
     * @param userName 用户名
     * @param requestCode 之前的请求码
     * @param responseCode 图片验证码
     * @param fingerprint 指纹信息
     * @param uuid uuid
     * @return ticket
     */
    @FormUrlEncoded
    @POST("/user/v1/resetpasswordapply")
    Observable<Ticket> checkUserName(@Field("user") String userName,
                                     @Field("requestCode") String requestCode,
                                     @Field("responseCode") String responseCode,
                                     @Field("fingerprint") String fingerprint,
                                     @Query("uuid") String uuid);
    /**
     * 找回密码-校验
     * @param userNameTicket 验证用户名之后的临时票据
     * @param msgCode  验证码
     * @param fingerprint 指纹信息
     * @param uuid  uuid
     * @return ticket
     */
    @FormUrlEncoded
    @POST("/user/v1/resetpasswordcheck")
    Observable<Ticket> resetPasswordCheck(@Field("user") String userNameTicket,
                                                  @Field("ticket") String msgCode, @Field("fingerprint") String fingerprint,
                                                  @Query("uuid") String uuid);
    /**
     *  重置密码
     * @param userNameTicket  短信验证的临时票据
     * @param password  新密码
     * @param password2 确认密码
     * @param fingerprint 指纹
     * @param uuid uuid
     * @return 结果
     */
    @FormUrlEncoded
    @POST("user/resetpassword")
    Observable<Result> resetPassword(@Field("user") String userNameTicket, @Field("password") String password,@Field("password2") String password2,
                                     @Field("fingerprint") String fingerprint, @Query("uuid") String uuid);

    /**
     * 重置密码(验证后)
     */
    @FormUrlEncoded
    @POST("user/v2/resetpassword")
    Observable<Result> resetPasswordV2(@Field("user") String userNameTicket, @Field("password") String password,
                                       @Field("password2") String password2, @Field("requestCode") String requestCode,
                                       @Field("responseCode") String responseCode, @Field("fingerprint") String fingerprint,
                                       @Query("uuid") String uuid);

    /**
     * 重置密码(风险)
     *
     * @param userName    用户名
     * @param password    密码
     * @param password2   确认密码
     * @param fingerprint 指纹信息
     * @param uuid        uuid
     * @return Result
     */
    @FormUrlEncoded
    @POST("user/v1/unlock")
    Observable<Result> riskResetPassword(@Field("username") String userName,
                                         @Field("password") String password,
                                         @Field("password2") String password2,
                                         @Field("fingerprint") String fingerprint,
                                         @Query("uuid") String uuid,
                                         @Field("code") String code);
    /**
     *  检验新手机号是否可用
     * @param token  用户token
     * @param param  其他参数
     * @param fingerprint 指纹
     * @param uuid uuid
     * @return 结果
     */
    @FormUrlEncoded
    @POST("/user/v3/sendnew")
    Observable<Result> checkNewMobile(
            @Field("token") String token,
            @FieldMap Map<String,Object> param,
            @Field("confirm") String confirm,
            @Field("fingerprint") String fingerprint,
            @Field("uuid") String uuid);
    /**
     *  更换手机号
     * @param token  用户token
     * @param mobile  手机号
     * @param smsCode  请求码
     * @param responseCode  图片
     * @param ticket   临时票据
     * @param fingerprint 指纹
     * @param uuid  uuid
     * @return Result
     */
    @FormUrlEncoded
    @POST("/user/v4/verifynew")
    Observable<Result> rebindMobile(
            @Field("token") String token,
            @Field("mobile") String mobile,
            @Field("requestCode") String smsCode,
            @Field("responseCode") String responseCode,
            @Field("ticket") String ticket,
            @Field("fingerprint") String fingerprint,
            @Field("uuid") String uuid);
}
