/*
 * Answers the QR quick pass module's questions from static app state. DeviceInfo gives the device
 * and app identity and the location, UserSession gives the signed-in user, PayBaseConfig's
 * provider gives the fingerprint and ConfigManager gives the hosts. Nothing is cached in this
 * class. The context is kept only to look up ConfigManager, and code images are drawn by
 * BarcodeUtils at the size the module requests.
 */
package com.sankuai.conch.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.google.zxing.BarcodeFormat;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.quickpass.qrcode.core.QrCodeConfig;
import com.meituan.passport.pojo.User;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.util.BarcodeUtils;
import com.sankuai.configuration.ConfigManager;

/**
 * Supplies the QR quick pass module (QRCodeSdk) with this app's identity, signed-in user, code
 * images and hosts; like ConchPayAppConfig, every getter reads the current values.
 */
public class ConchQrCodeConfig extends QrCodeConfig {
    private final Context context;

    public ConchQrCodeConfig(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap createQrBitmap(String data, int width, int height) {
        return BarcodeUtils.generateBarcode(data, BarcodeFormat.QR_CODE, width, height);
    }

    @Override
    public Bitmap createQrBitmapAlt(String data, int width, int height) {
        // The alternative image is a one-dimensional CODE_128 barcode of the same data, where the
        // primary one is a QR code.
        return BarcodeUtils.generateBarcode(data, BarcodeFormat.CODE_128, width, height);
    }

    @Override
    public String getAppKey() {
        return DeviceInfo.appName;
    }

    @Override
    public String getChannel() {
        return DeviceInfo.channel;
    }

    @Override
    public String getCityId() {
        // String.valueOf turns the stored city id into text whatever its type.
        return String.valueOf(DeviceInfo.cityId);
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.deviceId;
    }

    @Override
    public String getDeviceUuid() {
        return DeviceInfo.getDeviceKey();
    }

    @Override
    public Location getLocation() {
        // A new Location with an empty provider name is built on each call from the stored
        // coordinates; it carries no time or accuracy.
        Location location = new Location("");
        location.setLatitude(DeviceInfo.latitude);
        location.setLongitude(DeviceInfo.longitude);
        return location;
    }

    @Override
    public String getPhone() {
        User user = UserSession.getUser();
        // Gives "" rather than null when no user is signed in or the user has no mobile number.
        return user == null || user.mobile == null ? "" : user.mobile;
    }

    @Override
    public String getSessionToken() {
        return UserSession.getToken();
    }

    @Override
    public String getUserId() {
        return UserSession.getUserId();
    }

    /** The device fingerprint that the pay config gives. */
    @Override
    public String getFingerprint() {
        return PayBaseConfig.getProvider().getDeviceFingerprint();
    }

    @Override
    public String getVersionName() {
        return DeviceInfo.versionName;
    }

    /** The QR code host that the host config screen saves. */
    @Override
    public String getQuickPassUrl() {
        return ConfigManager.getConfigManager(context).getQrcodeConfig().getCurrentEnv();
    }

    @Override
    public String getNpayUrl() {
        // The pay host is looked up in ConfigManager on each call, so a host change applies to the
        // next request.
        return ConfigManager.getConfigManager(context).getPayHost();
    }
}
