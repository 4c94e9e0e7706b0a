package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayoutInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

/**
 * Requests of a dynamic layout page: the layout at the page's path, and a module's callback URL,
 * whose answer is not read.
 */
public interface DynamicLayoutRequestService {
    @GET
    Call<DynamicLayoutInfo> getDynamicLayoutData(@Url String path, @QueryMap Map<String, String> params);

    @GET
    Call<Object> dynamicLayoutEmptyRequest(@Url String path, @QueryMap Map<String, String> params);
}
