/*
 * Declares three parameterless POST endpoints that load the user's own page, the more page and the
 * user-center detail, each typed to its own model class.
 */
package com.sankuai.conch.retrofitmt.service;

import com.sankuai.conch.main.mine.usercenter.model.MinePageInfo;
import com.sankuai.conch.main.mine.usercenter.model.MoreInfo;
import com.sankuai.conch.main.mine.usercenter.model.UserCenterDetail;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.POST;

public interface MinePageService {

    /** * 获取我的首页信息
     */
    @POST("/conch/myPage")
    Call<MinePageInfo> getMinePageInfo();

    /**
     * 获取更多页面信息
     */
    @POST("/conch/other/more")
    Call<MoreInfo> getMoreInfo();

    @POST("/conch/user-center/detail")
    Call<UserCenterDetail>getUserInfoDetail();
}
