package com.sankuai.meituan.android.knb.image;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * Upload paths resolve against the baseUrl given to RetrofitFactory. download and getVenusToken
 * take full URLs.
 */
public interface BridgeImageRetrofitService {
    @GET
    Call<ResponseBody> download(@Url String url);

    @GET
    Call<VenusSignatureResponse> getVenusToken(@Url String url);

    /**
     * Token upload. The UploadResult comes from the response's "data" member and is null if that
     * member is absent; a "data" member that cannot be parsed fails the call.
     */
    @Multipart
    @POST("extrastorage/new/{bucket}")
    Call<UploadResult> upload(@Path("bucket") String bucket, @Header("token") String token, @Header("client-id") String clientId, @Part MultipartBody.Part part);

    /**
     * Variant that sends time and Authorization headers instead of a token.
     */
    @Multipart
    @POST("extrastorage/{bucket}")
    Call<UploadResult> uploadWithoutToken(@Path("bucket") String bucket, @Header("time") String time, @Header("Authorization") String authorization, @Part MultipartBody.Part part);
}
