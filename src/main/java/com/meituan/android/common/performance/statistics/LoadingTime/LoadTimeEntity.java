/*
 * One loading-time measurement for a named page, which serialises itself into a JSON timer record
 * with metrics and tags. Collectors fill it through the setters and hand it to their cache. Only
 * metrics greater than zero go into the JSON, so a startup record carries gui and app times while
 * a page record carries gui and total times.
 */
package com.meituan.android.common.performance.statistics.LoadingTime;

import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.NetTypeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadTimeEntity extends Entity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are durations, not timestamps: callers subtract their start mark before setting them.
     */
    private long appLoadTime;
    private long guiLoadTime;
    private String name;
    private long totalLoadTime;

    public LoadTimeEntity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cfa60d7bbb2af34ebeb1ae1f50abd74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cfa60d7bbb2af34ebeb1ae1f50abd74", new Class[0], Void.TYPE);
        }
    }

    public long getAppLoadTime() {
        return this.appLoadTime;
    }

    public long getGuiLoadTime() {
        return this.guiLoadTime;
    }

    public String getName() {
        return this.name;
    }

    public long getTotalLoadTime() {
        return this.totalLoadTime;
    }

    public void setAppLoadTime(long appLoadTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(appLoadTime)}, this, changeQuickRedirect, false, "02098c099c135de76a6987051dc81142", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(appLoadTime)}, this, changeQuickRedirect, false, "02098c099c135de76a6987051dc81142", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.appLoadTime = appLoadTime;
        }
    }

    public void setGuiLoadTime(long guiLoadTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(guiLoadTime)}, this, changeQuickRedirect, false, "c29247d3f46035e780e1a1cddf69551c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(guiLoadTime)}, this, changeQuickRedirect, false, "c29247d3f46035e780e1a1cddf69551c", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.guiLoadTime = guiLoadTime;
        }
    }

    /**
     * Stored as given, null included; toJson then puts that value under pageName.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setTotalLoadTime(long totalLoadTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalLoadTime)}, this, changeQuickRedirect, false, "b499c8d998defdd0baa8364cb60a8d98", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalLoadTime)}, this, changeQuickRedirect, false, "b499c8d998defdd0baa8364cb60a8d98", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.totalLoadTime = totalLoadTime;
        }
    }

    @Override // com.meituan.android.common.performance.statistics.Entity
    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abf31263621d5884424dc5461ebb4159", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abf31263621d5884424dc5461ebb4159", new Class[0], JSONObject.class);
        }
        // Builds {type, metrics, tags}. For example, gui 350 with total 0 and app 0 gives metrics
        // holding only mobile.view.gload 350.
        JSONObject json = new JSONObject();
        try {
            json.put("type", "timer");
            JSONObject metricsObject = new JSONObject();
            // Zero means not measured, so the key is left out rather than sent as 0.
            if (getGuiLoadTime() > 0) {
                metricsObject.put("mobile.view.gload", getGuiLoadTime());
            }
            if (getTotalLoadTime() > 0) {
                metricsObject.put("mobile.view.tload", getTotalLoadTime());
            }
            if (getAppLoadTime() > 0) {
                metricsObject.put("mobile.view.pload", getAppLoadTime());
            }
            // The metrics object is added even when no metric passed its check.
            json.put("metrics", metricsObject);
            JSONObject tagsObject = new JSONObject();
            // The network type is read from NetTypeUtil when toJson runs, not when the measurement
            // was taken.
            tagsObject.put("pageName", this.name);
            tagsObject.put("network", NetTypeUtil.getNetTpye());
            json.put("tags", tagsObject);
        } catch (JSONException e) {
        }
        return json;
    }
}
