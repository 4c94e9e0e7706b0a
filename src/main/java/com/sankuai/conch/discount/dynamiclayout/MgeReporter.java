/*
 * Forwards one PicassoMgeModel to EventReporter.logEventWithIndex and ignores null models.
 */
package com.sankuai.conch.discount.dynamiclayout;

import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description: 上报MGE事件的类
 */
public class MgeReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上报MGE事件的方法，为空时不上报
     * @param mgeModel MGE事件模型
     */
    public static void report(PicassoMgeModel mgeModel) {
        // When PatchProxy reports a redirect for this method, the call is dispatched to it and the
        // null check and report below are skipped.
        if (PatchProxy.isSupport(new Object[]{mgeModel}, null, changeQuickRedirect, true, "e63049f4f688378210e19b56f13b3597", 4611686018427387904L, new Class[]{PicassoMgeModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mgeModel}, null, changeQuickRedirect, true, "e63049f4f688378210e19b56f13b3597", new Class[]{PicassoMgeModel.class}, Void.TYPE);
        } else if (mgeModel != null) {
            // The numeric eventType and index go through String.valueOf, so an index of 3 is sent
            // as "3". bid, cid, act and lab pass through unchanged, in that argument order.
            com.sankuai.common.analytics.EventReporter.logEventWithIndex(mgeModel.getBid(), mgeModel.getCid(), mgeModel.getAct(), String.valueOf(mgeModel.getEventType()), mgeModel.getLab(), String.valueOf(mgeModel.getIndex()));
        }
    }
}
