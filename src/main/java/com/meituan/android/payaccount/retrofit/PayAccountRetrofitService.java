/*
 * Declares the POST endpoints that the pay-account screens call through RetrofitManager: bank card
 * lookups and binding, pay-password and no-password-pay verification, fingerprint pay switches,
 * and balance deposit and withdrawal. Each method builds one call to a path relative to the
 * service's base URL and returns a Call typed to its response bean. Methods marked @FormUrlEncoded
 * send their @Field arguments as a form body. The few without that mark take no arguments and send
 * no fields. Secret values such as paypass, payhash, model_key and the finger types also carry
 * @EncryptField.
 */
package com.meituan.android.payaccount.retrofit;

import com.meituan.android.payaccount.balance.bean.BalanceInfo;
import com.meituan.android.payaccount.balance.bean.BalancePage;
import com.meituan.android.payaccount.balance.bean.BalanceRoute;
import com.meituan.android.payaccount.balance.bean.DepositConfirm;
import com.meituan.android.payaccount.balance.bean.RefreshCardList;
import com.meituan.android.payaccount.balance.bean.WithdrawConfirmResult;
import com.meituan.android.payaccount.balance.bean.WithdrawResendSmsResult;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardList;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCompaignResponse;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.GenUrlResponse;
import com.meituan.android.payaccount.bankcardmanager.bean.BankCardDetail;
import com.meituan.android.payaccount.bankcardmanager.bean.BankCardPayLimit;
import com.meituan.android.payaccount.password.bean.WalletIsFingerprintPayAllowedResponse;
import com.meituan.android.payaccount.password.bean.WalletNoPswPayIdentifyResponse;
import com.meituan.android.payaccount.password.bean.WalletUnBindBankCardIdentifyResponse;
import com.meituan.android.payaccount.paymanager.bean.FeedbackResponse;
import com.meituan.android.payaccount.paymanager.bean.NoPassPayListResponse;
import com.meituan.android.payaccount.paymanager.bean.PayPassResponse;
import com.meituan.android.payaccount.paymanager.bean.SetNoPassPayResponse;
import com.meituan.android.payaccount.paymanager.bean.WalletOperateFingerprintPayResponse;
import com.meituan.android.paybase.encrypt.EncryptField;
import com.meituan.android.paybase.fingerprint.bean.SoterVerifyInfo;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paycommon.lib.paypassword.PasswordMessage;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PresetPasswordResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.HashMap;

/**
 * Callers get an instance through
 * RetrofitManager.getInstance().create(PayAccountRetrofitService.class, callback, tag) and then
 * call one method. VerifySMSActivity passes tag 1 or 2 and branches on that same number in its
 * DataCallback methods.
 */
public interface PayAccountRetrofitService {
    /**
     * Here and in the quota call bankcardId is an int, while preunbindcard and unbindcard take it
     * as a String. Callers must convert it to whichever type each method declares.
     */
    @FormUrlEncoded
    @POST("/api/wallet/bankcard/detail")
    Call<BankCardDetail> getBankCardDetail(@Field("bankcardId") int bankcardId);

    @FormUrlEncoded
    @POST("/api/wallet/bankcard/quota")
    Call<BankCardPayLimit> getBankCardPayLimit(@Field("bankcardId") int bankcardId);

    @POST("/api/wallet/bankcard")
    Call<BankCardList> getBankcardList();

    @FormUrlEncoded
    @POST("/api/wallet/bindcardfinish")
    Call<BankCompaignResponse> getBindCardCampaign(@Field("scene") String scene);

    /**
     * All four bind-start values are strings. A flag such as no_credit is therefore sent as text
     * rather than as a boolean.
     */
    @FormUrlEncoded
    @POST("/api/wallet/bindcardstart")
    Call<GenUrlResponse> getBindCardUrl(@Field("scene") String scene, @Field("ext_dim_stat") String extDimStat, @Field("no_credit") String noCredit, @Field("support_type") String supportType);

    /**
     * Only model_key and support_finger_type are marked for encryption here; imsi,
     * hardwareDetected and nb_fingerprint go as plain fields.
     */
    @FormUrlEncoded
    @POST("/api/wallet/paypass")
    Call<PayPassResponse> getMTPaySettingInfo(@Field("imsi") String imsi, @Field("hardwareDetected") String hardwareDetected, @Field("model_key") @EncryptField String modelKey, @Field("support_finger_type") @EncryptField String supportFingerType, @Field("nb_fingerprint") String nbFingerprint);

    @FormUrlEncoded
    @POST("/api/wallet/my/nopasspay")
    Call<NoPassPayListResponse> getNoPassPayList(@Field("imsi") String imsi, @Field("nb_fingerprint") String nbFingerprint);

    @POST("/api/mpm/premodifypayhash")
    Call<PasswordPageText> getPreModifyPasswordPageTip();

    @POST("/api/wallet/enter-nopasspay-verify")
    Call<PasswordPageText> getPreSetNoPassPayPageTip();

    @FormUrlEncoded
    @POST("/api/wallet/preunbindcard")
    Call<PasswordPageText> getPreUnbindCardPageTip(@Field("bankcardId") String bankcardId);

