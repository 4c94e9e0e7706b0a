/*
 * Supplies the payment library's PayAppConfig with this app's environment: server host, device and
 * user identifiers, location, theme, barcode and QR images, event reporting, image loading and a
 * passport service. Most values are read on each call from static DeviceInfo fields, UserSession,
 * ConfigManager or PortmMockConfig, so the object keeps no copy of them. The only state held here
 * is the Context and one reused Location, both set by the constructor. The methods that read the
 * context field depend on the constructor having stored it. Most methods first call
 * PatchProxy.isSupport; when it returns true they return the result of PatchProxy.accessDispatch
 * and skip their own body.
 */
package com.sankuai.conch.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.google.zxing.BarcodeFormat;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paybase.support.FingerprintSupport;
import com.meituan.android.paybase.image.ImageLoader;
import com.meituan.android.paycommon.lib.config.PayAppConfig;
import com.meituan.android.payimage.glide.GlideImageLoader;
import com.meituan.android.paypassport.PassportLoginGateway;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.fingerprint.FingerprintInfoProvider;
import com.sankuai.common.stats.StatsManager;
import com.sankuai.common.util.BarcodeUtils;
import com.sankuai.conch.R;
import com.sankuai.configuration.ConfigManager;
import com.sankuai.configuration.portm.PortmMockConfig;

import java.util.HashMap;
import java.util.Map;

public class ConchPayAppConfig extends PayAppConfig {

    /**
     * Static hook passed to every PatchProxy check in this class; nothing in this class assigns
     * it, and the checks use it to decide whether a method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context captured by the constructor and read by getServerUrl, getWeixinKey, isPortmEnabled
     * and getPortmKey; createImageLoader uses the inherited getContext() instead.
     */
    private Context context;
    //地理位置
    private Location location;

