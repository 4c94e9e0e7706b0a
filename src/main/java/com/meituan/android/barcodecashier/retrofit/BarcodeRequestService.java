/*
 * Declares the form-encoded POST calls of the payment code feature as retrofit2 methods; each
 * returns a Call that the caller must execute or enqueue. getBarcodeInfo sends the map from
 * BarcodeRequestParams.buildParams plus a password field marked EncryptField and a fingerprint
 * field.
 */
package com.meituan.android.barcodecashier.retrofit;

import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.android.barcodecashier.push.entity.OrderInfo;
import com.meituan.android.barcodecashier.setting.PaySettingInfo;
import com.meituan.android.paybase.encrypt.EncryptField;
import com.meituan.android.pay.model.bean.GenUrlResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.HashMap;

public interface BarcodeRequestService {

    /**
     * 开启付款码
     */
    @FormUrlEncoded
    @POST("/paycode/launch")
    Call<BarcodePageInfo> getBarcodeInfo(@FieldMap HashMap<String, String> hashMap, @EncryptField @Field("pay_password") String payPassword, @Field("nb_fingerprint") String token);

    /**
     * Posts only nb_fingerprint to /paycode/setting and parses the reply as PaySettingInfo.
     */
    @FormUrlEncoded
    @POST("/paycode/setting")
    Call<PaySettingInfo> startPayCodeSetting(@Field("nb_fingerprint") String fingerprint);

    /**
     * 关闭付款码免密
     */
    @FormUrlEncoded
    @POST("/paycode/closepaycodenopass")
    Call<BarcodePageInfo> closePayCodeNoPass(@Field("nb_fingerprint") String fpToken);

    /**
     * Sends just the scene field and parses the reply into GenUrlResponse.
     */
    @FormUrlEncoded
    @POST("/api/wallet/bindcardstart")
    Call<GenUrlResponse> bindCardStart(@Field("scene") String scene);

    /**
     * Uses the same query_token field name as buildParams; the reply is parsed into OrderInfo with
     * its nested OrderDetail.
     */
    @FormUrlEncoded
    @POST("/paycode/querypay")
    Call<OrderInfo> queryPay(@Field("query_token") String queryToken);

}
