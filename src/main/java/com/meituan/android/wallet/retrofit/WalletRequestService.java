/*
 * Retrofit-style declarations of the wallet home's form-encoded POST requests. Each method only
 * builds a Call, which sends nothing until it is executed or enqueued.
 */
package com.meituan.android.wallet.retrofit;

import com.meituan.android.wallet.index.bean.WalletInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * Requests of the wallet home page.
 */
public interface WalletRequestService {
    @FormUrlEncoded
    @POST("/api/wallet/home")
    Call<WalletInfo> getWalletHomeInfo(@Field("isRooted") String isRooted, @Field("hasNfcHce") String hasNfcHce);

    @FormUrlEncoded
    @POST("/api/wallet/clickHotTag")
    Call<Object> clickHotTag(@Field("id") String id);
}
