package com.sankuai.conch.application;

import android.app.Application;
import android.content.Context;

import com.dianping.codelog.CodeLog;
import com.dianping.networklog.LogConfig;
import com.dianping.picasso.cache.PicassoJSCacheManager;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paycommon.lib.utils.OkHttpDownloader;
import com.dianping.titans.js.JsBridgeHandlerHolder;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.DefaultEnvironment;
import com.meituan.android.quickpass.manage.lib.hce.HceInitializer;
import com.meituan.android.quickpass.qrcode.QRCodeSdk;
import com.meituan.android.yoda.config.AppConfig;
import com.meituan.passport.AccountManager;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.push.PushInitializer;
import com.sankuai.common.webview.WebViewJsHandler;
import com.sankuai.configuration.ConfigManager;
import com.sankuai.ehwebview.EhWebViewManager;

/**
 * The app's Application: keeps the contexts that static helpers read and sets up the libraries
 * before the first screen.
 */
public class ConchApplication extends Application {
    public static Context appContext;
    public static Context context;
    public static AccountManager passportManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        context = this;
        PayBaseConfig.init(this, new ConchPayAppConfig(this));
        passportManager = AccountManager.getInstance(this);
        EhWebViewManager.getInstance().init(this);
        JsBridgeHandlerHolder.setHandler(new WebViewJsHandler(this));
        LogConfig.init(this);
        // the code log prints its lines when this app is debuggable
        CodeLog.init(this);
        // dynamic layouts (PicassoView) fetch their scripts through this downloader
        PicassoJSCacheManager.init(this, new OkHttpDownloader());
        // quick pass: the HCE card manager and the QR pay module; their auth errors ask for login
        HceInitializer.init(this);
        QRCodeSdk.initSdk(this, (activity, code, message) -> UserSession.startLoginActivity(activity), new ConchQrCodeConfig(this));
        // push binds the device and hands the app its token (DeviceInfo.pushId)
        PushInitializer.initPush(this);
        // crash, ANR and page load statistics (IndexFragment records its load times)
        // with the device's uuid as it is when a report is made (a first start fetches it later)
        PerformanceManager.start(this, new DefaultEnvironment(this, DeviceInfo.appName, null, DeviceInfo.channel, DeviceInfo.appName) {
            @Override
            public String getUuid() {
                return DeviceInfo.getDeviceKey();
            }
        });
        // verification (yoda) asks the passport host that the host config screen chose
        AppConfig.getInstance().setHostProvider(() -> DeviceInfo.useDefaultHost ? null : ConfigManager.getConfigManager(this).getPassportConfig().getCurrentEnv());
    }
}
