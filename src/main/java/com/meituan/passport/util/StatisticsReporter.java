/*
 * Reports click and view events to the Statistics channel, keyed by a page key that
 * AppUtil.generatePageInfoKey derives from the page object. Both methods do nothing when
 * Statistics.isInitialized returns false, so calls made before initialization are dropped and not
 * stored. PatchProxy.isSupport may route either call to PatchProxy.accessDispatch instead.
 */
package com.meituan.passport.util;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatisticsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportClick(Object page, String bid, String cid) {
        if (PatchProxy.isSupport(new Object[]{page, bid, cid}, null, changeQuickRedirect, true, "b6b049846af3f87274bfd2a46e181e94", 4611686018427387904L, new Class[]{Object.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page, bid, cid}, null, changeQuickRedirect, true, "b6b049846af3f87274bfd2a46e181e94", new Class[]{Object.class, String.class, String.class}, Void.TYPE);
        } else if (Statistics.isInitialized()) {
            // page only serves to derive the page key; bid and cid are passed on unchanged.
            String pageInfoKey = AppUtil.generatePageInfoKey(page);
            // Arguments go in the order page key, bid, null, cid, the same order reportView uses
            // for writeModelView.
            Statistics.getChannel().writeModelClick(pageInfoKey, bid, null, cid);
        }
    }

    public static void reportView(Object page, String bid, String cid) {
        if (PatchProxy.isSupport(new Object[]{page, bid, cid}, null, changeQuickRedirect, true, "460870da708e784ceb8b82497b81314b", 4611686018427387904L, new Class[]{Object.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page, bid, cid}, null, changeQuickRedirect, true, "460870da708e784ceb8b82497b81314b", new Class[]{Object.class, String.class, String.class}, Void.TYPE);
        } else if (Statistics.isInitialized()) {
            String pageInfoKey = AppUtil.generatePageInfoKey(page);
            // Same steps as reportClick, differing only in writing a view event through
            // writeModelView instead of a click.
            Statistics.getChannel().writeModelView(pageInfoKey, bid, null, cid);
        }
    }
}
