// Stand-in for the app-update library (not the product's code): asks the update server for the
// newest version and reports the download states to the app; it downloads and installs nothing.
package com.meituan.android.uptodate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.meituan.android.uptodate.model.VersionInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class UpdateManager {
    /** Download states handed to the StatusCallback. */
    public static final int STATUS_DOWNLOADED = 2;
    public static final int STATUS_SHOW_INFO = 3;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_DOWNLOAD_END = 5;

    /** The answer of a version check; null when the server could not be asked. */
    public interface CheckCallback {
        void onResult(VersionInfo versionInfo);
    }

    public interface StatusCallback {
        void onStatus(int status, VersionInfo versionInfo);

        void onProgress(long total, long current);

        /** False stops the update: the package is not the app's own. */
        boolean checkSignature();
    }

    private static UpdateManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private StatusCallback statusCallback;
    private VersionInfo pending;
    private boolean debug;

    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /** The update server, from the "uptodate.host" setting; null leaves checks unanswered. */
    private static String host() {
        return System.getProperty("uptodate.host");
    }

    /** The channel the app was built for, from its "channel" meta-data; "" when none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("channel");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    public UpdateManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void setStatusCallback(StatusCallback callback) {
        this.statusCallback = callback;
    }

    public void checkVersion(final int versionCode, final String channel, final String appName, final long userId,
            final long requestTime, boolean silent, final CheckCallback callback) {
        final String host = host();
        new Thread(() -> {
            VersionInfo info = null;
            if (host != null) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(host + "/appupdate/check?versionCode=" + versionCode
                            + "&channel=" + URLEncoder.encode(String.valueOf(channel), "UTF-8")
                            + "&app=" + URLEncoder.encode(String.valueOf(appName), "UTF-8") + "&userId=" + userId).openConnection();
                    try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
                        info = new Gson().fromJson(scanner.useDelimiter("\\A").next(), VersionInfo.class);
                    }
                } catch (Exception e) {
                    info = null;
                }
            }
            final VersionInfo result = info;
            main.post(() -> callback.onResult(result));
        }).start();
    }

    /** Offers the version found: the app shows its details, unless the signature check fails. */
    public void download(VersionInfo versionInfo, String signature) {
        pending = versionInfo;
        if (statusCallback != null && statusCallback.checkSignature()) {
            statusCallback.onStatus(STATUS_SHOW_INFO, versionInfo);
        }
    }

    /** The user agreed: reports the download running, then done. */
    public void download(boolean silent, String deviceKey) {
        if (statusCallback == null) {
            return;
        }
        statusCallback.onStatus(STATUS_DOWNLOADING, pending);
        statusCallback.onProgress(100, 100);
        statusCallback.onStatus(STATUS_DOWNLOAD_END, pending);
        statusCallback.onStatus(STATUS_DOWNLOADED, pending);
    }

    public void downloadInBackground() {
    }

    public void cancelDownload() {
        pending = null;
    }

    /** Installing is the device's work; nothing happens here. */
    public void install(Activity activity) {
    }
}
