package com.sankuai.conch.discount.service;

import com.sankuai.conch.discount.bean.BanksListInfo;
import com.sankuai.conch.discount.bean.UpdateSelectedBankResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * The banks the user may follow, and saving the ones a logged-in user follows.
 */
public interface SelectBanksService {
    @POST("/conch/discount/banks")
    Call<BanksListInfo> getBanksList();

    @FormUrlEncoded
    @POST("/conch/discount/updateBanks")
    Call<UpdateSelectedBankResult> updateBanks(@Field("bankIds") String bankIds);
}
