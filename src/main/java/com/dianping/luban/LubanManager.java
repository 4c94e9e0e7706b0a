/*
 * Keeps a local cache of named JSON modules in step with a remote service and tells a listener
 * when a module's data changes. Callers ask for data through getModuleData or requestModule; a
 * miss queues the module on PullTask. PullTask is one background thread that batches queued
 * modules into an encrypted POST, decrypts the reply in parseResponse and applies each module's
 * operation (keep, replace, delete or patch) to moduleStorage before posting an acknowledgement.
 * pullBootModules runs on the executor at construction, on return to foreground and on
 * forceUpdateAll, and re-queries cached modules, throttled by refreshInterval. It reads its
 * settings from the cached "luban" module and holds some modules back in pendingModules for a
 * delayed pull. Listener callbacks are delivered on the main thread.
 */
package com.dianping.luban;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.config.ConfigStore;
import com.dianping.networklog.LogConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

/**
 * Each instance starts its own worker thread and its own boot update in the constructor.
 */
public class LubanManager {
    /**
     * Selects the staging host in getBaseUrl and turns on logging of request bodies and response
     * codes; being static, it affects every instance.
     */
    public static boolean debugEnabled = false;
    private SharedPreferences prefs;
    /**
     * Wall-clock milliseconds of the last full pull started by pullBootModules; 0 means it has not
     * yet been loaded from prefs.
     */
    private volatile long lastUpdateTime;
    private ModuleStoreExtension moduleListener;
    private Handler mainHandler;
    private Handler delayHandler;
    private volatile Runnable bootDelayRunnable;
    /**
     * Set by forceUpdateAll and cleared by the next pullBootModules run that passes its interval
     * check.
     */
    private volatile boolean forceRefresh = false;
    /**
     * In seconds; replaced from the bootQueryInterval setting, with a floor of 30, once the
     * "luban" module is cached.
     */
    private int refreshInterval = 60; // DEFAULT DELAY POLL interval time 60s.
    private int bootDelaySeconds = 10; //boot update default delay time 10 seconds.
    /**
     * Cached modules listed under bootDelayModules, keyed by name, held back until
     * bootDelayRunnable fires or until requestModule asks for one with the same parameters.
     */
    private Map<String, LubanModuleInfo> pendingModules = new ConcurrentHashMap<>();
    /**
     * Per-module throttle: parseResponse marks each answered module, and getModuleData asks it
     * whether a cached module is due for a refresh.
     */
    private UpdateThrottle refreshPolicy;

    /**
     * Parses and applies the opType 5 patches handled in parseResponse.
     */
    private PatchEngine patchEngine = new PatchEngine();
    private LubanModuleStore moduleStorage;
    private ExecutorService executor;
    private PullTask pullTask;
    /**
     * Consumer loop on its own thread. Other threads feed pendingQueue through enqueue or
     * enqueueAll and wake the loop with notifyAll on the PullTask monitor.
     */
    private class PullTask implements Runnable {

        /**
         * Thread-safe hand-off from callers to the loop; the loop drains it into pulledModules
         * before each request.
         */
        private BlockingQueue<LubanModuleInfo> pendingQueue = new LinkedBlockingQueue<>();

        /**
         * The batch for the next request, keyed by module name so one request carries at most one
         * entry per module; enqueue also checks it to drop a module already batched with equal
         * parameters.
         */
        private Map<String, LubanModuleInfo> pulledModules = new ConcurrentHashMap<>();
        private int retryCount = 0;
        /**
         * When positive, the loop sleeps this many seconds before taking the next batch;
         * resetCounters sets it back to 0.
         */
        private int waitSeconds = 0;
        /**
         * True only while the loop is in its timed wait; pullBootModules reads it to bypass its
         * interval check.
         */
        private volatile boolean waiting = false;

        public PullTask() {
        }

        /**
         * Counters are reset before the notify so that a woken loop sees waitSeconds at 0 and goes
         * straight to the queue.
         */
        private void resetAndNotify() {
            resetCounters();
            synchronized (PullTask.this) {
                notifyAll();
            }
        }

