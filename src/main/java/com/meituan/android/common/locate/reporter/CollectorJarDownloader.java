/*
 * Downloads a collector jar from a URL stored in the config preferences and saves it at a fixed
 * path under the app's files directory. fetchNewJar checks its inputs, and for background requests
 * also checks for Wi-Fi. It then uses HttpClient when LocationInfoReporter provides one and
 * HttpURLConnection otherwise, running the transfer on a new thread either way. The result goes
 * back through the caller's Handler: a message with what 0 on success, or downloadFail (6) on any
 * failure. needUpdateJar compares stored update timestamps and the local file size to decide
 * whether a fetch is due.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.meituan.android.common.locate.provider.ApplicationInfos;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 网络上获取jar包的工具类
 */
public class CollectorJarDownloader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Base name of the stored jar; getCollectorFile appends the .jar extension.
     */
    public static final String COLLECT_JAR_NAME = "collectReport";
    /**
     * Message.what sent to the caller's Handler on failure. Success sends a message from
     * obtainMessage(), whose what is left at 0.
     */
    public static final int downloadFail = 6;

    public CollectorJarDownloader() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, false, "02ad00a379c950fe08d59ee994924ad8",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "02ad00a379c950fe08d59ee994924ad8",
                    new Class[0], Void.TYPE);
        }
    }

    /**
     * 后台下载时，需要判断当前是不是wifi连接
     */
    public static void fetchNewJar(Context context, Handler handler, boolean isBackground) {
        if (PatchProxy.isSupport(new Object[]{context, handler, new Byte(isBackground ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "97468af63d8066e57dfd1e8abfc3e971",
                4611686018427387904L, new Class[]{Context.class, Handler.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, handler, new Byte(isBackground ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, "97468af63d8066e57dfd1e8abfc3e971",
                    new Class[]{Context.class, Handler.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With no context or no handler the method does nothing and sends no message, so the
        // caller gets no callback at all.
        if (context == null || handler == null) {
            return;
        }
        // Foreground requests skip the Wi-Fi check. A background request on a non-Wi-Fi network
        // reports downloadFail at once without touching the network.
        if (isBackground && !LocationUtils.isWifiConnected(context)) {
            LogUtils.d("CollectorJarDownloader isBackgroud isWifiConnected is false");
            handler.sendEmptyMessage(downloadFail);
            return;
        }
        LogUtils.d("CollectorJarDownloader start fetchNewJar");
        if (LocationInfoReporter.getThreadSafeClient() == null) {// 没有httpClient,使用httpUrlconnection
            LogUtils.d("CollectorJarDownloader start by HttpUrlConnection");
            downloadNewJarByConnection(context, handler);
        } else {
            LogUtils.d("CollectorJarDownloader start by HttpClient");
            // The worker thread fetches the client again from LocationInfoReporter rather than
            // receiving the one checked here.
            downloadNewJarByClient(context, handler);
        }
    }

    private static void downloadNewJarByClient(final Context context, final Handler handler) {
        if (PatchProxy.isSupport(new Object[]{context, handler}, null,
                changeQuickRedirect, true, "10bd687a2bad52df1da87c3e1bae9b3f",
                4611686018427387904L, new Class[]{Context.class, Handler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, handler}, null,
                    changeQuickRedirect, true, "10bd687a2bad52df1da87c3e1bae9b3f",
                    new Class[]{Context.class, Handler.class}, Void.TYPE);
            return;
        }
        // Network I/O runs off the calling thread. The Handler delivers the result on the thread
        // of its own looper.
        Thread thread = new Thread() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this,
                        changeQuickRedirect, false, "9acc9d852b7a91a0b939ff3b94386530",
                        4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, false, "9acc9d852b7a91a0b939ff3b94386530",
                            new Class[0], Void.TYPE);
                    return;
                }
                // An anonymous Thread built without a Runnable has an empty super.run(), so this
                // call has no effect.
                super.run();
                HttpClient httpClient = LocationInfoReporter.getThreadSafeClient();
                HttpResponse response;
                try {
                    // createDownloadUrl returns null when the URL can't be built. url.toString()
                    // then throws, and the catch below turns that into downloadFail.
                    URL url = createDownloadUrl(context);
                    LogUtils.d("CollectorJarDownloader fetch new Jar from " + url.toString());
                    HttpGet jarHt = new HttpGet(url.toString());
                    response = httpClient.execute(jarHt);
                    StatusLine statusLine = response.getStatusLine();
                    // Only status 200 counts as success. For any other status the entity is
                    // consumed, which releases the connection back to the HttpClient, and
                    // downloadFail is sent.
                    if (statusLine.getStatusCode() == 200) {
                        InputStream inputStream = response.getEntity().getContent();
                        // writeJarToFile rethrows write errors as RuntimeException, which lands in
                        // the catch below, so the success message is sent only after the whole
                        // body is on disk.
                        writeJarToFile(context, inputStream);
                        Message message = handler.obtainMessage();
                        handler.sendMessage(message);
                    } else {
                        LogUtils.d("CollectorJarDownloader HttpClient return status code is: " + statusLine.getStatusCode());
                        if (response.getEntity() != null) {
                            response.getEntity().consumeContent();
                        }
                        handler.sendEmptyMessage(downloadFail);
                    }
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                    handler.sendEmptyMessage(downloadFail);
                }
            }
        };
        thread.start();

    }

    private static void downloadNewJarByConnection(final Context context, final Handler handler) {
        if (PatchProxy.isSupport(new Object[]{context, handler}, null,
                changeQuickRedirect, true, "b8eb909c2ccc108c0113989a40a3ea7c",
                4611686018427387904L, new Class[]{Context.class, Handler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, handler}, null,
                    changeQuickRedirect, true, "b8eb909c2ccc108c0113989a40a3ea7c",
                    new Class[]{Context.class, Handler.class}, Void.TYPE);
            return;
        }
        Thread thread = new Thread() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this,
                        changeQuickRedirect, false, "f72f5777b67f3dd12e3332e2749f6fcb",
                        4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, false, "f72f5777b67f3dd12e3332e2749f6fcb",
                            new Class[0], Void.TYPE);
                    return;
                }
                super.run();
                InputStream is;
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = createDownloadUrl(context);
                    httpURLConnection = (HttpURLConnection) url
                            .openConnection();
                    LogUtils.d("CollectorJarDownloader fetch new Jar from " + url.toString());
                    // 15-second limit for opening the connection. getInputStream below connects
                    // and throws on failure, which the catch reports as downloadFail.
                    httpURLConnection.setConnectTimeout(15 * 1000);
                    is = httpURLConnection.getInputStream();
                    // 将is里的内容写到jar文件中
                    writeJarToFile(context, is);
                    // The finally block disconnects again; that call is the one that covers the
                    // paths where an exception was thrown first.
                    httpURLConnection.disconnect();
                    Message message = handler.obtainMessage();
                    handler.sendMessage(message);
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                    handler.sendEmptyMessage(downloadFail);
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * 将输入流写到jar文件里
     *
     * @param is jar包的inputstream
     */
    private static void writeJarToFile(Context context, InputStream is) {
        if (PatchProxy.isSupport(new Object[]{context, is}, null,
                changeQuickRedirect, true, "b13c066710476126b94021aee0520868",
                4611686018427387904L, new Class[]{Context.class, InputStream.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, is}, null,
                    changeQuickRedirect, true, "b13c066710476126b94021aee0520868",
                    new Class[]{Context.class, InputStream.class}, Void.TYPE);
            return;
        }
        FileOutputStream fos = null;
        try {
            // Opening a FileOutputStream truncates any existing jar, so a new download overwrites
            // the old file in place. getCollectorFile creates the parent directories.
            fos = new FileOutputStream(getCollectorFile(context));
            byte[] buf = new byte[4096];
            int len;
            // Each read copies at most 4096 bytes until read returns -1. If every read fills the
            // buffer, a 10,000-byte body takes reads of 4096, 4096 and 1808 bytes.
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, len);
            }
            // These explicit closes let close errors reach the catch. The finally block then
            // closes both streams again quietly, which also covers the paths where an exception
            // came first.
            fos.close();
            is.close();
        } catch (Exception e) {
            LogUtils.d("Write Jar to file error");
            // Wrapped as an unchecked exception so the download thread's catch reports
            // downloadFail.
            throw new RuntimeException(e);
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
        }
    }

    /**
     * Swallows close failures so cleanup in finally never replaces the outcome already decided. A
     * null argument is ignored.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            LogUtils.d("Close stream error");
        }
    }

    /**
     * 创建采集上传jar包的下载URL
     *
     * @return jar包下载URL
     */
    private static URL createDownloadUrl(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, "bb14f30077945ae8894577d794d1a8a1",
                4611686018427387904L, new Class[]{Context.class}, URL.class)) {
            return (URL) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, "bb14f30077945ae8894577d794d1a8a1",
                    new Class[]{Context.class}, URL.class);
        }
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        // The base address comes from repo_url_new. If the final string isn't a valid absolute
        // URL, new URL below throws and this method returns null.
        String jarUrlString = sharedPreferences.getString("repo_url_new", "");
        Uri uri = Uri.parse(jarUrlString);
        Uri.Builder builder = uri.buildUpon();
        LocationSDKInfos info = new LocationSDKInfos(context);
        // Adds the app package, SDK version and app version as query parameters, after any
        // parameters already present in the stored URL.
        builder.appendQueryParameter("appPackageName", info.getAppPackageName());
        builder.appendQueryParameter("locationSDKVersion", info.getSdkVersion());
        builder.appendQueryParameter("appVersion", info.getAppVersion());
        URL url = null;
        try {
            url = new URL(builder.build().toString());
        } catch (Exception e) {
            LogUtils.d("Create download URL error");
        }
        return url;
    }

    /**
     * 获取采集上传jar文件
     */
    public static File getCollectorFile(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, "1cec78c4a9f1aa33c937e8ad59c53c18",
                4611686018427387904L, new Class[]{Context.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, "1cec78c4a9f1aa33c937e8ad59c53c18",
                    new Class[]{Context.class}, File.class);
        }
        // Each mkdir creates one level, so repo is created before report. The final path is
        // filesDir/repo/report/collectReport.jar.
        File parent = new File(context.getFilesDir(), "repo");
        if (!parent.exists()) {
            parent.mkdir();
        }
        File child = new File(parent, "report");
        if (!child.exists()) {
            child.mkdir();
        }
        return new File(child, COLLECT_JAR_NAME + ".jar");
    }

    /**
     * 检查sharedPreferences中lastUpdateTime(最后一次jar包成功更新的时间，默认为0)
     * 以及update_time(最新jar包更新时间，如果没有，默认为0),然后本地jar包lenght，
     * 如果为0，或者lastUpdateTime<updateTime，jar包更新
     */
    public static boolean needUpdateJar(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null,
                changeQuickRedirect, true, "6e388d4fe2415e24d3e77340d62325cb",
                4611686018427387904L, new Class[]{Context.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, true, "6e388d4fe2415e24d3e77340d62325cb",
                    new Class[]{Context.class}, boolean.class);
        }
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        // Both timestamps default to 0 when absent. With no stored values, only an empty or
        // missing jar triggers an update.
        final long updateTime = sharedPreferences.getLong("update_time", 0);
        final long lastJarUpdateTime = sharedPreferences.getLong("last_update_time", 0);
        boolean result;
        // A missing file has length 0, so an update is due until a jar has been written. Example:
        // last_update_time 100 and update_time 200 gives true; equal values with a non-empty jar
        // give false.
        if (getCollectorFile(context).length() <= 0 || lastJarUpdateTime < updateTime) {
            //jar包长度为0或者jar包最后一次成功更新时间小于新jar包更新时间
            LogUtils.d("CollectorJarDownloader " + getCollectorFile(context).length() + " lastJarUpdateTime: " + lastJarUpdateTime + " updateTime: " + updateTime);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Holds the app identity and SDK version that createDownloadUrl sends as query parameters.
     */
    public static class LocationSDKInfos {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String appVersion;
        public String appPackageName;
        public String sdkVersion;

        public LocationSDKInfos(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this,
                    changeQuickRedirect, false, "d34b8be6e695eb10ed394cb08c965d59",
                    4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this,
                        changeQuickRedirect, false, "d34b8be6e695eb10ed394cb08c965d59",
                        new Class[]{Context.class}, Void.TYPE);
                return;
            }
            // With a null context, or when ApplicationInfos returns null, all three fields stay
            // null.
            if (context == null) {
                return;
            }
            ApplicationInfos applicationInfos = ApplicationInfos.getInstance(context);
            if (applicationInfos != null) {
                // The package name and version are copied from ApplicationInfos' platformName and
                // platformVersion fields.
                appPackageName = applicationInfos.platformName;
                appVersion = applicationInfos.platformVersion;
                // The SDK version is a constant in code, set only when ApplicationInfos is
                // available.
                sdkVersion = "0.2.6_8.6";
            }
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getSdkVersion() {
            if (PatchProxy.isSupport(new Object[0], this,
                    changeQuickRedirect, false, "d086db2adf6c08c4b629fac4a1863f59",
                    4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false, "d086db2adf6c08c4b629fac4a1863f59",
                        new Class[0], String.class);
            }
            // Logs the value on every call, so each download URL that is built also writes it to
            // the log.
            LogUtils.d("sdkVersion :" + sdkVersion);
            return sdkVersion;
        }
    }
}
