/*
 * Builds an MPT statistics event around a caller's custom map and writes it to a named statistics
 * channel, falling back to the "pay" channel when no name is given.
 */
package com.meituan.android.paybase.utils;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomEventReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * cid and custom are optional: a null cid leaves val_cid unset and a null custom leaves
     * val_val unset. Unlike PayStatistics.sendEvent, this method does not catch exceptions, so a
     * failure in getChannel or writeEvent reaches the caller.
     */
    public static void reportCustomEvent(String cid, Map<String, Object> custom, String channelName) {
        if (PatchProxy.isSupport(new Object[]{cid, custom, channelName}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cid, custom, channelName}, null, changeQuickRedirect, true, "", new Class[]{String.class, Map.class, String.class}, Void.TYPE);
            return;
        }
        // A null or empty channelName selects the default "pay" channel.
        Channel channel = TextUtils.isEmpty(channelName) ? Statistics.getChannel("pay") : Statistics.getChannel(channelName);
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MPT;
        if (cid != null) {
            eventInfo.val_cid = cid;
        }
        if (custom != null) {
            eventInfo.val_val = new BusinessInfo();
            // The caller's map is nested under the single key "custom", so custom = {a=1} becomes
            // business info {custom={a=1}}.
            eventInfo.val_val.custom = new LinkedHashMap();
            eventInfo.val_val.custom.put("custom", custom);
        }
        channel.writeEvent(eventInfo);
    }
}
