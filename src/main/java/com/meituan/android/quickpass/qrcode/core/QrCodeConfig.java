/*
 * Abstract configuration that a host app subclasses to supply QR bitmaps and the user, device,
 * location, channel and session values it knows. Concrete methods give defaults for URLs, scheme,
 * platform and version, and return empty strings for optional fields. The derived getters near the
 * end forward to the abstract ones, so overriding an abstract getter also changes its derived
 * value. The networking code reads getQuickPassUrl, getSessionToken and useNpayInterceptor through
 * QRPayManager.getEnvironment().
 */
package com.meituan.android.quickpass.qrcode.core;

import android.graphics.Bitmap;
import android.location.Location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class QrCodeConfig {
    /**
     * Static hook that every PatchProxy check in this class receives; when PatchProxy reports a
     * replacement, accessDispatch runs it instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QrCodeConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d284e5efe19ea6beb4faf3208cb2383", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d284e5efe19ea6beb4faf3208cb2383", new Class[0], Void.TYPE);
        }
    }

    public abstract Bitmap createQrBitmap(String data, int width, int height);

    public abstract Bitmap createQrBitmapAlt(String data, int width, int height);

    public abstract String getAppKey();

    public abstract String getChannel();

    public abstract String getCityId();

    public abstract String getDeviceId();

    public abstract String getDeviceUuid();

    public abstract Location getLocation();

    public abstract String getPhone();

    public abstract String getSessionToken();

    public abstract String getUserId();

    public abstract String getVersionName();

    /**
     * Reads QRPayManager.defaultScheme at call time, so a later change to that static field shows
     * up on the next call.
     */
    public String getDefaultScheme() {
        return QRPayManager.defaultScheme;
    }

    /**
     * These optional defaults return an empty string rather than null, so callers can concatenate
     * or compare them without a null check.
     */
    public String getReferer() {
        return "";
    }

    /**
     * RetrofitHolder uses this as the base URL of its shared Retrofit, which is built once, so an
     * override made after that build has no effect until RetrofitHolder.reset.
     */
    public String getQuickPassUrl() {
        return "https://quickpass.meituan.com";
    }

    public String getNpayUrl() {
        return "https://npay.meituan.com";
    }

    /**
     * QrCallFactory reads this once while building its OkHttp client: true adds OkCandyInterceptor
     * and PayNetInterceptor as application interceptors, and false adds OkCandyInterceptor only as
     * a network interceptor.
     */
    public boolean useNpayInterceptor() {
        return false;
    }

    public String getOrderId() {
        return "";
    }

    public String getUserAgent() {
        return "";
    }

    public String getAppSecret() {
        return "";
    }

    public String getExtraHeader() {
        return "";
    }

    // Common request fields read by CommonParamsInterceptor, derived from the values above.
    public String getToken() {
        // Overriding getSessionToken changes this value too. Overriding only getToken leaves the
        // token that QrEnvProvider hands to PayInterceptor unchanged, because that token is read
        // through getSessionToken directly.
        return getSessionToken();
    }

    public String getUuid() {
        return getDeviceUuid();
    }

    public String getFingerprint() {
        return "";
    }

    public String getPlatform() {
        return "android";
    }

    public String getApp() {
        return getAppKey();
    }

    public String getAppVersion() {
        return getVersionName();
    }

    /**
     * Returns QRPayManager.sdkVersion, unlike getAppVersion, which forwards the host's
     * getVersionName.
     */
    public String getVersion() {
        return QRPayManager.sdkVersion;
    }

    public String getUtmSource() {
        return getChannel();
    }

    public String getUtmMedium() {
        return "";
    }

    public String getUtmTerm() {
        return "";
    }

    public String getUtmContent() {
        return "";
    }

    public String getUtmCampaign() {
        return "";
    }
}
