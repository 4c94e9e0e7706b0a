/*
 * Reports Picasso request and render statistics as events through PayBaseConfig's provider, under
 * the keys conch.picasso.request and conch.picasso.render. Both methods pass the caller's start
 * time and put the error count and the total count in fixed argument slots. They fill the
 * remaining numeric slots with 0 and the last one with an empty string.
 */
package com.sankuai.conch.discount.dynamiclayout;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicassoReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上报Picasso请求信息
     *
     * @param startTime    请求网络的开始时间
     * @param requestCount 本次loader中的总请求数
     * @param errorCount   本次loader中有错误的请求数
     */
    public static void reportRequest(long startTime, int requestCount, int errorCount) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Integer(requestCount), new Integer(errorCount)}, null, changeQuickRedirect, true, "906cd771ec0bc8c589ff12c592228878", 4611686018427387904L, new Class[]{long.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Integer(requestCount), new Integer(errorCount)}, null, changeQuickRedirect, true, "906cd771ec0bc8c589ff12c592228878", new Class[]{long.class, int.class, int.class}, Void.TYPE);
        } else {
            // errorCount goes in the fifth argument and requestCount in the eighth. With
            // requestCount 4 and errorCount 1, the event carries 1 and 4 in those slots.
            PayBaseConfig.getProvider().reportEvent(startTime, "conch.picasso.request", 0, 0, errorCount, 0, 0, requestCount, "");
        }
    }

    /**
     * 上报Picasso渲染信息
     *
     * @param startTime   渲染开始的时间
     * @param renderCount 本次Loader中总渲染数
     * @param errorCount  本次Loader中有错误的渲染数
     */
    public static void reportRender(long startTime, int renderCount, int errorCount) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Integer(renderCount), new Integer(errorCount)}, null, changeQuickRedirect, true, "580cb90f0c6e87f1e976a79669c5d843", 4611686018427387904L, new Class[]{long.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Integer(renderCount), new Integer(errorCount)}, null, changeQuickRedirect, true, "580cb90f0c6e87f1e976a79669c5d843", new Class[]{long.class, int.class, int.class}, Void.TYPE);
        } else {
            // Same argument layout as reportRequest, with renderCount in the slot that holds the
            // total.
            PayBaseConfig.getProvider().reportEvent(startTime, "conch.picasso.render", 0, 0, errorCount, 0, 0, renderCount, "");
        }
    }
}
