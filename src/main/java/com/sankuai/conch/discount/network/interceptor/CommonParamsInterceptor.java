/*
 * Rewrites each outgoing request before it is sent. intercept first points the URL at the
 * provider's current base URL, then replaces the body with a form body that carries the original
 * fields plus a fixed set of client parameters. Both steps read PayBaseConfig's provider at
 * request time, so they follow its current values rather than those seen when Retrofit was built.
 */
package com.sankuai.conch.discount.network.interceptor;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.config.PayBaseProvider;
import com.meituan.android.paybase.form.FormBodyUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.common.account.UserSession;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.common.util.PrefsUtils;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.Map;

public class CommonParamsInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonParamsInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "529a4a0c9cce2d8d658f201d529a6835", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "529a4a0c9cce2d8d658f201d529a6835", new Class[0], Void.TYPE);
        }
    }

    /**
     * Parses the body into a map, adds the common fields and rebuilds a form body from the map.
     * put replaces existing keys, so a caller's field with one of these names is overwritten. With
     * no provider, the parsed fields are rebuilt unchanged.
     */
    private RequestBody addCommonParams(RequestBody requestBody) throws IOException {
        if (PatchProxy.isSupport(new Object[]{requestBody}, this, changeQuickRedirect, false, "acc0b1399ca3ccf6c2cf58c58e942578", 4611686018427387904L, new Class[]{RequestBody.class}, RequestBody.class)) {
            return (RequestBody) PatchProxy.accessDispatch(new Object[]{requestBody}, this, changeQuickRedirect, false, "acc0b1399ca3ccf6c2cf58c58e942578", new Class[]{RequestBody.class}, RequestBody.class);
        }
        Map<String, String> paramsMap = FormBodyUtils.parseFormBody(requestBody);
        PayBaseProvider appInfo = PayBaseConfig.getProvider();
        if (appInfo != null) {
            paramsMap.put("nb_channel", appInfo.getAppId());
            paramsMap.put("nb_platform", "android");
            paramsMap.put("nb_osversion", Build.VERSION.RELEASE);
            paramsMap.put("nb_version", appInfo.getAppVersion());
            SharedPreferences prefs = PrefsUtils.getPrefs(appInfo.getContext());
            // The location is read as one stored string; when that preference is unset, the value
            // put is null.
            paramsMap.put("nb_location", prefs.getString("conch_discount_location_lat_lng", null));
            int cityId = prefs.getInt("conch_discount_location_city_id", 0);
            // An unset city id reads as the default 0, and any value of 0 or below is sent as an
            // empty string; a stored 10 is sent as "10".
            paramsMap.put("nb_ci", cityId <= 0 ? "" : String.valueOf(cityId));
            paramsMap.put("nb_deviceid", appInfo.getDeviceId());
            paramsMap.put("nb_uuid", appInfo.getUuid());
            paramsMap.put("nb_app", appInfo.getAppName());
            // nb_version and nb_appversion both carry the same app version value.
            paramsMap.put("nb_appversion", appInfo.getAppVersion());
            // The token is added only when the session holds a non-empty one; otherwise any token
            // field already in the body stays as parsed.
            if (!TextUtils.isEmpty(UserSession.getToken())) {
                paramsMap.put("token", UserSession.getToken());
            }
        }
        return FormBodyUtils.buildFormBody(paramsMap);
    }

    /**
     * Keeps the path, query and fragment of the chain's current request and swaps only the scheme
     * and authority. Given a base URL with scheme http, authority host:8080 and some path, a
     * request to another host becomes http on host:8080 with its own path; the base URL's path is
     * dropped.
     */
    public Request rewriteBaseUrl(Interceptor.Chain chain, String baseUrl) {
        if (PatchProxy.isSupport(new Object[]{chain, baseUrl}, this, changeQuickRedirect, false, "0f66906ea9f5d4682d404b1be000a982", 4611686018427387904L, new Class[]{Interceptor.Chain.class, String.class}, Request.class)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{chain, baseUrl}, this, changeQuickRedirect, false, "0f66906ea9f5d4682d404b1be000a982", new Class[]{Interceptor.Chain.class, String.class}, Request.class);
        }
        Request originalRequest = chain.request();
        Uri.Builder builder1 = Uri.parse(originalRequest.url()).buildUpon();
        Uri newBaseUrl = Uri.parse(baseUrl);
        builder1.scheme(newBaseUrl.getScheme()).encodedAuthority(newBaseUrl.getAuthority());
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.url(builder1.toString());
        return requestBuilder.build();
    }

    @Override // com.sankuai.meituan.retrofit2.Interceptor
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "69bfc7b3bea280fffce51fb4f459c284", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, RawResponse.class)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "69bfc7b3bea280fffce51fb4f459c284", new Class[]{Interceptor.Chain.class}, RawResponse.class);
        }
        // The URL is rewritten first, so the body is read from the rewritten request, and the
        // final request is built from that request with only its body set anew.
        Request request = rewriteBaseUrl(chain, PayBaseConfig.getProvider().getBaseUrl());
        RequestBody requestBody = addCommonParams(request.body());
        Request originalRequest = request.newBuilder().body(requestBody).build();
        return chain.proceed(originalRequest);
    }
}