    public ConchPayAppConfig(Context context) {
        super();
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ad7938167372d2e60df0883a10f8b330", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ad7938167372d2e60df0883a10f8b330", new Class[]{Context.class}, void.class);
            return;
        }
        // One Location is made here and reused: getLocation overwrites its latitude and longitude
        // on each call and returns this same object.
        location = new Location("");
        this.context = context;
    }

    @Override
    public Bitmap generateBarcode(final String content, final int width, final int height) {
        if (PatchProxy.isSupport(new Object[]{content, width, height}, this, changeQuickRedirect, false, "a1ddede2c21163a3db3f164c3ba0ffaa", 4611686018427387904L, new Class[]{String.class, int.class, int.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{content, width, height}, this, changeQuickRedirect, false, "a1ddede2c21163a3db3f164c3ba0ffaa", new Class[]{String.class, int.class, int.class}, Bitmap.class);
        }
        // Both image methods share BarcodeUtils.generateBarcode and differ only in format,
        // CODE_128 here and QR_CODE in generateQrCode; width and height pass through unchanged.
        return BarcodeUtils.generateBarcode(content, BarcodeFormat.CODE_128, width, height);
    }

    @Override
    public void reportEvent(final long time, final String bid, final int level, final int state, final int firedCount,
            final int executedCount, final int frameCount, final int fps, final String lab) {
        if (PatchProxy.isSupport(new Object[]{time, bid, level, state, firedCount, executedCount, frameCount, fps, lab}, this, changeQuickRedirect, false, "67d602aac9233cc08adec9ea8cbc6d75", 4611686018427387904L, new Class[]{long.class, String.class, int.class, int.class, int.class, int.class, int.class, int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{time, bid, level, state, firedCount, executedCount, frameCount, fps, lab}, this, changeQuickRedirect, false, "67d602aac9233cc08adec9ea8cbc6d75", new Class[]{long.class, String.class, int.class, int.class, int.class, int.class, int.class, int.class, String.class}, void.class);
            return;
        }
        // Forwards all nine arguments, in the same order, to StatsManager.reportPv; nothing is
        // filtered or changed here.
        StatsManager.getInstance().reportPv(time, bid, level, state, firedCount, executedCount, frameCount, fps, lab);
    }

    @Override
    public Bitmap generateQrCode(final String content, final int width, final int height) {
        if (PatchProxy.isSupport(new Object[]{content, width, height}, this, changeQuickRedirect, false, "c6950c2724d02f9841b86cef06f838d8", 4611686018427387904L, new Class[]{String.class, int.class, int.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{content, width, height}, this, changeQuickRedirect, false, "c6950c2724d02f9841b86cef06f838d8", new Class[]{String.class, int.class, int.class}, Bitmap.class);
        }
        return BarcodeUtils.generateBarcode(content, BarcodeFormat.QR_CODE, width, height);
    }

    @Override
    public String getServerUrl() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3477c66e3e7ca2dee7aa2815f358eab3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3477c66e3e7ca2dee7aa2815f358eab3", new Class[0], String.class);
        }
        // The configured pay host from ConfigManager is used unless DeviceInfo.useDefaultHost is
        // set, in which case the fixed default URL below is returned.
        if (!DeviceInfo.useDefaultHost) {
            return ConfigManager.Companion.getInstance(this.context).getPayHost();
        }
        return "https://pay.service.example";
    }

    @Override
    public Map<Key, Integer> getThemeStyles() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d761b748f892245279518f0c930edde6", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map<Key, Integer>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d761b748f892245279518f0c930edde6", new Class[0], Map.class);
        }
        // A fresh map is built on every call, holding only Key.THEME mapped to R.style.AppTheme,
        // so a caller that changes the returned map does not affect later calls.
        Map<Key, Integer> styles = new HashMap<>();
        styles.put(Key.THEME, R.style.AppTheme);
        return styles;
    }

    @Override
    public String getAppId() {
        // This getter and the other one-line getters that skip the PatchProxy check return a
        // static DeviceInfo field as it stands at call time; nothing is cached in this object.
        return DeviceInfo.channel;
    }

    @Override
    public String getAppSecret() {
        return DeviceInfo.platform;
    }

    @Override
    public String getSignKey() {
        return DeviceInfo.osVersion;
    }

    @Override
    public Location getLocation() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "63f9f729422425df38bc44a8ea403ca7", 4611686018427387904L, new Class[0], Location.class)) {
            return (Location) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "63f9f729422425df38bc44a8ea403ca7", new Class[0], Location.class);
        }
        // Because the same instance is returned each time, a caller holding an earlier result sees
        // its coordinates change when getLocation is called again.
        location.setLatitude(DeviceInfo.latitude);
        location.setLongitude(DeviceInfo.longitude);
        return location;
    }

    @Override
    public String getCityId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3e8d3c06eb07a3f0ac2a727c88317902", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3e8d3c06eb07a3f0ac2a727c88317902", new Class[0], String.class);
        }
        // String.valueOf turns the stored city id into text, so an id of 10 is returned as "10".
        return String.valueOf(DeviceInfo.cityId);
    }

    @Override
    public String getAppName() {
        return DeviceInfo.appName;
    }

    @Override
    public String getDeviceId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "bb129b86da25042c345a8e011ee40b3d", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "bb129b86da25042c345a8e011ee40b3d", new Class[0], String.class);
        }
        return DeviceInfo.deviceId;
    }

    @Override
    public String getUserId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e7d86c5f64fc7bcc9ec0f36272445d55", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e7d86c5f64fc7bcc9ec0f36272445d55", new Class[0], String.class);
        }
        return UserSession.getUserId();
    }

    @Override
    public String getChannelName() {
        return DeviceInfo.appName;
    }

    @Override
    public String getAppScheme() {
        return DeviceInfo.versionName;
    }

    @Override
    public int getAppType() {
        return DeviceInfo.versionCode;
    }

    @Override
    public String getUserAgent() {
        return DeviceInfo.tag;
    }

    @Override
    public String getDeviceFingerprint() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ce10bed76cd4e5b05beffd8d9c6d2fa9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ce10bed76cd4e5b05beffd8d9c6d2fa9", new Class[0], String.class);
        }
        // The FingerprintInfoProvider singleton is handed to MTGuard.deviceFingerprintData, and
        // the string it produces is returned as is.
        return MTGuard.deviceFingerprintData(FingerprintInfoProvider.getInstance());
    }

    @Override
    public String getUuid() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ad19dab857d9664c5980f1317559c468", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ad19dab857d9664c5980f1317559c468", new Class[0], String.class);
        }
        // The value comes from UserSession.getToken rather than from DeviceInfo.
        return UserSession.getToken();
    }

    @Override
    public String getWeixinKey() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "326806ddf5f8ea2dc64d146572f89e08", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "326806ddf5f8ea2dc64d146572f89e08", new Class[0], String.class);
        }
        // Loaded from the string resource R.string.weixin_key through the stored context on each
        // call.
        return context.getString(R.string.weixin_key);
    }

    @Override
    public boolean isPortmEnabled() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fe632821c9322638a11e772bbf4aaa51", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fe632821c9322638a11e772bbf4aaa51", new Class[0], boolean.class);
        }
        // Both Portm methods go through the same PortmMockConfig.keys.getInstance() object and
        // pass the stored context, so the flag and the key come from one source.
        return PortmMockConfig.keys.getInstance().isEnabled(context);
    }

    @Override
    public String getPortmKey() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "bff76d1bfad759bba6219dfa79254596", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "bff76d1bfad759bba6219dfa79254596", new Class[0], String.class);
        }
        return PortmMockConfig.keys.getInstance().getKey(context);
    }

    @Override
    public ImageLoader createImageLoader() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e73989aa0db53b107fc1f01c49ba3f6b", 4611686018427387904L, new Class[0], ImageLoader.class)) {
            return (ImageLoader) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e73989aa0db53b107fc1f01c49ba3f6b", new Class[0], ImageLoader.class);
        }
        // A new GlideImageLoader is created on every call, built from the inherited getContext()
        // rather than the context field.
        return new GlideImageLoader(getContext());
    }

    @Override
    public FingerprintSupport createPassportService() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1b3dac5915a5e1153eb242dbf7707023", 4611686018427387904L, new Class[0], FingerprintSupport.class)) {
            return (FingerprintSupport) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1b3dac5915a5e1153eb242dbf7707023", new Class[0], FingerprintSupport.class);
        }
        // A new PassportLoginGateway is returned on each call, typed as FingerprintSupport as the
        // override requires.
        return new PassportLoginGateway();
    }
}
