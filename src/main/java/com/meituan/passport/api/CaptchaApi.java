/*
 * Declares two deprecated GET requests for a captcha image keyed by a uuid query parameter, each
 * returned as an Observable of Bitmap.
 */
package com.meituan.passport.api;

import android.graphics.Bitmap;

import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

@Deprecated
public interface CaptchaApi {

    @GET(value = "appcaptcha")
    Observable<Bitmap> captcha(@Query(value = "uuid") String uuid);


    @GET(value = "/account/appcaptcha")
    Observable<Bitmap> captchaBackup(@Query(value = "uuid") String uuid);

}
