/*
 * Builds one statistics event of the MGE kind from a label map and identifiers and writes it
 * through the Statistics channel. The labels, bid and cid are stored on the EventInfo as given,
 * act only when it is non-null, and hasVal_lab raises the event level to HIGH; the page key comes
 * from AppUtil with a null argument.
 */
package com.meituan.android.quickpass.manage.lib.stats;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventLevel;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class MgeEventWriter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void writeEvent2(Map vallab, String bid, String cid, boolean hasVal_lab, String act) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array handed to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{vallab, bid, cid, new Byte(hasVal_lab ? (byte) 1 : (byte) 0), act}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Map.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vallab, bid, cid, new Byte(hasVal_lab ? (byte) 1 : (byte) 0), act}, null, changeQuickRedirect, true, "", new Class[]{Map.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        eventInfo.val_lab = vallab;
        eventInfo.val_bid = bid;
        eventInfo.val_cid = cid;
        // Skipping null leaves val_act at whatever value EventInfo starts with.
        if (act != null) {
            eventInfo.val_act = act;
        }
        if (hasVal_lab) {
            eventInfo.level = EventLevel.HIGH;
        }
        String pageInfoKey = AppUtil.generatePageInfoKey(null);
        Statistics.getChannel("").writeEvent(pageInfoKey, eventInfo);
    }
}