        private void resetCounters() {
            waitSeconds = 0;
            retryCount = 0;
        }

        public void enqueue(LubanModuleInfo info) {
            if (info == null) {
                return;
            }
            LubanModuleInfo alreadyPulledInfo = pulledModules.get(info.moduleName);
            // A module with no batched entry, or one whose parameters differ, is queued; a
            // duplicate is dropped but still wakes the loop below.
            if (alreadyPulledInfo == null || !LubanModuleInfo.mapIsEquals(alreadyPulledInfo.moduleParam, info.moduleParam)) {
                pendingQueue.add(info);
            }

            resetAndNotify();
        }

        /**
         * Same filter as enqueue, but it wakes the loop once for the whole list. Entries without a
         * name are skipped, and a null list wakes nothing.
         */
        public void enqueueAll(List<LubanModuleInfo> pendingModuleInfos) {
            if (pendingModuleInfos != null) {
                for (LubanModuleInfo info : pendingModuleInfos) {
                    if (info.moduleName != null) {
                        LubanModuleInfo alreadyPulledInfo = pulledModules.get(info.moduleName);
                        if (alreadyPulledInfo == null || !LubanModuleInfo.mapIsEquals(alreadyPulledInfo.moduleParam, info.moduleParam)) {
                            pendingQueue.add(info);
                        }
                    }
                }
                resetAndNotify();
            }
        }

        public boolean isWaiting() {
            return waiting;
        }

