/*
 * Turns a PicassoMgeModel into analytics and monitoring reports. reportMgeEvent sends one
 * AnalyticsTracker event built from the model's bid, act, lab, event type and parsed index. Then,
 * when the model carries CatCustomInfo, reportCustomCommand forwards its command durations and
 * tags to MonitorReporter. The two reports happen in that order within one call and share no
 * state.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.upload;

import android.text.TextUtils;

import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paycommon.lib.utils.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicassoMgeReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds at most one duration entry, keyed by the custom command, and only when the command is
     * non-empty and the duration list is non-null. Otherwise an empty duration map is still
     * reported along with the tags.
     */
    private static void reportCustomCommand(CatCustomInfo catCustomInfo) {
        if (PatchProxy.isSupport(new Object[]{catCustomInfo}, null, changeQuickRedirect, true, "a2abe1e5fbf4bec03827a8b33bb8daee", 4611686018427387904L, new Class[]{CatCustomInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{catCustomInfo}, null, changeQuickRedirect, true, "a2abe1e5fbf4bec03827a8b33bb8daee", new Class[]{CatCustomInfo.class}, Void.TYPE);
            return;
        }
        if (catCustomInfo != null) {
            Map<String, List<Float>> durations = new HashMap<>();
            Map<String, String> tags = new HashMap<>();
            if (!(TextUtils.isEmpty(catCustomInfo.getCustomCommand()) || catCustomInfo.getCustomCommandDurationArray() == null)) {
                durations.put(catCustomInfo.getCustomCommand(), catCustomInfo.getCustomCommandDurationArray());
            }
            // Caller tags go in first, so the fixed keys written next overwrite any caller tag
            // with the same name. For example, a caller tag app=demo is replaced by the configured
            // app name.
            if (!CollectionUtils.isEmpty(catCustomInfo.getCustomCommandTagDic())) {
                tags.putAll(catCustomInfo.getCustomCommandTagDic());
            }
            tags.put("paymentversion", "4.8.0");
            tags.put("app", PayBaseConfig.getInstance().getAppName());
            tags.put("appversion", PayBaseConfig.getInstance().getAppVersion());
            tags.put("platform", "Android");
            tags.put("osversion", PayBaseConfig.getInstance().getOsVersion());
            // Sent even when the duration map and caller tags are both empty, because the fixed
            // tags are always present.
            MonitorReporter.report(26, durations, tags);
        }
    }

    public static void reportMgeEvent(PicassoMgeModel picassoMgeModel) {
        if (PatchProxy.isSupport(new Object[]{picassoMgeModel}, null, changeQuickRedirect, true, "1c28022503c603ee1a03efd3eef9e91f", 4611686018427387904L, new Class[]{PicassoMgeModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picassoMgeModel}, null, changeQuickRedirect, true, "1c28022503c603ee1a03efd3eef9e91f", new Class[]{PicassoMgeModel.class}, Void.TYPE);
            return;
        }
        if (picassoMgeModel != null) {
            int index;
            // Example: index "3" becomes 3, while null, "" or "3a" make parseInt throw and the
            // catch sets -1.
            try {
                index = Integer.parseInt(picassoMgeModel.getIndex());
            } catch (Exception e) {
                e.printStackTrace();
                index = -1;
            }
            // event type 0 is a click, any other value a view
            AnalyticsTracker.track(picassoMgeModel.getBid(), picassoMgeModel.getAct(), picassoMgeModel.getLab(), picassoMgeModel.getEventType() == 0 ? AnalyticsTracker.EventType.CLICK : AnalyticsTracker.EventType.VIEW, index);
            // reportCustomCommand checks for null again, so either guard alone would stop a null.
            if (picassoMgeModel.getCatCustomInfo() != null) {
                reportCustomCommand(picassoMgeModel.getCatCustomInfo());
            }
        }
    }
}
