/*
 * Times WebView page loads and posts the durations to PerformanceManager. onPageStarted records a
 * URL's start uptime in reportUrls. onPageFinished or onReceivedError subtract that start from the
 * current uptime and pass the result to reportLoadTime or reportLoadError. Each of these three
 * callbacks clears reportUrls, so they leave at most one pending start. URLs given to
 * shouldOverrideUrlLoading go into skipSets and are not recorded when they start. Each method
 * first asks PatchProxy.isSupport about changeQuickRedirect; when it answers true, the call goes
 * to PatchProxy.accessDispatch and the local body is skipped.
 */
package com.meituan.android.common.performance;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WebViewClientAnalyser {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PerformanceWebClient";

    /**
     * 120000 ms, two minutes of uptime; isBadCase discards any duration above this, as well as any
     * negative one.
     */
    private static final int MAX_TIME = 2 * 60 * 1000;

    //key => 开始加载的时间
    public Map<String, Long> reportUrls;

    /**
     * Filled only by shouldOverrideUrlLoading and not emptied by this class. A URL found here is
     * not recorded by onPageStarted, and when onPageFinished sees it, the pending start is
     * dropped.
     */
    public Set<String> skipSets;

    public WebViewClientAnalyser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91bdbde4411935de21cdc91e894a3c35", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91bdbde4411935de21cdc91e894a3c35", new Class[0], Void.TYPE);
            return;
        }
        reportUrls = new HashMap<>();
        skipSets = new HashSet<>();
    }

    private boolean isBadCase(long loadTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(loadTime)}, this, changeQuickRedirect, false, "2918964f451a877bede797509694f6e4", 4611686018427387904L, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(loadTime)}, this, changeQuickRedirect, false, "2918964f451a877bede797509694f6e4", new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Example: 150000 ms exceeds MAX_TIME and is dropped, and -5 is dropped too. 0 and 120000
        // pass, so onReceivedError's 0 ms fallback is still posted.
        return loadTime < 0 || loadTime > MAX_TIME;
    }

    /**
     * Posts two metrics with the same tags: the duration as a "timer" and a single error as a
     * "counter". The error code goes in the tags, so failures can be grouped by code.
     */
    private void reportLoadError(String url, long loadTime, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{url, new Long(loadTime), new Integer(errorCode)}, this, changeQuickRedirect, false, "b0072f7a0b6d3bd75c7eb39f64f261c0", 4611686018427387904L, new Class[]{String.class, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Long(loadTime), new Integer(errorCode)}, this, changeQuickRedirect, false, "b0072f7a0b6d3bd75c7eb39f64f261c0", new Class[]{String.class, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (isBadCase(loadTime)) {
            } else {
                Map<String, Object> tags = new HashMap<>();
                Uri uri = Uri.parse(url);
                // The name is host plus path only, so loads that differ only in query or fragment
                // share one tag. A URL without a host puts "null" into the concatenated name.
                tags.put("name", uri.getHost() + uri.getPath());
                tags.put("code", errorCode);
                Map<String, Object> timerValues = new HashMap<>();
                timerValues.put("mobile.webview.load", loadTime);
                PerformanceManager.customizePerformancePost("timer", timerValues, tags);
                Map<String, Object> counterValues = new HashMap<>();
                // The counter value is the string "1", while the timer value is the long duration.
                counterValues.put("mobile.webview.error", "1");
                PerformanceManager.customizePerformancePost("counter", counterValues, tags);
            }
        } catch (Exception e) {
            // Parsing or posting failures are only printed, so the WebView callback that triggered
            // the report carries on.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as reportLoadError but posts only the timer, without a code tag. It is used both
     * for completed loads and for starts that never finished.
     */
    private void reportLoadTime(String url, long loadTime) {
        if (PatchProxy.isSupport(new Object[]{url, new Long(loadTime)}, this, changeQuickRedirect, false, "4a048d6e6540f965eadbe0e66129a1d7", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Long(loadTime)}, this, changeQuickRedirect, false, "4a048d6e6540f965eadbe0e66129a1d7", new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (isBadCase(loadTime)) {
            } else {
                Map<String, Object> tags = new HashMap<>();
                Uri uri = Uri.parse(url);
                tags.put("name", uri.getHost() + uri.getPath());
                Map<String, Object> timerValues = new HashMap<>();
                timerValues.put("mobile.webview.load", loadTime);
                PerformanceManager.customizePerformancePost("timer", timerValues, tags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPageFinished(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "ccc1c0b0997f00e0690657cf356441ca", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "ccc1c0b0997f00e0690657cf356441ca", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The time is read before any lookup, so the measured duration does not include the work
        // below.
        long loadFinishTime = SystemClock.uptimeMillis();
        // The skip check comes first, so a skipped URL is never reported here even if a start for
        // it is still pending.
        if (skipSets.contains(url)) {
            Log.d(TAG, "skip url on loadFinish");
            reportUrls.clear();
        } else if (reportUrls.containsKey(url)) {
            // Example: start recorded at 1000 and finish at 3500 gives 2500 ms, which passes
            // isBadCase and is posted.
            long loadTime = loadFinishTime - reportUrls.get(url);
            reportLoadTime(url, loadTime);
            reportUrls.clear();
        } else {
            // A finish for a URL with no recorded start posts nothing. It still drops whatever
            // start was pending, so onPageStarted will not report that start later.
            reportUrls.clear();
        }
    }

    /**
     * Only marks the URL. The effect appears in the later onPageStarted and onPageFinished calls
     * for the same string.
     */
    public void shouldOverrideUrlLoading(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "2959f05c7df467daf49fa89c79248f49", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "2959f05c7df467daf49fa89c79248f49", new Class[]{String.class}, Void.TYPE);
        } else {
            skipSets.add(url);
        }
    }

    public void onPageStarted(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "4f588f613844b1335ec2ebb9da4def8b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "4f588f613844b1335ec2ebb9da4def8b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        long loadStartTime = SystemClock.uptimeMillis();
        // report pages still pending from the previous load before starting a new one
        if (!reportUrls.isEmpty()) {
            Iterator<String> it = reportUrls.keySet().iterator();
            while (it.hasNext()) {
                String loss = it.next();
                // A start that never finished is timed up to this new start. Example: pending at
                // 1000, new start at 4000 gives 3000 ms under the same timer as completed loads.
                long lossTime = loadStartTime - reportUrls.get(loss);
                reportLoadTime(loss, lossTime);
            }
        }
        // Cleared after reporting, so each abandoned start is reported once.
        reportUrls.clear();
        // A skipped URL leaves reportUrls empty. Its later finish then posts nothing, and its
        // error posts a 0 ms duration.
        if (skipSets.contains(url)) {
            Log.d(TAG, "skip url on startLoad");
        } else {
            reportUrls.put(url, loadStartTime);
        }
    }

    public void onReceivedError(String url, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(errorCode)}, this, changeQuickRedirect, false, "c068cdc8f8c53c69caef942054fc8f38", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(errorCode)}, this, changeQuickRedirect, false, "c068cdc8f8c53c69caef942054fc8f38", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        long errorTime = SystemClock.uptimeMillis();
        // If no start is pending for this URL, 0 is passed instead. The error counter is therefore
        // still posted, together with a 0 ms timer.
        if (reportUrls.containsKey(url)) {
            long loadTime = errorTime - reportUrls.get(url);
            reportLoadError(url, loadTime, errorCode);
        } else {
            reportLoadError(url, 0, errorCode);
        }
        // Clearing here means a finish that follows the error for the same URL posts no second
        // timing.
        reportUrls.clear();
    }

}
