package com.meituan.android.paybase.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.meituan.android.paybase.image.ImageLoader;
import com.meituan.android.paybase.support.FingerprintSupport;
import com.meituan.android.paycommon.lib.config.CommonParams;

/**
 * What the host app tells the pay library: its server, identity, location and helper objects.
 * The app supplies it as a PayAppConfig (paycommon) registered with PayBaseConfig.init.
 */
public interface PayBaseProvider extends CommonParams {
    Context getContext();

    /** Base URL of the pay server, without a trailing slash. */
    String getServerUrl();

    String getAppId();

    String getAppSecret();

    String getSignKey();

    Location getLocation();

    String getCityId();

    String getAppName();

    String getAppVersion();

    String getOsVersion();

    String getDeviceId();

    String getUserId();

    String getChannelName();

    String getAppScheme();

    int getAppType();

    String getUserAgent();

    String getDeviceFingerprint();

    String getWeixinKey();

    boolean isPortmEnabled();

    String getPortmKey();

    ImageLoader getImageLoader();

    FingerprintSupport getPassportService();

    Bitmap generateBarcode(String content, int width, int height);

    Bitmap generateQrCode(String content, int width, int height);

    /** Extra data the host sends with an uploaded picture; none by default. */
    default String getUploadExtra() {
        return null;
    }

    void reportEvent(long time, String bid, int level, int state, int firedCount, int executedCount, int frameCount,
            int fps, String lab);
}
