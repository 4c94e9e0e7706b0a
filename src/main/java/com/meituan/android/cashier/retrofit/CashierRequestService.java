/*
 * Declares the cashier's form-encoded POST endpoints for the retrofit2 client: routing an order to
 * its cashier, direct and hello pay, flash pay with its close and risk-SMS steps, sending an SMS,
 * and querying order status. Each method returns an unexecuted Call, so nothing reaches the server
 * until the caller executes or enqueues it. Maps built by CashierParamsBuilder travel through the
 * FieldMap parameters beside the named fields.
 */
package com.meituan.android.cashier.retrofit;

import com.meituan.android.cashier.model.bean.CashierInfo;
import com.meituan.android.cashier.model.bean.FlashPay;
import com.meituan.android.cashier.model.bean.OrderResult;
import com.meituan.android.cashier.model.bean.PayResult;
import com.meituan.android.paybase.encrypt.EncryptField;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.HashMap;

/** The cashier's requests to the pay server. */
public interface CashierRequestService {

    /** Which cashier an order opens in, with its data: common, wallet or flash pay. */
    @FormUrlEncoded
    @POST("/cashier/dispatcher")
    Call<CashierInfo> startRouting(@Field("tradeno") String tradeNo, @Field("pay_token") String payToken, @Field("callback_url") String callbackUrl);

    /**
     * Sends the map from buildDirectPayParams together with the pay password and the user token;
     * only the password parameter carries EncryptField.
     */
    @FormUrlEncoded
    @POST("/cashier/directpay")
    Call<PayResult> startDirectPay(@FieldMap HashMap<String, String> params, @EncryptField @Field("pay_password") String payPassword, @Field("token") String userToken);

    /** Pays through the pay flow pages (bind card, verify), answered with the url to open. */
    @FormUrlEncoded
    @POST("/cashier/gohellopay")
    Call<PayResult> goHelloPay(@FieldMap HashMap<String, String> params);

    /**
     * This is the only endpoint here without FormUrlEncoded or any parameters, and its response is
     * read as a plain Object.
     */
    @POST("/cashier/sendsms")
    Call<Object> sendSMS();

    /**
     * Flash pay sends its named fields and merges outerParams into the same form; as in direct
     * pay, the password carries EncryptField.
     */
    @FormUrlEncoded
    @POST("/cashier/flashpay")
    Call<FlashPay> startFlashPay(@Field("tradeno") String tradeNo, @Field("pay_token") String payToken, @Field("page_id") String pageId,
                                 @Field("campaign_id") String campaignId, @Field("fingerprint_info") String fingerprintInfo,
                                 @EncryptField @Field("pay_password") String password, @Field("sms_code") String smsCode,
                                 @Field("fingerprint_result") String fingerprintResult, @FieldMap HashMap<String, String> outerParams,
                                 @Field("token") String userToken);

    /**
     * Closes the flash pay of an order, identified by trade number and pay token, on behalf of the
     * user token.
     */
    @FormUrlEncoded
    @POST("/cashier/closeflashpay")
    Call<Object> closeFlashPay(@Field("tradeno") String tradeNo, @Field("pay_token") String payToken, @Field("token") String userToken);

    /**
     * Both maps are flattened into the same form beside sms_code.
     */
    @FormUrlEncoded
    @POST("/cashier/verifyrisksms")
    Call<FlashPay> verifyRiskSMS(@Field("sms_code") String smsCode, @FieldMap HashMap<String, String> outerParams, @FieldMap HashMap<String, String> commonParams);

    /** Whether the order has been paid. */
    @FormUrlEncoded
    @POST("/cashier/queryorder")
    Call<OrderResult> queryOrder(@Field("tradeno") String tradeNo, @Field("pay_token") String payToken);
}
