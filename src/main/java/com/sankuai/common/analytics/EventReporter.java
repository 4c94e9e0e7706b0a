/*
 * Static helpers that fill EventInfo records and write them to the channel from
 * Statistics.getChannel(). logEvent, logEventWithCustom and logEventWithIndex are thin entry
 * points that end in logEventFull, which writes an MGE event. logCustomEvent writes an MPT event
 * on its own path. EventBuilder gathers params and an ordered list of items into the one map that
 * build returns. All methods except getItems first let PatchProxy take the call when
 * changeQuickRedirect accepts it.
 */
package com.sankuai.common.analytics;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegates with a null map and a null index. The resulting MGE event carries only those of
     * the four string fields that are non-null.
     */
    public static void logEvent(String val_bid, String val_cid, String val_act, String event_type) {
        if (PatchProxy.isSupport(new Object[]{val_bid, val_cid, val_act, event_type}, null, changeQuickRedirect, true, "6527ed543804b969b253594e5b7e5c5b", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{val_bid, val_cid, val_act, event_type}, null, changeQuickRedirect, true, "6527ed543804b969b253594e5b7e5c5b", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
        } else {
            logEventWithIndex(val_bid, val_cid, val_act, event_type, null, null);
        }
    }

    /**
     * The map given here lands in logEventFull's val_lab slot, not its custom slot. The call
     * logEventFull(bid, cid, act, type, custom, null, null) sets event.val_lab and leaves val_val
     * unset.
     */
    public static void logEventWithCustom(String val_bid, String val_cid, String val_act, String event_type, Map<String, Object> custom) {
        if (PatchProxy.isSupport(new Object[]{val_bid, val_cid, val_act, event_type, custom}, null, changeQuickRedirect, true, "0b600b26edad4e6aa53b4c998146349f", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{val_bid, val_cid, val_act, event_type, custom}, null, changeQuickRedirect, true, "0b600b26edad4e6aa53b4c998146349f", new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE);
        } else {
            logEventFull(val_bid, val_cid, val_act, event_type, custom, null, null);
        }
    }

    /**
     * As in logEventWithCustom, the map argument becomes val_lab, and index is forwarded as is.
     * logEventFull then drops an empty index.
     */
    public static void logEventWithIndex(String val_bid, String val_cid, String val_act, String event_type, Map<String, Object> custom, String index) {
        if (PatchProxy.isSupport(new Object[]{val_bid, val_cid, val_act, event_type, custom, index}, null, changeQuickRedirect, true, "94507c66f2637e14dc59d3fae4d14f69", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{val_bid, val_cid, val_act, event_type, custom, index}, null, changeQuickRedirect, true, "94507c66f2637e14dc59d3fae4d14f69", new Class[]{String.class, String.class, String.class, String.class, Map.class, String.class}, Void.TYPE);
        } else {
            logEventFull(val_bid, val_cid, val_act, event_type, custom, null, index);
        }
    }

    /**
     * Builds one MGE event and writes it straight away. A null argument leaves the matching
     * EventInfo field untouched rather than setting it to null. val_lab is stored as given. index
     * is kept only when TextUtils.isEmpty is false, so both null and "" are skipped.
     */
    public static void logEventFull(String val_bid, String val_cid, String val_act, String event_type, Map<String, Object> val_lab, Map<String, Object> custom, String index) {
        if (PatchProxy.isSupport(new Object[]{val_bid, val_cid, val_act, event_type, val_lab, custom, index}, null, changeQuickRedirect, true, "e1bb617ce60516abde49934ec8e1b055", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, Map.class, Map.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{val_bid, val_cid, val_act, event_type, val_lab, custom, index}, null, changeQuickRedirect, true, "e1bb617ce60516abde49934ec8e1b055", new Class[]{String.class, String.class, String.class, String.class, Map.class, Map.class, String.class}, Void.TYPE);
        } else {
            Channel channel = Statistics.getChannel();

            EventInfo event = new EventInfo();
            event.nm = EventName.MGE;
            if (val_bid != null) {
                event.val_bid = val_bid;
            }
            if (val_cid != null) {
                event.val_cid = val_cid;
            }
            if (val_act != null) {
                event.val_act = val_act;
            }
            if (event_type != null) {
                event.event_type = event_type;
            }
            if (val_lab != null) {
                event.val_lab = val_lab;
            }
            if (custom != null) {
                // custom values are nested under the "custom" key of the business info
                event.val_val = new BusinessInfo();
                // A LinkedHashMap keeps insertion order. For example, custom = {"sku": 12} ends up
                // as val_val.custom = {"custom": {"sku": 12}}.
                event.val_val.custom = new LinkedHashMap<String, Object>();
                event.val_val.custom.put("custom", custom);
            }
            if (!TextUtils.isEmpty(index)) {
                event.index = index;
            }
            // Writing comes last, so every field set above is in place before the channel receives
            // the event.
            channel.writeEvent(event);
        }
    }

    /**
     * Writes an MPT event holding only val_cid and an optional map. Unlike logEventFull, the map
     * is not wrapped: {"sku": 12} is sent as val_val.custom = {"sku": 12}.
     */
    public static void logCustomEvent(String val_cid, Map<String, Object> custom) {
        if (PatchProxy.isSupport(new Object[]{val_cid, custom}, null, changeQuickRedirect, true, "14cb366cecf247e6e17538a5611cf553", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{val_cid, custom}, null, changeQuickRedirect, true, "14cb366cecf247e6e17538a5611cf553", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            Channel channel = Statistics.getChannel();

            EventInfo event = new EventInfo();
            event.nm = EventName.MPT;
            if (val_cid != null) {
                event.val_cid = val_cid;
            }
            if (custom != null) {
                event.val_val = new BusinessInfo();

                // The caller's map is stored by reference, not copied here.
                event.val_val.custom = custom;
            }
            channel.writeEvent(event);
        }
    }

    /**
     * Collects key-value params and an ordered list of item strings. build() merges them by
     * storing the item list under the "item" key of the params map.
     */
    public static class EventBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Map<String, Object> params;
        private List<String> items;

        public EventBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b369ef2859fb20d334ade7e70113c11", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b369ef2859fb20d334ade7e70113c11", new Class[0], Void.TYPE);
            } else {
                // params is a HashMap, so the built map keeps no key order. items is a LinkedList,
                // so item order follows the addItem calls.
                this.params = new HashMap<String, Object>();
                this.items = new LinkedList<String>();
            }
        }

        public EventBuilder addItem(String item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "414792facdcd2851a455381ba0811212", 4611686018427387904L, new Class[]{String.class}, EventBuilder.class)) {
                return (EventBuilder) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "414792facdcd2851a455381ba0811212", new Class[]{String.class}, EventBuilder.class);
            } else {
                // Null and empty strings are ignored, but duplicates are kept: adding "a" twice
                // gives ["a", "a"].
                if (!TextUtils.isEmpty(item)) {
                    this.items.add(item);
                }
                return this;
            }
        }

        public EventBuilder addParam(String key, Object val) {
            if (PatchProxy.isSupport(new Object[]{key, val}, this, changeQuickRedirect, false, "8352c6b3a251a2f1b7c5344e0b788fa2", 4611686018427387904L, new Class[]{String.class, Object.class}, EventBuilder.class)) {
                return (EventBuilder) PatchProxy.accessDispatch(new Object[]{key, val}, this, changeQuickRedirect, false, "8352c6b3a251a2f1b7c5344e0b788fa2", new Class[]{String.class, Object.class}, EventBuilder.class);
            } else {
                // A null or empty key is ignored. A null value is stored, and a repeated key
                // replaces the earlier value.
                if (!TextUtils.isEmpty(key)) {
                    this.params.put(key, val);
                }
                return this;
            }
        }

        /**
         * Returns the live list, so adding to it changes what build() later puts under "item".
         */
        public List<String> getItems() {
            return this.items;
        }

        public Map<String, Object> build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77fa5d262dbf486a6072a8f24760b61a", 4611686018427387904L, new Class[0], Map.class)) {
                return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77fa5d262dbf486a6072a8f24760b61a", new Class[0], Map.class);
            }
            // Any param added earlier under "item" is overwritten here. build returns the same
            // params map and items list each time, not copies. Items added after build() therefore
            // appear in a map already returned, and calling build() again just re-puts the list.
            this.params.put("item", this.items);
            return this.params;
        }
    }
}