    @FormUrlEncoded
    @POST("/api/wallet/userfeedback")
    Call<FeedbackResponse> sendUserFeedback(@Field("id") String id, @Field("type") String type);

    /**
     * The current quota and oldQuota are sent together, so the server receives both the new and
     * the previous limit in one request.
     */
    @FormUrlEncoded
    @POST("/api/wallet/setnopasspay")
    Call<SetNoPassPayResponse> setNoPassPay(@Field("operateType") String operateType, @Field("quota") String quota, @Field("oldQuota") String oldQuota, @Field("imsi") String imsi, @Field("flashPayType") String flashPayType);

    /**
     * sendSmsToSetPsw and verifySmsToSetPsw pair up by scene. VerifySMSActivity sends its int
     * scene as a decimal string, so 101 becomes "101", and it uses the same value for both calls.
     */
    @FormUrlEncoded
    @POST("/api/mpm/reqsmscode")
    Call<PasswordMessage> sendSmsToSetPsw(@Field("scene") String scene);

    @FormUrlEncoded
    @POST("/api/mpm/verifypayhash")
    Call<PresetPasswordResponse> verifyPswToModifyPsw(@Field("paypass") @EncryptField String paypass, @Field("scene") String scene);

    @FormUrlEncoded
    @POST("/api/wallet/set-nopass-verify")
    Call<WalletNoPswPayIdentifyResponse> verifyPswToSetNoPassPay(@Field("paypass") @EncryptField String paypass, @Field("imsi") String imsi);

    @FormUrlEncoded
    @POST("/api/wallet/unbindcard")
    Call<WalletUnBindBankCardIdentifyResponse> verifyPswToUnbindCard(@Field("bankcardId") String bankcardId, @Field("paypass") @EncryptField String paypass, @Field("scene") String scene);

    @FormUrlEncoded
    @POST("/api/mpm/verifysmscode")
    Call<PresetPasswordResponse> verifySmsToSetPsw(@Field("verifycode") String verifyCode, @Field("scene") String scene);

    /**
     * Each entry of params becomes its own form field next to nb_fingerprint, so callers choose
     * the soter field names inside the map.
     */
    @FormUrlEncoded
    @POST("/api/wallet/verify-soter-info")
    Call<SoterVerifyInfo> verifySoterInfo(@FieldMap HashMap<String, String> params, @Field("nb_fingerprint") String nbFingerprint);

    @FormUrlEncoded
    @POST("/api/wallet/enable-touch-pay")
    Call<WalletOperateFingerprintPayResponse> verifyPswToOpenFingerprintPay(@Field("paypass") @EncryptField String paypass, @Field("finger_type") @EncryptField String fingerType, @Field("nb_fingerprint") String nbFingerprint);

    @FormUrlEncoded
    @POST("/api/wallet/disable-touch-pay")
    Call<WalletOperateFingerprintPayResponse> closeFingerprintPay(@Field("nb_fingerprint") String nbFingerprint);

    @FormUrlEncoded
    @POST("/api/wallet/touch-pay-allowed")
    Call<WalletIsFingerprintPayAllowedResponse> getFingerprintPayStatus(@Field("operType") String operType, @Field("nb_fingerprint") String nbFingerprint);

    /**
     * The balance endpoints use the /balance/ prefix instead of /api/wallet/ or /api/mpm/. The
     * four calls without parameters here have no form body.
     */
    @POST("/balance/mainPage")
    Call<BalancePage> balancePage();

    @POST("/balance/rechargeStart")
    Call<BalanceRoute> depositRoute();

    @POST("/balance/withdrawStart")
    Call<BalanceRoute> withdrawRoute();

    @POST("/balance/balanceAmount")
    Call<BalanceInfo> getCredit();

    /**
     * In the list refresh calls cardId is a long, while both confirm calls take it as a String.
     */
    @FormUrlEncoded
    @POST("/balance/rechargeBankcardList")
    Call<RefreshCardList> refreshDepositCardList(@Field("cardId") long cardId);

    @FormUrlEncoded
    @POST("/balance/rechargeConfirm")
    Call<DepositConfirm> confirmDeposit(@Field("cardId") String cardId, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("/balance/withdrawBankcardList")
    Call<RefreshCardList> refreshWithdrawCardList(@Field("cardId") long cardId);

    /**
     * payhash is the only encrypted field. withdrawNo is also the key taken by the resend and
     * verify SMS calls below, which keeps the steps of one withdrawal together.
     */
    @FormUrlEncoded
    @POST("/balance/withdrawConfirm")
    Call<WithdrawConfirmResult> confirmWithdraw(@Field("cardId") String cardId, @Field("amount") String amount, @Field("rate") String rate, @EncryptField @Field("payhash") String payhash, @Field("withdrawNo") String withdrawNo);

    @FormUrlEncoded
    @POST("/balance/withdrawSmsCode")
    Call<WithdrawResendSmsResult> resendSmsWithdraw(@Field("withdrawNo") String withdrawNo);

    @FormUrlEncoded
    @POST("/balance/withdrawVerifySms")
    Call<WithdrawConfirmResult> verifySmsWithdraw(@Field("withdrawNo") String withdrawNo, @Field("smsCode") String smsCode);
}
