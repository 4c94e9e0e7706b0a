package com.meituan.passport.api;

import com.meituan.passport.pojo.LoginABTest;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.YodaCodeInfo;
import com.meituan.passport.pojo.model.ExtendedUserInfo;
import com.meituan.passport.pojo.model.UserBase;
import com.meituan.passport.pojo.model.UserInfo;
import com.meituan.passport.sso.SSOInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

import rx.Observable;

/**
 * The passport server's login and account endpoints. Every request carries the device
 * fingerprint and uuid.
 */
public interface AccountApi {

    /** Account (user name, mobile or email) and password login. */
    @FormUrlEncoded
    @POST("account/loginv7")
    Observable<User> loginv7(@FieldMap Map<String, Object> params,
                             @Field("joinkey") String joinKey,
                             @Field("unionid") String unionId,
                             @Field("fingerprint") String fingerprint,
                             @Query("uuid") String uuid);

    /** Sends a login code to a mobile number; answers the request code of that code. */
    @FormUrlEncoded
    @POST("account/mobilerequestcode")
    Observable<UserBase> peaseRequestCode(@Field("mobile") String mobile,
                                          @Field("type") int type,
                                          @Field("partner") String partner,
                                          @Field("scene") int scene,
                                          @Field("fingerprint") String fingerprint,
                                          @Query("uuid") String uuid);

    /** Sends the code again (SMS or voice) for a request code. */
    @FormUrlEncoded
    @POST("account/mobilelogincode")
    Observable<UserInfo> mobileLoginCode(@FieldMap Map<String, Object> params,
                                          @Field("fingerprint") String fingerprint,
                                          @Query("uuid") String uuid);

    /** Checks a sent code; answers the mobile, its request code and the ticket of the next step. */
    @FormUrlEncoded
    @POST("account/verifycode")
    Observable<ExtendedUserInfo> verifyCode(@FieldMap Map<String, Object> params,
                                            @Field("responseCode") String responseCode,
                                            @Field("fingerprint") String fingerprint,
                                            @Query("uuid") String uuid);

    /** Mobile and SMS code login. */
    @FormUrlEncoded
    @POST("account/mobilelogin")
    Observable<User> mobileLogin(@FieldMap Map<String, Object> params,
                                 @Field("fingerprint") String fingerprint,
                                 @Query("uuid") String uuid);

    /** Finishes a login held back for verification, with the verification's answer. */
    @FormUrlEncoded
    @POST("account/verifylogin")
    Observable<User> verifyLogin(@Field("requestCode") String requestCode,
                                 @Field("responseCode") String responseCode,
                                 @Field("fingerprint") String fingerprint,
                                 @Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("account/loginabtest")
    Observable<LoginABTest> loginABTest(@FieldMap Map<String, Object> params,
                                        @Field("abtest") String abTest,
                                        @Field("fingerprint") String fingerprint,
                                        @Query("uuid") String uuid);

    /** Sign-up: asks for the code to a new mobile number. */
    @FormUrlEncoded
    @POST("account/signupapply")
    Observable<YodaCodeInfo> signUpApply(@Field("mobile") String mobile,
                                         @Field("fingerprint") String fingerprint,
                                         @Query("uuid") String uuid,
                                         @Field("type") int type);

    /** Sign-up: creates the account of a verified mobile number (mobile, password and codes). */
    @FormUrlEncoded
    @POST("account/mobilesignup")
    Observable<User> mobileSignUp(@FieldMap Map<String, Object> params,
                                  @Field("fingerprint") String fingerprint,
                                  @Query("uuid") String uuid,
                                  @Field("type") int type);

    @FormUrlEncoded
    @POST("account/sharelogin")
    Observable<User> shareLogin(@Field("url") String url,
                                @Field("component") String component,
                                @Field("username") String userName);

    /** The account of a token handed over by another app's SSO service. */
    @FormUrlEncoded
    @POST("account/shareloginv2")
    Observable<SSOInfo> shareLoginV2(@Field("token") String token,
                                  @Field("fingerprint") String fingerprint,
                                  @Query("uuid") String uuid);

    /** Signs in with the token of an account signed in on another app (single sign-on). */
    @FormUrlEncoded
    @POST("account/ssologin")
    Observable<User> ssoLogin(@Field("token") String token,
                              @Field("fingerprint") String fingerprint,
                              @Query("uuid") String uuid);

    /** Merges the accounts joined to this token. */
    @FormUrlEncoded
    @POST("account/unionuser")
    Observable<Result> unionUser(@Field("token") String token,
                               @Field("fingerprint") String fingerprint,
                               @Query("uuid") String uuid);

    /** Binds a mobile to the account of a login ticket, with the SMS code. */
    @FormUrlEncoded
    @POST("account/bindmobilelogin")
    Observable<User> bindmobilelogin(@Field("mobile") String mobile,
                                     @Field("smscode") String smsCode,
                                     @Field("ticket") String ticket,
                                     @Field("confirm") int confirm,
                                     @Field("fingerprint") String fingerprint,
                                     @Query("uuid") String uuid);

    /** Sends the SMS code for binding a mobile. */
    @FormUrlEncoded
    @POST("account/bindmobilelogincode")
    Observable<Result> bindMobileLoginCode(@Field("mobile") String mobile,
                                           @Field("requestCode") String requestCode,
                                           @Field("ticket") String ticket,
                                           @Field("fingerprint") String fingerprint,
                                           @Query("uuid") String uuid);
}
