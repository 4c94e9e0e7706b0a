package com.meituan.passport.util;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Thin wrappers over the Statistics channel for click and view events.
 */
public class StatisticsReporter {
    public static ChangeQuickRedirect patchRedirect;

    public static void reportClick(Object obj, String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{obj, str, str2}, null, patchRedirect, true, "b6b049846af3f87274bfd2a46e181e94", 4611686018427387904L, new Class[]{Object.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj, str, str2}, null, patchRedirect, true, "b6b049846af3f87274bfd2a46e181e94", new Class[]{Object.class, String.class, String.class}, Void.TYPE);
        } else if (Statistics.isInitialized()) {
            // obj only serves to derive the page key; str and str2 are passed on unchanged.
            String generatePageInfoKey = AppUtil.generatePageInfoKey(obj);
            Statistics.getChannel().writeModelClick(generatePageInfoKey, str, null, str2);
        }
    }

    public static void reportView(Object obj, String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{obj, str, str2}, null, patchRedirect, true, "460870da708e784ceb8b82497b81314b", 4611686018427387904L, new Class[]{Object.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj, str, str2}, null, patchRedirect, true, "460870da708e784ceb8b82497b81314b", new Class[]{Object.class, String.class, String.class}, Void.TYPE);
        } else if (Statistics.isInitialized()) {
            // Same steps as reportClick, writing a view event instead of a click.
            String generatePageInfoKey = AppUtil.generatePageInfoKey(obj);
            Statistics.getChannel().writeModelView(generatePageInfoKey, str, null, str2);
        }
    }
}
