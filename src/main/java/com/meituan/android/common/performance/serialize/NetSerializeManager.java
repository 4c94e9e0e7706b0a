/*
 * Uploads collected performance data and stored crash and ANR records, each time as a task posted
 * through ThreadManager.postReport. startSerialize merges each key's PerfData entries into one
 * JSON payload with the environment and passes it to NetReport.report. startCrashReport runs three
 * reporters in a fixed order on one task: reportCrash sends each stored crash as a form request,
 * reportAnr removes duplicate ANR records and logs the rest, and reportStoreCrash logs a second
 * store of crashes. Every reporter reads PerformanceManager's shared environment and returns early
 * when it is missing. After sending, records are cleared through the matching DAO, and release
 * closes the cache database helper.
 */
package com.meituan.android.common.performance.serialize;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.report.PerfData;
import com.meituan.android.common.performance.statistics.anr.AnrEntity;
import com.meituan.android.common.performance.statistics.crash.CrashEntity;
import com.meituan.android.common.performance.thread.Task;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields; every method reads state through static accessors such as
 * PerformanceManager, the DAOs and CacheDBHelper, so separate instances work on the same stored
 * records.
 */
public class NetSerializeManager {
    /**
     * Each method first passes this field to PatchProxy.isSupport; when that returns true the call
     * goes to PatchProxy.accessDispatch and the body below is skipped. The anonymous classes
     * declare their own field and use the same pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetSerializeManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c72029e7ca578645504f437263a30f26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c72029e7ca578645504f437263a30f26", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns at once, and the merging and sending happen later inside the posted task, which
     * still reads the map. The caller should therefore not change the map or its lists after
     * passing them in.
     */
    public void startSerialize(Map<String, ArrayList<PerfData>> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "ca8a309f3f353e1c32c15f18e55cf254", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "ca8a309f3f353e1c32c15f18e55cf254", new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // Held in a final local so the anonymous Task can capture it.
        final Map<String, ArrayList<PerfData>> map2 = map;
        ThreadManager.getInstance().postReport(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void schedule() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4351e5a3b23d4e64efcc544a7060b962", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4351e5a3b23d4e64efcc544a7060b962", new Class[0], Void.TYPE);
                    return;
                }
                LogUtil.d("PerformanceManager", "启动统计数据上报");
                // Without an environment the task ends and nothing is sent; the map is not kept
                // anywhere for a later try.
                Environment environment = PerformanceManager.getEnvironment();
                if (environment != null) {
                    // The environment JSON is fetched once, and that same object goes into every
                    // key's payload.
                    JSONObject envJson = environment.getEnvironment();
                    // Each map key gets its own payload and its own NetReport.report call, with
                    // the key as the first argument.
                    for (String key : map2.keySet()) {
                        JSONObject payload = new JSONObject();
                        JSONArray tsdArray = new JSONArray();
                        JSONArray logsArray = new JSONArray();
                        // Entries are merged in list order. Every element of a PerfData's mData
                        // goes to exactly one array, chosen by that entry's mIsLog flag. Example:
                        // a log entry with 2 elements and a non-log entry with 3 give logsArray 2
                        // items and tsdArray 3.
                        Iterator it = ((ArrayList) map2.get(key)).iterator();
                        while (it.hasNext()) {
                            PerfData perfData = (PerfData) it.next();
                            for (int i = 0; i < perfData.mData.length(); i++) {
                                // An element that is not a JSON object throws JSONException and
                                // only that element is skipped; the loop continues with the next
                                // index.
                                try {
                                    if (perfData.mIsLog) {
                                        logsArray.put(perfData.mData.getJSONObject(i));
                                    } else {
                                        tsdArray.put(perfData.mData.getJSONObject(i));
                                    }
                                } catch (JSONException unused) {
                                }
                            }
                        }
                        // Empty arrays are left out, so a key that holds only log data sends just
                        // env and logs.
                        try {
                            if (tsdArray.length() > 0) {
                                payload.put("tsd", tsdArray);
                            }
                            payload.put("env", envJson);
                            if (logsArray.length() > 0) {
                                payload.put("logs", logsArray);
                            }
                        } catch (JSONException unused2) {
                        }
                        // A key with no usable elements is not reported at all, even though env
                        // was added to its payload.
                        if (tsdArray.length() > 0 || logsArray.length() > 0) {
                            NetReport.report(key, payload.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * The three reporters share one posted task and run one after another, so a failure in an
     * earlier one can stop the later ones.
     */
    public void startCrashReport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "668fc036d52609223c2df0669a213ce4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "668fc036d52609223c2df0669a213ce4", new Class[0], Void.TYPE);
        } else {
            ThreadManager.getInstance().postReport(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void schedule() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "601168dc4e7b238a700ebe79e98a3fb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "601168dc4e7b238a700ebe79e98a3fb8", new Class[0], Void.TYPE);
                        return;
                    }
                    // reportCrash runs first, then reportAnr, then reportStoreCrash.
                    NetSerializeManager.this.reportCrash();
                    NetSerializeManager.this.reportAnr();
                    NetSerializeManager.this.reportStoreCrash();
                }
            });
        }
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97f1af6b04e61949da57dbeae9a31b13", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97f1af6b04e61949da57dbeae9a31b13", new Class[0], Void.TYPE);
            return;
        }
        // close is called on the helper's current instance before the static release call.
        CacheDBHelper.getInstance().close();
        CacheDBHelper.release();
    }

    /**
     * Needs both a context and an environment; without either, the stored ANRs stay untouched for
     * a later call.
     */
    private void reportAnr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "857fa246c1357011fbc00a9add750dc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "857fa246c1357011fbc00a9add750dc3", new Class[0], Void.TYPE);
            return;
        }
        Context context = PerformanceManager.getContext();
        Environment environment = PerformanceManager.getEnvironment();
        if (context == null || environment == null) {
            return;
        }
        // When the store returns an empty list, nothing is logged or deleted.
        List<AnrEntity> anrData = AnrDao.getAnrData();
        if (anrData.size() > 0) {
            // Null records are dropped, and the rest are split by whether a trace file path was
            // recorded.
            ArrayList traceless = new ArrayList();
            ArrayList reported = new ArrayList();
            for (int i = 0; i < anrData.size(); i++) {
                AnrEntity anrEntity = anrData.get(i);
                if (anrEntity != null) {
                    if (TextUtils.isEmpty(anrEntity.getTraceFile())) {
                        traceless.add(anrEntity);
                    } else {
                        reported.add(anrEntity);
                    }
                }
            }
            // When no ANR has a trace, every untraced one is reported as it is.
            if (reported.size() <= 0) {
                reported.addAll(traceless);
            } else {
                // An ANR without traces is dropped when a traced ANR with the same description lies within 5 seconds
                int size = reported.size();
                // size is fixed before this loop, so untraced records appended below are compared
                // only with traced ones and never with each other.
                for (int i2 = 0; i2 < traceless.size(); i2++) {
                    AnrEntity untraced = (AnrEntity) traceless.get(i2);
                    boolean keep = true;
                    for (int i3 = 0; i3 < size; i3++) {
                        AnrEntity traced = (AnrEntity) reported.get(i3);
                        // Example: a traced ANR at 10000 ms and an untraced one at 13000 ms with
                        // equal descriptions differ by 3000, so the untraced one is dropped. At
                        // 16000 ms the gap is 6000, so it is kept. Two null descriptions also
                        // count as equal.
                        if (Math.abs(traced.getTimestamp() - untraced.getTimestamp()) <= 5000 && TextUtils.equals(traced.getShortMst(), untraced.getShortMst())) {
                            keep = false;
                        }
                    }
                    if (keep) {
                        reported.add(untraced);
                    }
                }
            }
            for (int i4 = 0; i4 < reported.size(); i4++) {
                AnrEntity anrEntity4 = (AnrEntity) reported.get(i4);
                // The log message is the activity and the main-thread text joined by a newline;
                // the other fields go into the optional map.
                Log.Builder builder = new Log.Builder(anrEntity4.getActivity() + "\n" + anrEntity4.getMainThread());
                builder.tag("anr");
                builder.reportChannel("fe_perf_report");
                // Uses the ANR's recorded timestamp, not the time of sending.
                builder.ts(anrEntity4.getTimestamp());
                HashMap hashMap = new HashMap();
                hashMap.put("otherThread", anrEntity4.getOtherThread());
                hashMap.put("tracesInfo", anrEntity4.getTraceFile());
                hashMap.put("guid", anrEntity4.getGuid());
                hashMap.put("activity", anrEntity4.getActivity());
                hashMap.put("c_activity_name", anrEntity4.getcActivity());
                hashMap.put("anrVersion", anrEntity4.getAnrVersion());
                hashMap.put("errorInfo", anrEntity4.getErrorMsg());
                hashMap.put("desc", anrEntity4.getShortMst());
                hashMap.put("ch", anrEntity4.getCh());
                // City is turned into a string here, while reportStoreCrash puts getCity() into
                // its map as returned.
                hashMap.put("cityid", String.valueOf(anrEntity4.getCity()));
                hashMap.put("net", anrEntity4.getNet());
                builder.optional(hashMap);
                Babel.log(builder.build());
            }
            // Clears the whole ANR store after the loop, including untraced records dropped as
            // duplicates; this step does not depend on what Babel.log did with each entry.
            AnrDao.deleteAnrData();
        }
    }

    /**
     * Uses the same context and environment guard as reportAnr. Each non-null stored crash becomes
     * one Babel log tagged catchexception, timestamped with the crash's own ts.
     */
    private void reportStoreCrash() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0de684e42b4c9f2d20864be8ba8b9cd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0de684e42b4c9f2d20864be8ba8b9cd6", new Class[0], Void.TYPE);
            return;
        }
        Context context = PerformanceManager.getContext();
        Environment environment = PerformanceManager.getEnvironment();
        if (context == null || environment == null) {
            return;
        }
        List<CrashEntity> crashData = StoreCrashDao.getCrashData();
        for (int i = 0; i < crashData.size(); i++) {
            CrashEntity crashEntity = crashData.get(i);
            if (crashEntity != null) {
                Log.Builder builder = new Log.Builder(crashEntity.getLog());
                builder.tag("catchexception");
                builder.ts(crashEntity.getTs());
                builder.reportChannel("fe_perf_report");
                HashMap hashMap = new HashMap();
                hashMap.put("guid", crashEntity.getGuid());
                hashMap.put("c_activity_name", crashEntity.getCrashActivityName());
                hashMap.put("crashVersion", crashEntity.getcVersion());
                hashMap.put("ch", crashEntity.getCh());
                hashMap.put("cityid", crashEntity.getCity());
                hashMap.put("net", crashEntity.getNet());
                // option is added only when it is non-empty, so the key is absent rather than
                // blank.
                if (!TextUtils.isEmpty(crashEntity.getOption())) {
                    hashMap.put("option", crashEntity.getOption());
                }
                builder.optional(hashMap);
                Babel.log(builder.build());
            }
        }
        // Runs even when the list is empty, once every log call in the loop has been made.
        StoreCrashDao.deleteCrashData();
    }

    /**
     * Sends each stored crash as its own form request and deletes the crash store only after every
     * request of this run has reported HTTP 200.
     */
    private void reportCrash() {
        String encoded;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84859a6c6161c81b29a00a2521f76a66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84859a6c6161c81b29a00a2521f76a66", new Class[0], Void.TYPE);
            return;
        }
        LogUtil.d("PerformanceManager", "crash数据上报开始");
        List<CrashEntity> crashData = CrashDao.getCrashData();
        if (crashData != null && crashData.size() != 0) {
            Environment environment = PerformanceManager.getEnvironment();
            // An environment without an app name stops the run before any request is sent, and the
            // stored crashes stay for the next call.
            if (environment == null || TextUtils.isEmpty(environment.getAppnm()) || crashData == null || crashData.size() == 0) {
                return;
            }
            // crashCount counts non-null records, which equals the number of requests the loop
            // sends when every body encodes. Example: records [a, null, b] give crashCount 2, so
            // the store is cleared on the second 200 response.
            int total = 0;
            for (CrashEntity entity : crashData) {
                if (entity != null) {
                    total++;
                }
            }
            final int crashCount = total;
            // Shared by every callback of this run; incrementAndGet keeps the count exact even if
            // responses arrive on different threads.
            final AtomicInteger okCount = new AtomicInteger();
            JSONObject jSONObject = null;
            JSONObject event = null;
            // Each record gets its own envelope and request. The three send blocks below build the
            // same envelope: one after the event was built cleanly, one after a JSONException
            // stopped it part way, and one after any other Throwable, which is rethrown once the
            // request is sent.
            for (int i = 0; i < crashData.size(); i++) {
                CrashEntity crashEntity = crashData.get(i);
                if (crashEntity != null) {
                    try {
                        // A new event is created before any put, so if a later put throws, the
                        // catch branch still sends this partly filled event.
                        event = new JSONObject();
                        event.put("nm", "crash");
                        event.put("tm", crashEntity.getTs());
                        JSONObject eventValue = new JSONObject();
                        eventValue.put("log", crashEntity.getLog());
                        eventValue.put("guid", crashEntity.getGuid());
                        eventValue.put("c_activity_name", crashEntity.getCrashActivityName());
                        eventValue.put("crashVersion", crashEntity.getcVersion());
                        if (!TextUtils.isEmpty(crashEntity.getOption())) {
                            eventValue.put("option", crashEntity.getOption());
                        }
                        // Once this put succeeds, event is non-null, so control leaves the try and
                        // reaches the send code after the catch blocks.
                        event.put("val", eventValue);
                        if (event == null) {
                            continue;
                        }
                    } catch (JSONException unused) {
                        if (event != null) {
                            JSONArray jSONArray = new JSONArray();
                            jSONArray.put(event);
                            jSONObject = new JSONObject();
                            try {
                                jSONObject.put("evs", jSONArray);
                            } catch (JSONException unused2) {
                            }
                            try {
                                jSONObject.put("ch", crashEntity.getCh());
                                jSONObject.put("ct", "android");
                                jSONObject.put("dm", environment.getDeviceType());
                                jSONObject.put("sc", environment.getSc());
                                jSONObject.put("cityid", crashEntity.getCity());
                                // uuid falls back from the record to the environment and then to
                                // an empty string, so the key always receives a string value.
                                String uuid = crashEntity.getUuid();
                                if (TextUtils.isEmpty(uuid)) {
                                    uuid = environment.getUuid() == null ? "" : environment.getUuid();
                                }
                                jSONObject.put("uuid", uuid);
                                jSONObject.put("app", environment.getAppVersion());
                                jSONObject.put("net", crashEntity.getNet());
                                jSONObject.put("os", crashEntity.getOs());
                                jSONObject.put("appnm", environment.getAppnm());
                                jSONObject.put("brand", environment.getDeviceProvider());
                                jSONObject.put("model", environment.getDeviceType());
                                jSONObject.put("did", environment.getDeviceId());
                                jSONObject.put("uid", environment.getUid());
                            } catch (JSONException unused3) {
                            }
                            // The envelope JSON is URL-encoded as UTF-8 so it can sit in the form
                            // body built below.
                            try {
                                encoded = URLEncoder.encode(jSONObject.toString(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                encoded = "";
                            }
                            // An empty encoding ends the whole method, so later records are not
                            // sent in this run and okCount cannot reach crashCount.
                            if (TextUtils.isEmpty(encoded)) {
                                return;
                            }
                            // The body is a form string: type=stat, then content set to the
                            // percent-encoded envelope text.
                            String body = "type=stat&content=" + encoded;
                            LogUtil.d("PerformanceManager", "crash数据为:" + jSONObject.toString());
                            // Only a 200 response increments okCount. Any other code leaves it
                            // unchanged, so one failed request keeps every stored crash for a
                            // later run.
                            NetReport.crashReport("http://report.example/data/collect.json", body, new NetCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onLoadFinish(int code) {
                                    if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "be92af5de29d9f242d6fd8f04d0c8351", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "be92af5de29d9f242d6fd8f04d0c8351", new Class[]{Integer.TYPE}, Void.TYPE);
                                    } else if (code == HttpURLConnection.HTTP_OK && okCount.incrementAndGet() == crashCount) {
                                        CrashDao.deleteCrashData();
                                    }
                                }
                            });
                        }
                        continue;
                    } catch (Throwable th) {
                        // Sends whatever part of the event was built, the same way as the other
                        // branches, and then rethrows so the failure still reaches the caller.
                        if (event != null) {
                            JSONArray jSONArray2 = new JSONArray();
                            jSONArray2.put(event);
                            JSONObject jSONObject4 = new JSONObject();
                            try {
                                jSONObject4.put("evs", jSONArray2);
                            } catch (JSONException unused4) {
                            }
                            try {
                                jSONObject4.put("ch", crashEntity.getCh());
                                jSONObject4.put("ct", "android");
                                jSONObject4.put("dm", environment.getDeviceType());
                                jSONObject4.put("sc", environment.getSc());
                                jSONObject4.put("cityid", crashEntity.getCity());
                                String uuid2 = crashEntity.getUuid();
                                if (TextUtils.isEmpty(uuid2)) {
                                    uuid2 = environment.getUuid() == null ? "" : environment.getUuid();
                                }
                                jSONObject4.put("uuid", uuid2);
                                jSONObject4.put("app", environment.getAppVersion());
                                jSONObject4.put("net", crashEntity.getNet());
                                jSONObject4.put("os", crashEntity.getOs());
                                jSONObject4.put("appnm", environment.getAppnm());
                                jSONObject4.put("brand", environment.getDeviceProvider());
                                jSONObject4.put("model", environment.getDeviceType());
                                jSONObject4.put("did", environment.getDeviceId());
                                jSONObject4.put("uid", environment.getUid());
                            } catch (JSONException unused5) {
                            }
                            try {
                                encoded = URLEncoder.encode(jSONObject4.toString(), "UTF-8");
                            } catch (UnsupportedEncodingException e2) {
                                e2.printStackTrace();
                                encoded = "";
                            }
                            if (TextUtils.isEmpty(encoded)) {
                                return;
                            }
                            String body = "type=stat&content=" + encoded;
                            LogUtil.d("PerformanceManager", "crash数据为:" + jSONObject4.toString());
                            NetReport.crashReport("http://report.example/data/collect.json", body, new NetCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onLoadFinish(int code) {
                                    if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "be92af5de29d9f242d6fd8f04d0c8351", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "be92af5de29d9f242d6fd8f04d0c8351", new Class[]{Integer.TYPE}, Void.TYPE);
                                    } else if (code == HttpURLConnection.HTTP_OK && okCount.incrementAndGet() == crashCount) {
                                        CrashDao.deleteCrashData();
                                    }
                                }
                            });
                        }
                        throw th;
                    }
                    // Normal path: the single event becomes the only item in the envelope's evs
                    // array.
                    JSONArray jSONArray3 = new JSONArray();
                    jSONArray3.put(event);
                    jSONObject = new JSONObject();
                    try {
                        jSONObject.put("evs", jSONArray3);
                    } catch (JSONException unused6) {
                    }
                    try {
                        // Channel, city, uuid, network and OS come from the crash record. App
                        // version, app name and device fields come from the current environment at
                        // the time of sending.
                        jSONObject.put("ch", crashEntity.getCh());
                        jSONObject.put("ct", "android");
                        jSONObject.put("dm", environment.getDeviceType());
                        jSONObject.put("sc", environment.getSc());
                        jSONObject.put("cityid", crashEntity.getCity());
                        String uuid3 = crashEntity.getUuid();
                        if (TextUtils.isEmpty(uuid3)) {
                            uuid3 = environment.getUuid() == null ? "" : environment.getUuid();
                        }
                        jSONObject.put("uuid", uuid3);
                        jSONObject.put("app", environment.getAppVersion());
                        jSONObject.put("net", crashEntity.getNet());
                        jSONObject.put("os", crashEntity.getOs());
                        jSONObject.put("appnm", environment.getAppnm());
                        jSONObject.put("brand", environment.getDeviceProvider());
                        jSONObject.put("model", environment.getDeviceType());
                        jSONObject.put("did", environment.getDeviceId());
                        jSONObject.put("uid", environment.getUid());
                    } catch (JSONException unused7) {
                    }
                    try {
                        encoded = URLEncoder.encode(jSONObject.toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e3) {
                        e3.printStackTrace();
                        encoded = "";
                    }
                    if (TextUtils.isEmpty(encoded)) {
                        return;
                    }
                    String body = "type=stat&content=" + encoded;
                    LogUtil.d("PerformanceManager", "crash数据为:" + jSONObject.toString());
                    // One request per record; its callback shares okCount and crashCount with
                    // every other request of this run.
                    NetReport.crashReport("http://report.example/data/collect.json", body, new NetCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadFinish(int code) {
                            if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "be92af5de29d9f242d6fd8f04d0c8351", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "be92af5de29d9f242d6fd8f04d0c8351", new Class[]{Integer.TYPE}, Void.TYPE);
                            } else if (code == HttpURLConnection.HTTP_OK && okCount.incrementAndGet() == crashCount) {
                                // deleteCrashData takes no argument, so the store is cleared
                                // only once every request of this run has returned 200.
                                CrashDao.deleteCrashData();
                            }
                        }
                    });
                }
            }
            // Logged once the loop has issued all requests; deleting the store depends on the
            // callbacks, not on reaching this line.
            LogUtil.d("PerformanceManager", "crash数据上报完毕");
            return;
        }
        // Reached when the crash store returns null or an empty list.
        LogUtil.d("PerformanceManager", "crash数据不存在");
    }
}
