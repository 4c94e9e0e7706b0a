/*
 * Collects content from registered ISession objects, sorts it into "logs" and "tsd" lists by each
 * session's type, and posts one JSON payload with the environment through NetReport. A lazily
 * built singleton keeps sessions in a map keyed by ISession.getKey(). Its constructor schedules a
 * repeating pass with source 2. reportSession() posts a one-off pass with source 1 to the IO
 * thread. Each pass gathers content on the thread that runs it, then hands the lists to the report
 * thread, where report() builds and sends the payload.
 */
package com.meituan.android.common.performance.serialize;

import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.thread.Task;
import com.meituan.android.common.performance.thread.ThreadManager;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {

    /**
     * Hot-patch hook: each method below first asks PatchProxy.isSupport whether this field routes
     * the call elsewhere, and if so returns what accessDispatch produces instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile SessionManager mInstance;
    /**
     * Concurrent, so register and unregister calls from other threads can run while a report pass
     * iterates the key set without a ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, ISession> mSessionMap;

    private static final int MINUTE = 60 * 1000;

    private static final int FROM_DB = 1;
    private static final int FROM_CACHE = 2;

    public SessionManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c860ad41c78673956687e3aa9664007", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c860ad41c78673956687e3aa9664007", new Class[0], Void.TYPE);
            return;
        }
        // The map must exist before the tasks below are posted, because the scheduled task reads
        // it through startReportSession.
        this.mSessionMap = new ConcurrentHashMap<>();
        // Any failure while posting is swallowed, so construction still finishes; if the first
        // post throws, the periodic schedule is never set up.
        try {
            ThreadManager.getInstance().postIO(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void schedule() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ec96ebcc9de10f3949bdf3151e18f92", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ec96ebcc9de10f3949bdf3151e18f92", new Class[0], Void.TYPE);
                    } else {
                        // The returned helper is discarded; the call is made only so that
                        // getInstance runs on the IO thread.
                        CacheDBHelper.getInstance();
                    }
                }
            });
            // Report the cached sessions every 30 minutes
            ThreadManager.getInstance().scheduleAtFixedRate(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void schedule() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "350499a1d89075d5030b765a537df29b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "350499a1d89075d5030b765a537df29b", new Class[0], Void.TYPE);
                    } else {
                        // The initial delay and the period passed below are both 1800000 ms (30 ×
                        // 60 × 1000), so the first periodic pass runs half an hour after
                        // construction, not at once.
                        SessionManager.this.startReportSession(2);
                    }
                }
            }, 1800000L, 1800000L);
        } catch (Throwable th) {
        }
        LogUtil.d("PerformanceManager", "\u542f\u52a8session\u5b9a\u65f6\u4e0a\u62a5");
    }

    public static SessionManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "be79e7b84ee26e798cf3cb9f81114868", 4611686018427387904L, new Class[0], SessionManager.class)) {
            return (SessionManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "be79e7b84ee26e798cf3cb9f81114868", new Class[0], SessionManager.class);
        }
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two racing threads from each
        // constructing one and scheduling two periodic reports.
        if (mInstance == null) {
            synchronized (SessionManager.class) {
                if (mInstance == null) {
                    mInstance = new SessionManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Parses each string in list as a JSON object and appends it to array in list order, so array
     * can be shorter than list, e.g. three entries with one malformed give two elements; a null or
     * empty list, or a null array, leaves array unchanged.
     */
    private void addArrayData(List<String> list, JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{list, array}, this, changeQuickRedirect, false, "188b3701f032be75258373a474460bd1", 4611686018427387904L, new Class[]{List.class, JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, array}, this, changeQuickRedirect, false, "188b3701f032be75258373a474460bd1", new Class[]{List.class, JSONArray.class}, Void.TYPE);
            return;
        }
        if (list == null || list.size() == 0 || array == null) {
            return;
        }
        for (String item : list) {
            JSONObject object;
            try {
                object = new JSONObject(item);
            } catch (JSONException e) {
                // entries that are not valid JSON are skipped
                if (0 != 0) {
                    array.put((Object) null);
                }
                continue;
            } catch (Throwable th) {
                if (0 != 0) {
                    array.put((Object) null);
                }
                // Errors other than JSONException are rethrown, so they escape report() on the
                // report thread.
                throw th;
            }
            if (object != null) {
                array.put(object);
            }
        }
    }

    /**
     * Builds an object with "env", plus "logs" and "tsd" only when their lists are non-empty, and
     * sends its string form; a failed put is ignored, so the payload may be sent with fewer keys.
     */
    private void report(List<String> logList, List<String> tsdList) {
        if (PatchProxy.isSupport(new Object[]{logList, tsdList}, this, changeQuickRedirect, false, "e033bc6e52a9686cdd5b1f16a6e63bf7", 4611686018427387904L, new Class[]{List.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logList, tsdList}, this, changeQuickRedirect, false, "e033bc6e52a9686cdd5b1f16a6e63bf7", new Class[]{List.class, List.class}, Void.TYPE);
            return;
        }
        JSONObject object = new JSONObject();
        JSONObject environment = PerformanceManager.getEnvironment().getEnvironment();
        try {
            object.put("env", environment);
        } catch (JSONException e) {
        }
        // startReportSession always passes lists it has just built, so neither is null here.
        if (logList.size() > 0) {
            JSONArray logArray = new JSONArray();
            addArrayData(logList, logArray);
            try {
                object.put("logs", logArray);
            } catch (JSONException e) {
            }
        }
        if (tsdList.size() > 0) {
            JSONArray tsdArray = new JSONArray();
            addArrayData(tsdList, tsdArray);
            try {
                object.put("tsd", tsdArray);
            } catch (JSONException e) {
            }
        }
        // If every entry of a non-empty list failed to parse, its key is still present, holding an
        // empty array.
        NetReport.report("http://frep.example/api/collect", object.toString());
    }

    // source 2 takes the in-memory session and clears its stored copy, source 1 reads the stored session
    private void startReportSession(int source) {
        if (PatchProxy.isSupport(new Object[]{new Integer(source)}, this, changeQuickRedirect, false, "1bc3a3a322df53c70b07703ce86180fd", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(source)}, this, changeQuickRedirect, false, "1bc3a3a322df53c70b07703ce86180fd", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Declared final so the report task below can read them after this method returns; this
        // method does not touch them again once the task is posted.
        final List logList = new ArrayList();
        final List tsdList = new ArrayList();
        // The key view is weakly consistent, so sessions added or removed during the pass may or
        // may not be seen; a key removed between keySet and get yields null, which is skipped.
        for (String key : ((AbstractMap<String, ISession>) this.mSessionMap).keySet()) {
            // Starts empty so that a source other than 1 or 2 makes the session contribute
            // nothing.
            String content = "";
            ISession session = this.mSessionMap.get(key);
            if (session != null) {
                if (source == 2) {
                    content = session.getSession();
                    session.clearDB();
                } else if (source == 1) {
                    content = session.getSessionFromDB();
                }
                if (!TextUtils.isEmpty(content)) {
                    // Content from a session whose type is neither "logs" nor "tsd" is dropped;
                    // the type also decides which payload key the content lands under in report().
                    if (TextUtils.equals(session.getType(), "logs")) {
                        logList.add(content);
                    } else if (TextUtils.equals(session.getType(), "tsd")) {
                        tsdList.add(content);
                    }
                }
            }
        }
        // When every session gave empty content, nothing is posted, so no request carries only the
        // environment.
        if (logList.size() == 0 && tsdList.size() == 0) {
            return;
        }
        // Sending runs on the report thread, so this method returns once collection ends.
        ThreadManager.getInstance().postReport(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void schedule() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83c5a0046c0c54b98967b034ebeb0793", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83c5a0046c0c54b98967b034ebeb0793", new Class[0], Void.TYPE);
                } else {
                    SessionManager.this.report(logList, tsdList);
                }
            }
        });
    }

    /**
     * Clears only the singleton reference; the map and any tasks this instance already posted are
     * left as they are, and the next getInstance() builds a new instance that posts its own tasks.
     */
    public void realease() {
        mInstance = null;
    }

    /**
     * putIfAbsent keeps the first session registered under a key, so a later session with the same
     * key is ignored rather than replacing it.
     */
    public void registerSession(ISession session) {
        if (PatchProxy.isSupport(new Object[]{session}, this, changeQuickRedirect, false, "eca913ee963767b08c7c3a476a898858", 4611686018427387904L, new Class[]{ISession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{session}, this, changeQuickRedirect, false, "eca913ee963767b08c7c3a476a898858", new Class[]{ISession.class}, Void.TYPE);
        } else {
            this.mSessionMap.putIfAbsent(session.getKey(), session);
        }
    }

    /**
     * Returns at once; collection with source 1 runs later on the IO thread and, if it finds
     * content, sending follows on the report thread.
     */
    public void reportSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e54a546243d6cd92ccba1288ba1b715", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e54a546243d6cd92ccba1288ba1b715", new Class[0], Void.TYPE);
        } else {
            ThreadManager.getInstance().postIO(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void schedule() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fa44b53586bd8198c7e72c7ae0df76b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fa44b53586bd8198c7e72c7ae0df76b", new Class[0], Void.TYPE);
                    } else {
                        SessionManager.this.startReportSession(1);
                    }
                }
            });
        }
    }

    /**
     * Removes by key, so it also removes a different session that was registered earlier under the
     * same key.
     */
    public void unRegisterSession(ISession session) {
        if (PatchProxy.isSupport(new Object[]{session}, this, changeQuickRedirect, false, "d9166756c16a6fdefec1f27c418fbd6f", 4611686018427387904L, new Class[]{ISession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{session}, this, changeQuickRedirect, false, "d9166756c16a6fdefec1f27c418fbd6f", new Class[]{ISession.class}, Void.TYPE);
        } else {
            this.mSessionMap.remove(session.getKey());
        }
    }
}
