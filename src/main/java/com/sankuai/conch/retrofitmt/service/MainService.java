/*
 * Declares the home-screen endpoints as POST calls. getMainInfo sends its cardScanFlag argument
 * under the form name scanLotteryCodeFlag, and calls typed Call<Object> leave the reply body
 * untyped.
 */
package com.sankuai.conch.retrofitmt.service;

import com.sankuai.conch.main.index.model.MainInfo;
import com.sankuai.conch.main.index.model.TabsInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface MainService {
    /**
     * 获取首页信息
     */
    @FormUrlEncoded
    @POST("/conch/main_v2")
    Call<MainInfo> getMainInfo(@Field("bankList") String bankList, @Field("scanLotteryCodeFlag") String cardScanFlag);

    /**
     * 点击热点
     */
    @FormUrlEncoded
    @POST("/conch/clickHotTag")
    Call<Object> clickHotTag(@Field("id") String id);

    /**
     * 获取首页TABS列表
     */
    @POST("/conch/tabs")
    Call<TabsInfo> getTabs();

    /**
     * Sends an empty POST with no fields.
     */
    @POST("/conch/agreeMove")
    Call<Object> agreeMove();


}
