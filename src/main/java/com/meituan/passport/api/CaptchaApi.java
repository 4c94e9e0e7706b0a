package com.meituan.passport.api;

import android.graphics.Bitmap;

import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.d_2;

@Deprecated
public interface CaptchaApi {

    @GET(value = "appcaptcha")
    d_2<Bitmap> captcha(@Query(value = "uuid") String uuid);


    @GET(value = "/account/appcaptcha")
    d_2<Bitmap> captchaBackup(@Query(value = "uuid") String uuid);

}
