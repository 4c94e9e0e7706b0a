package com.meituan.android.paycommon.lib.utils;

import android.content.Context;

import com.dianping.monitor.report.MetricMonitor;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MonitorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing is reported when ImageLoader has no context. Null or empty maps are skipped. Metric
     * entries with a null or empty list are dropped, while tags are added unfiltered.
     * metricReport.send() is called once, only after every entry has been added.
     */
    public static void report(int appId, Map<String, List<Float>> map, Map<String, String> tags) {
        if (PatchProxy.isSupport(new Object[]{new Integer(appId), map, tags}, null, changeQuickRedirect, true, "e4e37d02abb5cba48daf4cbe25199c4c", 4611686018427387904L, new Class[]{Integer.TYPE, Map.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(appId), map, tags}, null, changeQuickRedirect, true, "e4e37d02abb5cba48daf4cbe25199c4c", new Class[]{Integer.TYPE, Map.class, Map.class}, Void.TYPE);
            return;
        }
        Context context = PayBaseConfig.getProvider().getContext();
        if (context != null) {
            MetricMonitor metricReport = new MetricMonitor(appId, context);
            if (!CollectionUtils.isEmpty((Map<?, ?>) map)) {
                for (Map.Entry<String, List<Float>> entry : map.entrySet()) {
                    if (!CollectionUtils.isEmpty((Collection<?>) entry.getValue())) {
                        metricReport.addValues(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (!CollectionUtils.isEmpty(tags)) {
                for (Map.Entry<String, String> entry : tags.entrySet()) {
                    metricReport.addTags(entry.getKey(), entry.getValue());
                }
            }
            metricReport.send();
        }
    }
}
