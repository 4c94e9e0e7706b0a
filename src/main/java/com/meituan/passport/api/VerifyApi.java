package com.meituan.passport.api;

import com.meituan.passport.pojo.BaseResult;
import com.meituan.passport.pojo.YodaCodeInfo;
import com.meituan.passport.pojo.YodaResult;
import com.meituan.passport.pojo.model.UserInfo;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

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
    Observable<UserInfo> info(@Field("requestCode") String requestCode,
                               @Field("responseCode") String responseCode,
                               @Field("element") String element,
                               @Field("device") String deviceJson);

    /** Checks the SMS code sent to a mobile for a request code; answers the code of the next step. */
    @FormUrlEncoded
    @POST("v2/ext_api/bindmobile/verify")
    Observable<BaseResult<YodaCodeInfo>> setbindmobileCodeVerify(@Field("mobile") String mobile,
                                               @Field("countrycode") String countryCode,
                                               @Field("type") int type,
                                               @Field("requestCode") String requestCode,
                                               @Field("responseCode") String responseCode,
                                               @Field("fingerprint") String fingerprint,
                                               @Query("uuid") String uuid);
}
