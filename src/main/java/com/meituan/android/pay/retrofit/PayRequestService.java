package com.meituan.android.pay.retrofit;

import com.meituan.android.pay.model.bean.BankInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.HashMap;

/** The pay flow's requests: each page posts its form to the url the last page named. */
public interface PayRequestService {

    @FormUrlEncoded
    @POST
    Call<BankInfo> goNext(@Url String url, @FieldMap HashMap<String, String> params);
}
