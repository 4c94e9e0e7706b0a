package com.meituan.passport.api;

import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.YodaResult;
import com.meituan.passport.pojo.model.UserInfo2;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The verification server's endpoints that the passport calls directly.
 */
public interface VerifyApi {

    @FormUrlEncoded
    @POST("v2/ext_api/page_data")
    Observable<YodaResult> getPageData(@Field("token") String token,
                                   @Field("fingerprint") String fingerprint,
                                   @Field("uuid") String uuid);

    /** The verified user of a request code and its answer. */
    @FormUrlEncoded
    @POST("v2/ext_api/info")
    Observable<UserInfo2> info(@Field("requestCode") String requestCode,
                               @Field("responseCode") String responseCode,
                               @Field("element") String element,
                               @Field("device") String deviceJson);

    @FormUrlEncoded
    @POST("v2/ext_api/bindmobile/verify")
    Observable<Result> setbindmobileCodeVerify(@Field("smstoken") String smsToken,
                                               @Field("service") String service,
                                               @Field("type") int type,
                                               @Field("smscode") String smsCode,
                                               @Field("mobile") String mobile,
                                               @Field("countrycode") String countryCode,
                                               @Field("clientid") String clientId);
}
