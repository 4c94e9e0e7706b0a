/*
 * Declares message endpoints: getUserMessageList pages with a cursor and a pageSize, both passed
 * as strings, and delete removes one message by id with an untyped Object reply.
 */
package com.sankuai.conch.retrofitmt.service;

import com.sankuai.conch.main.index.model.UserMessageList;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface UserMessageService {

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("/conch/userMessage/list")
    Call<UserMessageList> getUserMessageList(@Field("cursor") String cursor, @Field("pageSize") String pageSize);

    /**
     * 删除消息
     */
    @FormUrlEncoded
    @POST("/conch/userMessage/delete")
    Call<Object> delete(@Field("id") String id);


}
