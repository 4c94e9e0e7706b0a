/*
 * Builds MGE statistics events and writes them to a statistics channel. Unless PatchProxy takes
 * the call, every public method ends in sendEvent. sendEvent picks the channel and swallows
 * exceptions, so a failure in getChannel or writeEvent does not reach the caller. reportEvent and
 * reportEventWithType are shorter forms that pass null for the later arguments down to
 * reportEventDetailed. reportException and reportLegacyEvent build their own events and always
 * send them to the "pay" channel.
 */
package com.meituan.android.paybase.utils;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventLevel;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public final class PayStatistics {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null or empty channelName selects the "pay" channel.
     */
    private static void sendEvent(EventInfo eventInfo, String channelName) {
        if (PatchProxy.isSupport(new Object[]{eventInfo, channelName}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{EventInfo.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventInfo, channelName}, null, changeQuickRedirect, true, "", new Class[]{EventInfo.class, String.class}, Void.TYPE);
            return;
        }
        try {
            (TextUtils.isEmpty(channelName) ? Statistics.getChannel("pay") : Statistics.getChannel(channelName)).writeEvent(eventInfo);
        } catch (Exception e) {
            // statistics failures are ignored
        }
    }

    /**
     * A null exception sends nothing. The event stores Class.toString of the exception under
     * "exception" (e.g. "class java.io.IOException") and the full printed stack trace under
     * "detail".
     */
    public static void reportException(Exception exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exception}, null, changeQuickRedirect, true, "", new Class[]{Exception.class}, Void.TYPE);
        } else if (exception != null) {
            StringWriter writer = new StringWriter();
            // printStackTrace writes into the StringWriter, so writer.toString() returns the
            // complete trace text, including any cause chain.
            exception.printStackTrace(new PrintWriter(writer));
            EventInfo eventInfo = new EventInfo();
            eventInfo.nm = EventName.MGE;
            eventInfo.val_bid = "";
            eventInfo.val_lab = new HashMap();
            eventInfo.val_lab.put("exception", exception.getClass().toString());
            eventInfo.val_lab.put("detail", writer.toString());
            eventInfo.level = EventLevel.NORMAL;
            sendEvent(eventInfo, "pay");
        }
    }

    /**
     * Same as reportEventWithType with null eventType and channelName, so the event has no
     * event_type and goes to the "pay" channel.
     */
    public static void reportEvent(String bid, String cid, String act, Map<String, Object> labs) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, act, labs}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, act, labs}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE);
        } else {
            reportEventWithType(bid, cid, act, labs, null, null);
        }
    }

    /**
     * Same as reportEventDetailed with a null index.
     */
    public static void reportEventWithType(String bid, String cid, String act, Map<String, Object> labs, String eventType, String channelName) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, act, labs, eventType, channelName}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Map.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, act, labs, eventType, channelName}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class, String.class, Map.class, String.class, String.class}, Void.TYPE);
        } else {
            reportEventDetailed(bid, cid, act, labs, eventType, channelName, null);
        }
    }

    /**
     * Each null argument leaves the matching EventInfo field at its default; a null or empty
     * channelName routes the event to "pay" inside sendEvent.
     */
    public static void reportEventDetailed(String bid, String cid, String act, Map<String, Object> labs, String eventType, String channelName, String index) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, act, labs, eventType, channelName, index}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Map.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, act, labs, eventType, channelName, index}, null, changeQuickRedirect, true, "", new Class[]{String.class, String.class, String.class, Map.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        if (bid != null) {
            eventInfo.val_bid = bid;
        }
        if (cid != null) {
            eventInfo.val_cid = cid;
        }
        if (act != null) {
            eventInfo.val_act = act;
        }
        if (eventType != null) {
            eventInfo.event_type = eventType;
        }
        if (labs != null) {
            eventInfo.val_lab = labs;
        }
        if (index != null) {
            eventInfo.index = index;
        }
        sendEvent(eventInfo, channelName);
    }

    /**
     * Positional form: specs[0] becomes cid, specs[1] act, and specs[2] and specs[3] go into labs.
     * A null or empty array sends nothing.
     */
    @Deprecated
    public static void reportLegacyEvent(String... specs) {
        if (PatchProxy.isSupport(new Object[]{specs}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{specs}, null, changeQuickRedirect, true, "", new Class[]{String[].class}, Void.TYPE);
        } else if (specs != null && specs.length != 0) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.nm = EventName.MGE;
            eventInfo.val_bid = "";
            Map<String, Object> labs = new HashMap();
            // cases fall through so every shorter field is filled as well
            switch (specs.length) {
                // Example: specs {"c", "a"} enters at case 2, sets act, then falls into case 1 for
                // cid, and labs stays empty. With five or more entries no case matches, so an
                // event with empty labs and no cid or act is still sent.
                case 4:
                    labs.put("val", specs[3]);
                case 3:
                    labs.put("", specs[2]);
                case 2:
                    eventInfo.val_act = specs[1];
                case 1:
                    eventInfo.val_cid = specs[0];
                    break;
            }
            eventInfo.val_lab = labs;
            sendEvent(eventInfo, "pay");
        }
    }
}
