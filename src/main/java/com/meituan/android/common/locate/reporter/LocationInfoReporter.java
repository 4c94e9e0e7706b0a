/*
 * Reports cached location data and fetches collector configuration over a shared static
 * HttpClient, and stores the user-consent flag and app id in SharedPreferences. Upload methods run
 * their network work in an AsyncTask. triggerUpdateConfig gates calls to startReportAlarm.
 * startReportAlarm runs one config download at a time on a worker thread, then posts a message to
 * a main-looper Handler that either clears the collector jar or starts collection on another
 * thread. Static flags, counters and the last-success time are shared by every instance and by the
 * static methods, so they persist across instances for the life of the process.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ReporterUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LocationInfoReporter {
    /**
     * Used only by reportGoogleLocationInfo; reportLocalFile posts to LOCATION_REPORT_URL instead.
     */
    public static final String LOCATION_REPORT_OLD_URL = "https://api.mobile.example/locate/v1/location/report";
    private static final String LOCATION_REPORT_URL = "https://api.mobile.example/locate/v1/sdk/locationreport?limit=1";

    /**
     * Preference key holding the wall-clock millis of the last config request that passed the
     * 6-hour gate in isTimeIntervalOK.
     */
    private static final String COLLECT_CONFIG_ITEM_START_TIME = "request_time";
    public static final String COLLECT_CONFIG_REQUEST_SHAREPREF = "collect_request_config";

    private static String TAG = "LocationInfoReporter ";
    /**
     * Static and shared by all instances: the last non-null client given to any constructor stays
     * in use, and every network method here depends on it being set.
     */
    private static HttpClient myHttpClient = null;

    // 记录下载的次数
    private static int downConfigTryCount = 0;

    /**
     * Must be non-null for the upload and setReportEnable paths, which read preferences and
     * network state through it.
     */
    private Context context;

    /**
     * Makes the first triggerUpdateConfig call in the process a no-op, so the first real config
     * attempt waits for a second trigger.
     */
    private static boolean isFirstTrigger = true;
    /**
     * elapsedRealtime of the last config download that got a non-null response; 0 means none has
     * succeeded yet in this process.
     */
    private static long lastTriggerTime = 0;

    /**
     * 是否正在更新配置
     */
    private static boolean configUpdating = false;

    /**
     * A null client leaves the existing static client in place rather than clearing it.
     */
    public LocationInfoReporter(Context context, HttpClient client) {
        this.context = context;
        if (client != null) {
            myHttpClient = client;
        }
    }

    public Context getCurrentContext() {
        return context;
    }

    public void clearLocationInfo() {

    }

    /**
     * Decides whether to start a config download. Until one succeeds (lastTriggerTime still 0) and
     * while downConfigTryCount is at most 3, it starts at once with no network check. After that
     * it needs 9 hours since the last success and a Wi-Fi connection. Example: a success at
     * elapsed time 1,000,000 ms blocks further downloads until 33,400,000 ms.
     */
    public void triggerUpdateConfig() {

        Context context = this.context;
        if (!LocationUtils.hasGPSDevice(context)) {
            LogUtils.d(TAG + "there are no gps module in the device");
            return;
        }
        // Flipping the flag here means only the first call is skipped; later calls fall through to
        // the time checks.
        if (isFirstTrigger) {
            isFirstTrigger = !isFirstTrigger;
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();
        LogUtils.d(TAG + "lastTriggerTime " + lastTriggerTime + " currentTime " + currentTime);
        // downConfigTryCount counts attempts started, not failures. After the fourth attempt with
        // no success, this branch is no longer taken; the else branch then compares against a
        // lastTriggerTime of 0, which passes the 9-hour check once elapsed time exceeds 9 hours.
        if (lastTriggerTime == 0 && downConfigTryCount <= 3) {
            startReportAlarm(context);
        } else {
            // 9 小时
            if (currentTime - lastTriggerTime < 32400000L) {
                LogUtils.d(TAG + "triggerUpdateConfig not 9 h");
                return;
            }
            if (!LocationUtils.isWifiConnected(this.context)) {
                LogUtils.d(TAG + "is not wifi");
                return;
            }
            startReportAlarm(context);
        }
    }

    /**
     * Uploads the cached location file in the background, only over Wi-Fi. The file is deleted
     * when reading it throws, when post throws, or when the server answers 200. It is kept if post
     * returns null, because post swallows its own exceptions, so a failed request is retried on a
     * later call. The response body is read only for logging.
     */
    public void reportLocalFile() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                if (LocationUtils.isWifiConnected(context)) {
                    File sendFile = ReporterUtils.getLocationInfoFile(context);
                    if (sendFile != null) {
                        String jsonStr = null;
                        try {
                            jsonStr = ReporterUtils.readFile(sendFile);
                        } catch (Throwable e) {
                            LogUtils.log(this.getClass(), e);
                            try {
                                ReporterUtils.delete(sendFile);
                            } catch (Throwable e2) {
                                LogUtils.log(this.getClass(), e2);
                            }
                            return null;
                        }
                        // An empty file is left on disk and nothing is sent.
                        if (TextUtils.isEmpty(jsonStr)) {
                            LogUtils.d("LocationInfoReporter reportLocalFile empty");
                            return null;
                        }
                        HttpResponse respones = null;
                        try {
                            respones = post(jsonStr);
                        } catch (Throwable e1) {
                            LogUtils.log(this.getClass(), e1);
                            try {
                                ReporterUtils.delete(sendFile);
                            } catch (Throwable e) {
                                LogUtils.log(this.getClass(), e);
                            }
                            return null;
                        }
                        LogUtils.d("LocationInfoReporter reportLocalFile respones " + respones);
                        if (respones != null) {
                            if (respones.getStatusLine().getStatusCode() == 200) {
                                ReporterUtils.delete(sendFile);
                            }
                            String response = null;
                            try {
                                response = EntityUtils.toString(respones.getEntity());
                                LogUtils.d("LocationInfoReporter reportLocalFile respones " + response);
                            } catch (Exception e) {
                                LogUtils.d("LocationInfoReporter reportLocalFile  response " + respones + " error " + e.getLocalizedMessage());
                                LogUtils.log(this.getClass(), e);
                            }
                        }
                    }
                }
                return null;
            }
        };
        try {
            // API levels up to 10 use plain execute(); later levels pass the thread-pool executor
            // explicitly so the task can run in parallel with other AsyncTasks.
            if (Build.VERSION.SDK_INT <= 10) {
                task.execute();
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            LogUtils.log(this.getClass(), ex);
        }
    }

    /**
     * Returns null on any exception, including when myHttpClient is null, so callers cannot tell a
     * network error from a missing client.
     */
    private HttpResponse post(String content) {
        HttpPost httpRequest = new HttpPost(LOCATION_REPORT_URL);
        HttpResponse respones = null;
        LogUtils.d("LocationInfoReporter LOCATION_REPORT_URL " + LOCATION_REPORT_URL);
        try {
            StringEntity se = new StringEntity(content, "UTF-8");
            httpRequest.setEntity(se);
            respones = myHttpClient.execute(httpRequest);
        } catch (Exception e) {
            LogUtils.d("LocationInfoReporter error post content " + content + " error " + e.getLocalizedMessage());
            LogUtils.log(this.getClass(), e);
        }
        return respones;
    }

    /**
     * Wraps the given JSON as the "response" field of a new object, with "source" set to "google"
     * and an empty "request", and posts it to the old report URL. The response entity is consumed
     * only so the connection is released; its content is ignored.
     */
    public void reportGoogleLocationInfo(final JSONObject json) {
        AsyncTask<Void, Void, Void> locSocketRequestAsyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                try {
                    JSONObject content = new JSONObject();

                    content.put("source", "google");

                    content.put("request", "");
                    content.put("response", json);

                    HttpPost httpRequest =
                            new HttpPost(LOCATION_REPORT_OLD_URL);
                    StringEntity se = new StringEntity(content.toString(), "UTF-8");
                    httpRequest.setEntity(se);
                    HttpResponse response = myHttpClient.execute(httpRequest);
                    if (response != null && response.getEntity() != null) {
                        response.getEntity().consumeContent();
                    }
                } catch (Exception e) {
                    LogUtils.log(this.getClass(), e);
                }
                return null;
            }
        };
        try {
            if (Build.VERSION.SDK_INT <= 10) {
                locSocketRequestAsyncTask.execute();
            } else {
                locSocketRequestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            LogUtils.log(this.getClass(), ex);
        }
    }

    /**
     * Returns the same static client as getHttpClient; both are null until a constructor receives
     * a non-null client.
     */
    public static HttpClient getThreadSafeClient() {
        return myHttpClient;
    }

    public static HttpClient getHttpClient() {
        return myHttpClient;
    }

    /**
     * 所有定位更新请求只能串行.更新频率的配置用SharedPreferences
     */
    public synchronized static void startReportAlarm(Context context) {
        if (configUpdating) {
            LogUtils.d(TAG + "configUpdating");
            return;
        }
        // Counted before the request runs, so doConfigRequest sees 1 on the very first attempt in
        // the process.
        downConfigTryCount++;
        LogUtils.d(TAG + "downConfigTryCount : " + downConfigTryCount);
        configUpdating = true;
        CollectorJarManager.getInstance(context.getApplicationContext());
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Bound to the main looper, so handleMessage runs on the UI thread; collection
                    // is started on a new thread to keep that work off it.
                    Handler handler = new Handler(context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                CollectorJarManager loader = CollectorJarManager.getInstance();
                                if (loader == null) {
                                    return;
                                }
                                SharedPreferences configPref = ConfigCenter.getConfigSharePreference(context);
                                boolean shouldClear = false;
                                if (configPref != null) {
                                    // A stored true value is a one-shot request: it is reset to
                                    // false before the jar is cleared, so the next message starts
                                    // collection instead.
                                    shouldClear = configPref.getBoolean("clear_collector_jar", false);
                                }
                                if (shouldClear) {
                                    LogUtils.d("LocationInfoReporter clear jar");
                                    configPref.edit().putBoolean("clear_collector_jar", false).apply();
                                    loader.clearCollectorJar();
                                } else {
                                    ConfigCenter.checkIsTestUrl(context);
                                    new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                LogUtils.d(TAG + "startCollectForground");
                                                loader.startCollectForground();
                                            } catch (Exception e) {
                                                LogUtils.log(this.getClass(), e);
                                            }
                                        }
                                    }).start();
                                }
                            } catch (Exception e) {
                                LogUtils.log(this.getClass(), e);
                            }
                        }
                    };
                    // When the persisted 6-hour gate fails, no request is made, but the message is
                    // still sent, so the clear-or-start step runs on every call.
                    if (isTimeIntervalOK(context)) {
                        doConfigRequest(context, handler);
                    }
                    handler.sendEmptyMessage(6);
                } catch (Exception e) {
                    LogUtils.log(this.getClass(), e);
                }
                // Runs even after an exception, because the catch above does not return; this
                // releases the lock for the next startReportAlarm call.
                configUpdating = false;
            }
        }).start();
    }

    /**
     * 下载采集配置，更新配置并刷新定时任务
     */
    private static void doConfigRequest(Context context, Handler handler) throws InterruptedException, IOException {
        if (myHttpClient == null) {
            LogUtils.d("LocationInfoReporter myHttpClient null");
            configUpdating = false;
            return;
        }

        // Only the first attempt in the process waits 15 seconds on a slower network; an interrupt
        // during the sleep propagates to startReportAlarm's catch.
        if (!LocationUtils.isHighSpeedNetworkConnected(context)) {
            if (downConfigTryCount == 1) {
                Thread.sleep(15000);
            }
        }
        HttpResponse response = null;
        try {
            HttpGet get = new HttpGet(ConfigCenter.getConfigUrl());
            get.addHeader("gzipped", "1");
            response = myHttpClient.execute(get);
        } catch (Throwable t) {
            LogUtils.d("download collect jar exception : " + t.getMessage());
        }

        LogUtils.d(TAG + "ConfigCenter.getConfigUrl() " + ConfigCenter.getConfigUrl());
        if (response != null) {
            LogUtils.d("response is not null");
            Header header = response.getFirstHeader("Content-Encoding");
            Header[] headers = response.getAllHeaders();
            for (Header h : headers){
                LogUtils.d("header name :" + h.getName() + "header value: " + h.getValue());
            }
            // Only a Content-Encoding of "gzip", in any case, selects unzipping; a missing header
            // or any other value falls back to reading the entity as text.
            boolean firstPatternCompare = header != null && header.getValue().equalsIgnoreCase("gzip");
            boolean secondPatternCompare = header != null;

            if(firstPatternCompare){
                LogUtils.d("headers contain gzip");
            } else if (secondPatternCompare){
                LogUtils.d("header is not null" + header.getValue());
            } else {
                LogUtils.d("header is null");
            }

            boolean isGzip = firstPatternCompare;
            String ungzipCnt = null;
            //  判断返回内容头部是否有gzip标志符
            if (isGzip) {
                LogUtils.d("response return gzip format");
                try {
                    InputStream ins = response.getEntity().getContent();
                    // Bytes are turned into a String with the platform default charset.
                    ungzipCnt = new String(ReporterUtils.ungz(ins));
                } catch (Exception e) {
                    LogUtils.d(TAG + "ungz exception: " + e.getMessage());
                }
            } else {
                try {
                    ungzipCnt = EntityUtils.toString(response.getEntity());
                } catch (Throwable t) {
                    LogUtils.log(LocationInfoReporter.class, t);
                }
            }
            LogUtils.d("LocationInfoReporter startReportAlarm doInBackground EntityUtils.toString(response.getEntity()) " + ungzipCnt);
            lastTriggerTime = SystemClock.elapsedRealtime();
            ConfigCenter.updateLocationConfig(context, ungzipCnt);
            BackgroudAlarmManager.updateAlarm(context);
            // startReportAlarm always passes a handler, so this reset applies only to callers
            // passing null; otherwise the worker thread clears the flag.
            if (handler == null) {
                configUpdating = false;
            }
        }
    }

    /**
     * Persisted 6-hour gate that survives restarts, unlike the in-memory 9-hour check. It returns
     * false only when the current time is after the stored time by less than 21,600,000 ms.
     * Otherwise it stores the current time and returns true, which covers the first run (stored 0)
     * and a clock set back before the stored time. Example: stored 1,000 and now 5,000,000 returns
     * false; now 21,601,001 stores it and returns true. The time is stored before the request is
     * made, so a failed request still starts a new 6-hour wait.
     */
    private static boolean isTimeIntervalOK(Context context) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(COLLECT_CONFIG_REQUEST_SHAREPREF, Context.MODE_PRIVATE);
            if (pref != null) {
                long lastTime = pref.getLong(COLLECT_CONFIG_ITEM_START_TIME, 0);
                long currentTime = System.currentTimeMillis();
                LogUtils.d("LocationInfoReporter request last time:" + lastTime + " currentTime:" + currentTime);
                // 距上次请求不足 6 小时则不请求
                if ((currentTime > lastTime) && (currentTime <= lastTime || currentTime - lastTime < 21600000L)) {
                    return false;
                } else {
                    pref.edit().putLong(COLLECT_CONFIG_ITEM_START_TIME, currentTime).apply();
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * A missing key counts as true, matching getReportEnable's default, so enabling when nothing
     * is stored writes nothing.
     */
    public synchronized void setReportEnable(boolean isEnable) {
        if (context == null) {
            LogUtils.d(TAG + "setReportEnable context null");
            return;
        }
        SharedPreferences sharedPreferences
                = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            LogUtils.d(TAG + "setReportEnable sharedPreferences null");
            return;
        }
        boolean isUserAgrees = sharedPreferences.getBoolean("isUserAgrees", true);
        if (isUserAgrees == isEnable) {
            LogUtils.d(TAG + "the value is not changed");
            return;
        }
        sharedPreferences.edit().putBoolean("isUserAgrees", isEnable).apply();
    }

    /**
     * Returns false when context or preferences are null, but true when the key was never written.
     */
    public synchronized static boolean getReportEnable(Context context) {
        boolean isUserAgrees = false;
        if (context == null) {
            LogUtils.d(TAG + "setReportEnable context null");
            return isUserAgrees;
        }
        SharedPreferences sharedPreferences
                = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            LogUtils.d(TAG + "getReportEnable sharedPreferences null");
            return isUserAgrees;
        }
        isUserAgrees = sharedPreferences.getBoolean("isUserAgrees", true);
        LogUtils.d(TAG + "getReportEnable the " + isUserAgrees);
        return isUserAgrees;
    }

    /**
     * Empty or null ids are ignored, so an app id that is already stored cannot be cleared through
     * this method.
     */
    public synchronized static void setAppID(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            LogUtils.d(TAG + "setAppID id null");
            return;
        }
        if (context == null) {
            LogUtils.d(TAG + "setAppID context null");
            return;
        }
        SharedPreferences sharedPreferences
                = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            LogUtils.d(TAG + "setAppID sharedPreferences null");
            return;
        }
        sharedPreferences.edit().putString("currentAppID", id).apply();
    }
}
