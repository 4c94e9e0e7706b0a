/*
 * Adds shared client parameters to each outgoing form request. intercept passes the body to
 * addCommonParams, which parses it into a map and overlays values from the QRPayManager
 * environment and pending URL. It then rebuilds a form body that replaces the original in a copied
 * request. When no environment is set, the body is only parsed and rebuilt with its own fields.
 */
package com.meituan.android.quickpass.qrcode.interceptor;

import android.location.Location;
import android.text.TextUtils;

import com.meituan.android.paybase.form.FormBodyUtils;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.core.QrCodeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.Map;

public class CommonParamsInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonParamsInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b5c610f7ad6e1cfb2f7e84800115a1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b5c610f7ad6e1cfb2f7e84800115a1f", new Class[0], Void.TYPE);
        }
    }

    /**
     * Keys added here overwrite same-named fields from the caller's form. The exception is
     * clientTime, which is kept when it is already non-empty.
     */
    private RequestBody addCommonParams(RequestBody requestBody) throws IOException {
        if (PatchProxy.isSupport(new Object[]{requestBody}, this, changeQuickRedirect, false, "2ccfa84bfcd13c983552c3b6fd0e3003", 4611686018427387904L, new Class[]{RequestBody.class}, RequestBody.class)) {
            return (RequestBody) PatchProxy.accessDispatch(new Object[]{requestBody}, this, changeQuickRedirect, false, "2ccfa84bfcd13c983552c3b6fd0e3003", new Class[]{RequestBody.class}, RequestBody.class);
        }
        // Every put below lands in this map, and the map's entries are exactly what buildFormBody
        // emits at the end.
        Map<String, String> parseFormBody = FormBodyUtils.parseFormBody(requestBody);
        QrCodeConfig environment = QRPayManager.getEnvironment();
        if (environment != null) {
            // The pending URL comes from QRPayManager rather than the environment object, and it
            // is added as entry only when non-empty.
            if (!TextUtils.isEmpty(com.meituan.android.quickpass.qrcode.core.QRPayManager.getPendingUrl())) {
                parseFormBody.put("entry", com.meituan.android.quickpass.qrcode.core.QRPayManager.getPendingUrl());
            }
            if (!TextUtils.isEmpty(environment.getToken())) {
                parseFormBody.put("token", environment.getToken());
            }
            // The value is in seconds, truncated: 12345678 ms becomes 12345.
            if (!parseFormBody.containsKey("clientTime") || TextUtils.isEmpty(parseFormBody.get("clientTime"))) {
                parseFormBody.put("clientTime", String.valueOf(System.currentTimeMillis() / 1000));
            }
            // These seven keys are put every time an environment exists, whatever values the
            // environment returns.
            parseFormBody.put("uuid", environment.getUuid());
            parseFormBody.put("fingerprint", environment.getFingerprint());
            // The device id is sent with a fixed text prefix in front of it.
            parseFormBody.put("deviceId", " **need*q encrypt*qq" + environment.getDeviceId());
            parseFormBody.put("platform", environment.getPlatform());
            parseFormBody.put("app", environment.getApp());
            parseFormBody.put("appVersion", environment.getAppVersion());
            parseFormBody.put("version", environment.getVersion());
            Location location = environment.getLocation();
            if (location != null) {
                // The value has the form latitude_longitude, so 31.2 and 121.5 give 31.2_121.5.
                String latitudePart = location.getLatitude() + "_";
                parseFormBody.put("location", latitudePart + location.getLongitude());
            }
            String cityId = environment.getCityId();
            // Only all-digit ids are sent: 10 is kept, while sh or -1 is dropped.
            if (!TextUtils.isEmpty(cityId) && TextUtils.isDigitsOnly(cityId)) {
                parseFormBody.put("cityId", cityId);
            }
            // Each utm_ field is added only when its value is non-empty, so empty environment
            // values leave the caller's own utm_ fields as they were.
            if (!TextUtils.isEmpty(environment.getUtmSource())) {
                parseFormBody.put("utm_source", environment.getUtmSource());
            }
            if (!TextUtils.isEmpty(environment.getUtmMedium())) {
                parseFormBody.put("utm_medium", environment.getUtmMedium());
            }
            if (!TextUtils.isEmpty(environment.getUtmTerm())) {
                parseFormBody.put("utm_term", environment.getUtmTerm());
            }
            if (!TextUtils.isEmpty(environment.getUtmContent())) {
                parseFormBody.put("utm_content", environment.getUtmContent());
            }
            if (!TextUtils.isEmpty(environment.getUtmCampaign())) {
                parseFormBody.put("utm_campaign", environment.getUtmCampaign());
            }
        }
        return FormBodyUtils.buildFormBody(parseFormBody);
    }

    @Override // com.sankuai.meituan.retrofit2.Interceptor
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "9dfaa4dc26beb0d0f8f1385705bd952d", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, RawResponse.class)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "9dfaa4dc26beb0d0f8f1385705bd952d", new Class[]{Interceptor.Chain.class}, RawResponse.class);
        }
        Request request = chain.request();
        RequestBody body = addCommonParams(request.body());
        // The original request is left unchanged; a copy with the rewritten body is sent down the
        // chain.
        return chain.proceed(request.newBuilder().body(body).build());
    }
}