        @Override
        public void run() {
            while (true) {
                if (waitSeconds > 0) {

                    synchronized (PullTask.this) {
                        try {
                            waiting = true;
                            PullTask.this.wait(waitSeconds * 1000);
                            waiting = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                LubanModuleInfo moduleInfo = null;
                // Merges the queue into the batch. A queued entry replaces a batched one when it
                // is newer by time or has other parameters, and its data is dropped so module
                // payloads are not uploaded.
                while ((moduleInfo = pendingQueue.poll()) != null) {
                    LubanModuleInfo alreadyPulledInfo = pulledModules.get(moduleInfo.moduleName);
                    if (alreadyPulledInfo == null || alreadyPulledInfo.time < moduleInfo.time
                            || !LubanModuleInfo.mapIsEquals(alreadyPulledInfo.moduleParam, moduleInfo.moduleParam)) {
                        moduleInfo.data = null;
                        pulledModules.put(moduleInfo.moduleName, moduleInfo);
                    }
                }

                Collection<LubanModuleInfo> moduleInfos = pulledModules.values();

                if (!moduleInfos.isEmpty()) {
                    try {
                        Log.d("luban-->", "start pull data, modules size:" + moduleInfos.size());
                        // The query string carries the app id, the encoded app version, the union
                        // id from the callback, the fixed s and p values and a t value; the public
                        // key is appended below as k.
                        StringBuilder requestUrl = new StringBuilder(getBaseUrl() + "/luban/luban.bin?");
                        requestUrl.append("a=").append(LubanService.appId)
                                .append("&a1=").append(URLEncoder.encode(LubanService.appVersion))
                                .append("&s=").append("2")
                                .append("&u=").append(URLEncoder.encode(LubanService.unionidCallback.getUnionId()))
                                .append("&p=").append("1");

                        long requestTime = 0;
                        requestUrl.append("&t=").append(requestTime);
                        Gson gson = new Gson();
                        Map<String, Collection<LubanModuleInfo>> requestData = new HashMap<>();
                        requestData.put("m", moduleInfos);
                        // The same key encrypts this request and decrypts its reply, so it is
                        // passed on to parseResponse.
                        byte[] secretKey = EcdhAesCrypto.getKey();
                        if (debugEnabled) {
                            Log.d("luban_data", "request:  " + gson.toJson(requestData));
                        }
                        requestUrl.append("&k=").append(EcdhAesCrypto.getEncodedPublicKey());
                        Log.d("luban-->", "start pull data, url " + requestUrl.toString());
                        byte[] requestBody = EcdhAesCrypto.aesEncrypt(gson.toJson(requestData), secretKey);
                        HttpURLConnection connection = null;
                        try {
                            connection = (HttpURLConnection) LubanService.urlFactory.toUrl(requestUrl.toString()).openConnection();
                            connection.setRequestMethod("POST");
                            connection.setRequestProperty("Content-Type", "application/octet-stream");
                            OutputStream os = connection.getOutputStream();
                            try {
                                os.write(requestBody);
                            } finally {
                                os.close();
                            }
                            int resp = connection.getResponseCode();
                            if (debugEnabled) {
                                Log.d("luban_data", "resp code" + resp);
                            }
                            // Only a 200 reply is read; any other code leaves the batch
                            // unanswered, and the batch is still cleared after this attempt.
                            if (resp == HttpURLConnection.HTTP_OK) {
                                InputStream is = null;
                                try {
                                    is = connection.getInputStream();
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    byte[] chunk = new byte[4096];
                                    int n;
                                    // Reads the whole body in 4 KB chunks before decrypting, since
                                    // decryption works on the full byte array.
                                    while ((n = is.read(chunk)) != -1) {
                                        baos.write(chunk, 0, n);
                                    }
                                    byte[] response = baos.toByteArray();
                                    // Clearing before parseResponse lets requestModule calls made
                                    // while parsing pass the enqueue check. Those calls wait in
                                    // pendingQueue and go out in the next request.
                                    pulledModules.clear();
                                    parseResponse(response, secretKey);
                                    LubanService.notifyX();
                                } finally {
                                    if (is != null) {
                                        is.close();
                                    }
                                }
                            }
                            // Reached after any response code that did not throw, including
                            // non-200 ones.
                            resetCounters();
                        } catch (java.io.IOException e) {
                            e.printStackTrace();
                            LogConfig.log("luban pull data failed ->error:" + e, 12);
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogConfig.log("luban sdk encrypt data error.", 12);
                    }
                    // clear all request task, done.
                    pulledModules.clear();
                } else {
                    // The emptiness check is made while holding the monitor that notifyAll in
                    // enqueue needs. An item added just before the wait is therefore seen, and a
                    // wake-up is not lost.
                    synchronized (PullTask.this) {
                        try {
                            if (pendingQueue.isEmpty()) {
                                PullTask.this.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the worker thread and schedules the first boot update, so pulling begins as soon as
     * the manager is built.
     */
    public LubanManager(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        moduleStorage = new LubanModuleCache(context);
        delayHandler = new Handler(Looper.getMainLooper());
        // Executor threads run pullBootModules off the caller's thread; each thread is named
        // luban_exec_service.
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "luban_exec_service");
            }
        });
        pullTask = new PullTask();
        prefs = context.getSharedPreferences("luban_update_time_cache", Context.MODE_PRIVATE);
        new Thread(pullTask).start();
        refreshPolicy = new UpdateThrottle();

        submitBootUpdate();
    }

    /**
     * Ignores entries without data. The name and data are copied into finals because parseResponse
     * nulls info.data right afterwards, and the callback may run later on the main thread.
     */
    private void notifyModuleUpdated(final LubanModuleInfo moduleInfo) {
        if (moduleInfo.data != null) {
            moduleStorage.putModuleInfo(moduleInfo.moduleName, moduleInfo);
            final JsonObject data = moduleInfo.data;
            final String moduleName = moduleInfo.moduleName;
            if (moduleListener != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        moduleListener.onResult(moduleName, data);
                    }
                });
            }
        }
    }

    /**
     * Runs on the worker thread with the key used for the request. Decrypts the reply, binds its m
     * array to module entries and acts on each by opType. It then strips payloads and sends the
     * list back as an acknowledgement that carries any error codes.
     */
    private void parseResponse(byte[] data, byte[] secretKey) throws Exception {
        String respString = EcdhAesCrypto.aesDecryptToString(data, secretKey);
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        Map<String, Object> jsResp = gson.fromJson(respString, new TypeToken<Map<String, Object>>() {
        }.getType());
        Type resModuleType = new TypeToken<List<LubanModuleInfo>>() {
        }.getType();
        // Parses each module's "d1" string into a JSON object and records its md5
        Gson moduleGson = new GsonBuilder().registerTypeAdapter(resModuleType, new JsonDeserializer() {
            // Replaces each module's d1 string with the parsed JSON object and adds an md5 of the
            // raw text, then binds with a plain Gson. Using the context or moduleGson here would
            // re-enter this adapter for the same list type.
            public List<LubanModuleInfo> parseModules(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (json.isJsonArray()) {
                    JsonArray jsonArray = json.getAsJsonArray();
                    JsonParser parser = new JsonParser();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject module = jsonArray.get(i).getAsJsonObject();
                        if (module.has("d1")) {
                            String rawJson = module.get("d1").getAsString();
                            module.add("d1", parser.parse(rawJson).getAsJsonObject());
                            module.addProperty("md5", Md5Utils.md5Short(rawJson));
                        }
                    }
                }
                return new Gson().fromJson(json, typeOfT);
            }

            @Override
            public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return parseModules(json, typeOfT, context);
            }
        }).create();

        if (debugEnabled) {
            Log.d("luban_data", "Raw:  " + gson.toJson(jsResp.get("m")));
        }

        // The first parse turns "m" into generic maps and lists, so it is written back to JSON
        // text to let moduleGson run the module adapter on it.
        List<LubanModuleInfo> modules = moduleGson.fromJson(gson.toJson(jsResp.get("m")), resModuleType);

        for (LubanModuleInfo info : modules) {
            // Entries without a name or data version are not acted on, but they are still stripped
            // and acknowledged.
            if (info.moduleName != null && info.dataVersion != null) {

                // Update the refresh time of this module
                refreshPolicy.markUpdated(info.moduleName);

                // opType 0 reports the current version. A cached copy is kept only if its stored
                // md5 matches its data and its version matches; otherwise the copy is dropped and
                // a full copy is requested.
                if (info.opType == 0) {
                    LubanModuleInfo cachedModuleInfo = moduleStorage.getModuleInfo(info.moduleName);
                    if (cachedModuleInfo == null || cachedModuleInfo.md5 == null || cachedModuleInfo.data == null
                            || !cachedModuleInfo.md5.equals(Md5Utils.md5Short(cachedModuleInfo.data.toString()))
                            || !info.dataVersion.equals(cachedModuleInfo.dataVersion)) {
                        // If the local version is invalid, remove its cache
                        moduleStorage.removeModuleInfo(info.moduleName);
                        requestModule(info.moduleName, info.moduleParam);
                    }

                } else if (info.opType == 1) {
                    // opType 1 carries full data; a missing payload is reported back as error -1.
                    if (info.data != null) {
                        notifyModuleUpdated(info);
                    } else {
                        info.error = -1;
                    }
                } else if (info.opType == 2) {
                    // opType 2 deletes the local copy.
                    moduleStorage.removeModuleInfo(info.moduleName);
                } else if (info.opType == 5) {
                    // opType 5 carries a patch against the cached copy; with no usable cached
                    // copy, a full copy is requested instead.
                    LubanModuleInfo cachedModuleInfo = moduleStorage.getModuleInfo(info.moduleName);

                    if (cachedModuleInfo == null || cachedModuleInfo.md5 == null || cachedModuleInfo.data == null) {
                        requestModule(info.moduleName, info.moduleParam);
                    } else {
                        if (TextUtils.isEmpty(info.patch)) {
                            info.error = -2;
                        } else {
                            // Records the version the patch was applied to, which travels with the
                            // entry into the acknowledgement.
                            info.oldVersion = cachedModuleInfo.dataVersion;
                            try {
                                List<PatchEngine.PatchItem> opList = patchEngine.parsePatch(info.patch);
                                if (opList.size() > 0) {
                                    // The patch is applied to the cached data's JSON text, and the
                                    // first returned element is taken as the patched text.
                                    Object[] objects = patchEngine.applyPatch((LinkedList) opList, cachedModuleInfo.data.toString());
                                    String newData = (String) objects[0];
                                    JsonObject newJsonObj = jsonParser.parse(newData).getAsJsonObject();
                                    info.data = newJsonObj;
                                    String newMd5 = Md5Utils.md5Short(newJsonObj.toString());
                                    // The result is accepted only if its md5 equals oldMd5 from
                                    // the reply. Error codes: -2 empty patch, -3 no operations, -4
                                    // any exception while patching or parsing, -5 md5 mismatch.
                                    if (info.oldMd5.equals(newMd5)) {
                                        info.md5 = newMd5;
                                        notifyModuleUpdated(info);
                                    } else {
                                        info.error = -5;
                                    }
                                } else {
                                    info.error = -3;
                                }

                            } catch (Throwable e) {
                                info.error = -4;
                            }
                        }
                    }
                }
            }
            // Payloads and parameters are cleared from every entry so the acknowledgement does not
            // repeat data, patch or parameters.
            info.data = null;
            info.patch = null;
            info.moduleParam = null;
        }
        // Sent synchronously on the worker thread, so the next batch waits for it.
        sendAckReport(modules);
    }

    /**
     * debugEnabled picks the staging host; both hosts are used with the same paths.
     */
    private String getBaseUrl() {
        if (debugEnabled) {
            return "https://staging.example";
        } else {
            return "https://backend.example";
        }
    }

    /**
     * Posts the processed entries as plain JSON with the same identity fields as the pull request.
     * Only the status code and one byte of the reply are read, and a failure is logged without
     * retry.
     */
    private void sendAckReport(List<LubanModuleInfo> modules) {
        Map<String, Object> ackData = new HashMap<>();
        ackData.put("a", String.valueOf(LubanService.appId));
        ackData.put("a1", LubanService.appVersion);
        ackData.put("s", "2.1.22");
        ackData.put("p", "1");
        ackData.put("u", LubanService.unionidCallback.getUnionId());
        ackData.put("m", modules);
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) LubanService.urlFactory.toUrl(getBaseUrl() + "/luban/ackluban.bin").openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream os = connection.getOutputStream();
            try {
                os.write(new Gson().toJson(ackData).getBytes());
            } finally {
                os.close();
            }
            int resp = connection.getResponseCode();
            if (resp == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                is.read();
                LogConfig.log("luban-> ack finish.", 12);

            } else {
                LogConfig.log("luban-> ack failed. code=" + resp, 12);
            }
        } catch (IOException e) {
            LogConfig.log("luban-> ack failed. err:" + e, 12);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException exp) {
                exp.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs pullBootModules on the executor so the prefs, cache and config reads stay off the
     * caller's thread.
     */
    private void submitBootUpdate() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                pullBootModules();
            }
        });
    }

    /**
     * Zeroing lastUpdateTime makes pullBootModules reload it from prefs. Setting forceRefresh makes
     * its interval check pass even when the last pull was recent.
     */
    public void forceUpdateAll() {
        // reset and pull
        lastUpdateTime = 0;
        forceRefresh = true;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                pullBootModules();
            }
        });
    }

    /**
     * The listener is read each time an update is delivered; while it is null, the callback is
     * skipped but the cache is still updated.
     */
    public void setModuleListener(ModuleStoreExtension moduleListener) {
        this.moduleListener = moduleListener;
    }

    /**
     * 请求模块数据，根据请求的策略进行更新
     * 该方法只会将模块添加到更新请求队列中
     *
     * @param moduleName  模块名
     * @param moduleParam 模块参数
     */
    public void requestModule(String moduleName, Map<String, String> moduleParam) {
        // A module held back for the delayed boot pull is taken out when asked for with the same
        // parameters, so it is fetched now and not again when the delay ends.
        LubanModuleInfo moduleInfo = pendingModules.get(moduleName);
        if (moduleInfo == null || !LubanModuleInfo.mapIsEquals(moduleParam, moduleInfo.moduleParam)) {
            moduleInfo = null;
        } else {
            pendingModules.remove(moduleName);
            // The delayed task is cancelled only once no held-back modules remain.
            if (pendingModules.isEmpty() && bootDelayRunnable != null) {
                delayHandler.removeCallbacks(bootDelayRunnable);
            }
        }

        if (moduleInfo == null) {
            moduleInfo = new LubanModuleInfo();
            moduleInfo.moduleName = moduleName;
            LubanModuleInfo cachedModuleInfo = moduleStorage.getModuleInfo(moduleName);
            // Version, timestamp and utm are copied only when the cached parameters match, so a
            // request with new parameters is sent without the cached version.
            if (cachedModuleInfo != null && LubanModuleInfo.mapIsEquals(moduleParam, cachedModuleInfo.moduleParam)) {
                moduleInfo.dataVersion = cachedModuleInfo.dataVersion;
                moduleInfo.timeStamp = cachedModuleInfo.timeStamp;
                moduleInfo.utm = cachedModuleInfo.utm;
            }
            moduleInfo.moduleParam = moduleParam;
        }

        pullTask.enqueue(moduleInfo);
    }

    /**
     * Returning to the foreground runs a boot update, while going to the background does nothing;
     * the interval check inside pullBootModules decides whether a pull happens.
     */
    public void onForegroundChanged(boolean isBackground) {
        if (!isBackground) {
            Log.d("luban-->", "app run in foreground,start update all module.");
            submitBootUpdate();
        }
    }

    // boot model list have a higher priority and it will be request immediately.
    private void pullBootModules() {
        // Nothing runs when ConfigStore reports the "luban" switch off.
        if (ConfigStore.getInstance().isEnabled("luban",true)) {
            if (lastUpdateTime == 0) {
                // Loaded lazily, so a restart still honours the interval from the previous run.
                lastUpdateTime = prefs.getLong("lastUpdateAllTime", 0);
            }

            // Runs at most once per refreshInterval seconds unless the worker is in a timed wait
            // or a forced update is pending.
            // For example, with an interval of 30, a return to foreground 20 s after the last pull
            // does nothing.
            if (System.currentTimeMillis() - lastUpdateTime > refreshInterval * 1000 || pullTask.isWaiting() || forceRefresh) {
                // The time is recorded and persisted before any request is made, so a failed pull
                // still counts toward the interval.
                forceRefresh = false;
                lastUpdateTime = System.currentTimeMillis();
                prefs.edit().putLong("lastUpdateAllTime", lastUpdateTime).apply();

                // get needBoot module data from boot module.
                JsonObject jsonObject = getModuleData("luban", null);

                List<String> bootModuleList = null;
                List<String> bootDelayModules = null;
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    bootModuleList = gson.fromJson(jsonObject.getAsJsonArray("bootModules"), new TypeToken<List<String>>() {
                    }.getType());
                    bootDelayModules = gson.fromJson(jsonObject.getAsJsonArray("bootDelayModules"), new TypeToken<List<String>>() {
                    }.getType());
                    // Example: a bootDelaySeconds of 3, or a missing one, becomes 10, while 45
                    // stays 45; a bootQueryInterval of 20, or a missing one, becomes 30.
                    // configRefreshInterval is given in seconds and passed on in milliseconds.
                    bootDelaySeconds = jsonObject.has("bootDelaySeconds") ? jsonObject.get("bootDelaySeconds").getAsInt() : 1;
                    bootDelaySeconds = bootDelaySeconds < 10 ? 10 : bootDelaySeconds;
                    refreshInterval = jsonObject.has("bootQueryInterval") ? jsonObject.get("bootQueryInterval").getAsInt() : 30;
                    refreshInterval = refreshInterval < 30 ? 30 : refreshInterval;
                    if (jsonObject.has("configRefreshInterval")) {
                        int interval = jsonObject.get("configRefreshInterval").getAsInt();
                        refreshPolicy.setMinInterval(interval * 1000);
                    }
                }

                // Boot modules are queued first, built fresh with version, timestamp, parameters
                // and utm copied from the cache when a cached copy exists.
                List<LubanModuleInfo> cachedModuleInfos = new ArrayList<>();
                // first add all boot module.
                if (bootModuleList != null) {
                    for (String bootModuleName : bootModuleList) {
                        LubanModuleInfo bootModuleInfo = new LubanModuleInfo();
                        bootModuleInfo.moduleName = bootModuleName;
                        LubanModuleInfo cachedModuleInfo = moduleStorage.getModuleInfo(bootModuleInfo.moduleName);
                        if (cachedModuleInfo != null) {
                            bootModuleInfo.dataVersion = cachedModuleInfo.dataVersion;
                            bootModuleInfo.timeStamp = cachedModuleInfo.timeStamp;
                            bootModuleInfo.moduleParam = cachedModuleInfo.moduleParam;
                            bootModuleInfo.utm = cachedModuleInfo.utm;
                        }
                        cachedModuleInfos.add(bootModuleInfo);
                    }
                }

                // Every other cached module is requested again, with its data cleared so it is not
                // uploaded; those listed in bootDelayModules wait in pendingModules instead.
                List<LubanModuleInfo> existLubanModuleList = moduleStorage.getAllModules();
                if (existLubanModuleList.size() > 0) {
                    for (LubanModuleInfo existModule : existLubanModuleList) {
                        if (bootModuleList != null && bootModuleList.contains(existModule.moduleName)) {
                            continue;
                        }
                        existModule.data = null;
                        // 如果是延迟加载的模块
                        if (bootDelayModules != null && bootDelayModules.contains(existModule.moduleName)) {
                            pendingModules.put(existModule.moduleName, existModule);
                        } else {
                            cachedModuleInfos.add(existModule);
                        }
                    }
                }

                if (cachedModuleInfos.size() > 0) {
                    // 提交其他需要查询的模块
                    pullTask.enqueueAll(cachedModuleInfos);
                }
                // 如果延迟队列不为空, 提交一个延迟任务。定时自动请求
                if (!pendingModules.isEmpty()) {
                    // Fires on the main looper after bootDelaySeconds. It queues every held-back
                    // module at once and empties the map, so requestModule stops matching them.
                    bootDelayRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Log.d("luban-->", "bootDelayPullModuleRunnable start run.");
                            pullTask.enqueueAll(new ArrayList<>(pendingModules.values()));
                            pendingModules.clear();
                            bootDelayRunnable = null;
                        }
                    };
                    delayHandler.postDelayed(bootDelayRunnable, 1000 * bootDelaySeconds);
                }
            }
        }
    }

    /**
     * Runs at once when already on the main thread, which makes the callback synchronous there;
     * otherwise it posts to the main looper.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Returns cached data only when the stored parameters match the given ones, and then lets
     * refreshPolicy refresh the module if due. Otherwise it queues a request and returns null, and
     * the data arrives later through the listener.
     */
    public JsonObject getModuleData(String moduleName, Map<String, String> moduleParam) {
        LubanModuleInfo moduleInfo = moduleStorage.getModuleInfo(moduleName);
        if (moduleInfo != null && LubanModuleInfo.mapIsEquals(moduleInfo.moduleParam, moduleParam)) {
            refreshPolicy.updateIfDue(moduleName,moduleParam);
            return moduleInfo.data;
        } else {
            requestModule(moduleName, moduleParam);
            return null;
        }
    }

    /**
     * @return all locally cached modules.
     */
    public List<LubanModuleInfo> getModules() {
        return moduleStorage.getAllModules();
    }
}
