/*
 * Keeps a running total of picture traffic sizes reported from anywhere in the app, and logs a
 * separate event for each picture larger than 1 MB. postTraffic is the entry point: it may call
 * largePicReport, then posts the size as a message to a main-looper Handler. That Handler adds the
 * size to the shared traffic total. Because the addition runs on the main thread,
 * getPictureTraffic reflects only messages already handled, not ones still queued. A single shared
 * instance comes from getInstance.
 */
package com.meituan.android.common.performance.statistics.traffic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class TrafficPictureCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Threshold of 1048576; postTraffic logs a large-picture event only for sizes strictly above
     * it.
     */
    private static final int MB = 1024 * 1024;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile TrafficPictureCalculator instance;
    /**
     * Changed only inside handleMessage, so every update happens on the main thread in the order
     * the messages were posted.
     */
    private long         traffic;
    private Handler handler;

    public TrafficPictureCalculator() {
        if (PatchProxy.isSupport(new java.lang.Object[0], this, changeQuickRedirect, false, "1e7d38b8c3cc4b1e1a86e270a933b301", 4611686018427387904L, new java.lang.Class[0], void.class)) {
            PatchProxy.accessDispatch(new java.lang.Object[0], this, changeQuickRedirect, false, "1e7d38b8c3cc4b1e1a86e270a933b301", new java.lang.Class[0], void.class);
            // Returning here leaves handler null; postTraffic then skips queuing, and the total
            // never grows.
            return;
        }
        handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new java.lang.Object[]{msg}, this, changeQuickRedirect, false, "7cf0a28e30ee8142d737872d2460e738", 4611686018427387904L, new java.lang.Class[]{android.os.Message.class}, void.class)) {
                    PatchProxy.accessDispatch(new java.lang.Object[]{msg}, this, changeQuickRedirect, false, "7cf0a28e30ee8142d737872d2460e738", new java.lang.Class[]{android.os.Message.class}, void.class);
                } else {
                    // msg.what carries the picture size as an int; e.g. posts of 300000 and 700000
                    // raise traffic by 1000000 once both are handled.
                    traffic += msg.what;
                }
            }
        };
    }

    public static TrafficPictureCalculator getInstance() {
        if (PatchProxy.isSupport(new java.lang.Object[0], null, changeQuickRedirect, true, "eb6f4cd083db476c91373be9688cd596", 4611686018427387904L, new java.lang.Class[0], TrafficPictureCalculator.class)) {
            return (TrafficPictureCalculator) PatchProxy.accessDispatch(new java.lang.Object[0], null, changeQuickRedirect, true, "eb6f4cd083db476c91373be9688cd596", new java.lang.Class[0], TrafficPictureCalculator.class);
        }
        // The outer check avoids locking once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (TrafficPictureCalculator.class) {
                if (instance == null) {
                    instance = new TrafficPictureCalculator();
                }
            }
        }
        return instance;
    }

    private void largePicReport(String url, int picture, String page) {
        if (PatchProxy.isSupport(new java.lang.Object[]{url, new java.lang.Integer(picture), page}, this, changeQuickRedirect, false, "0ae0b6c418955a195043c238d340184b", 4611686018427387904L, new java.lang.Class[]{java.lang.String.class, int.class, java.lang.String.class}, void.class)) {
            PatchProxy.accessDispatch(new java.lang.Object[]{url, new java.lang.Integer(picture), page}, this, changeQuickRedirect, false, "0ae0b6c418955a195043c238d340184b", new java.lang.Class[]{java.lang.String.class, int.class, java.lang.String.class}, void.class);
            return;
        }
        Context context = PerformanceManager.getContext();
        Environment environment = PerformanceManager.getEnvironment();
        // Without both a context and an environment from PerformanceManager nothing is logged, and
        // the caller is not told.
        if (context != null && environment != null) {
            Log.Builder builder = new Log.Builder("large_picture");
            builder.tag("large_picture");
            builder.reportChannel("fe_perf_report");
            builder.ts(System.currentTimeMillis());
            Map<String, Object> map = new HashMap<>();
            map.put("url", url);
            map.put("traffic", picture);
            // An empty or null page falls back to ActivityUtil._currentAcitivity; if that is also
            // empty, the page key is left out.
            if (!TextUtils.isEmpty(page)) {
                map.put("page", page);
            } else if (!TextUtils.isEmpty(ActivityUtil._currentAcitivity)) {
                map.put("page", ActivityUtil._currentAcitivity);
            }
            map.put("c_activity_name", ActivityUtil.getActions());
            builder.optional(map);
            Log log = builder.build();
            Babel.log(log);
        }
    }

    public long getPictureTraffic() {
        return traffic;
    }

    public void postTraffic(String url, int picture, String page) {
        if (PatchProxy.isSupport(new java.lang.Object[]{url, new java.lang.Integer(picture), page}, this, changeQuickRedirect, false, "db8f4c4c7ca261dded5a90bfbd662bea", 4611686018427387904L, new java.lang.Class[]{java.lang.String.class, int.class, java.lang.String.class}, void.class)) {
            PatchProxy.accessDispatch(new java.lang.Object[]{url, new java.lang.Integer(picture), page}, this, changeQuickRedirect, false, "db8f4c4c7ca261dded5a90bfbd662bea", new java.lang.Class[]{java.lang.String.class, int.class, java.lang.String.class}, void.class);
            return;
        }
        // Example: a picture of 2000000 with a non-empty url is logged and still added to the
        // total; a picture of 1048576, or any size with an empty url, is only added.
        if (picture > MB && !TextUtils.isEmpty(url)) {
            largePicReport(url, picture, page);
        }
        if (handler != null) {
            // Sending a message instead of adding directly moves the update onto the main thread,
            // whichever thread calls postTraffic.
            Message msg = new Message();
            msg.what = picture;
            handler.sendMessage(msg);
        }
    }
}
