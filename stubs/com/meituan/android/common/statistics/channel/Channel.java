// Stand-in for the maker's statistics library (not served): events kept in named channels.
package com.meituan.android.common.statistics.channel;

import android.util.Log;

import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named statistics channel: keeps the events written to it, with its environment values.
 */
public class Channel {
    private static final String TAG = "Statistics";
    private static final int MAX_EVENTS = 500;
    private final String name;
    private final Map<String, String> environment = new ConcurrentHashMap<>();
    private final List<EventInfo> events = Collections.synchronizedList(new ArrayList<EventInfo>());

    public Channel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void updateEnvironment(String key, String value) {
        if (key != null) {
            if (value == null) {
                environment.remove(key);
            } else {
                environment.put(key, value);
            }
        }
    }

    public Map<String, String> getEnvironment() {
        return Collections.unmodifiableMap(environment);
    }

    public boolean writeEvent(EventInfo event) {
        return writeEvent(null, event);
    }

    public boolean writeEvent(String pageInfoKey, EventInfo event) {
        if (event == null) {
            return false;
        }
        event.pageInfoKey = pageInfoKey;
        event.tm = System.currentTimeMillis();
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
        Log.d(TAG, name + ": " + event);
        return true;
    }

    public boolean writePageView(String pageInfoKey, String cid, Map<String, Object> valLab) {
        EventInfo event = new EventInfo();
        event.nm = EventName.PAGE_VIEW;
        event.val_cid = cid;
        event.val_lab = valLab;
        return writeEvent(pageInfoKey, event);
    }

    public boolean writeModelView(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        return writeModel(EventName.MODEL_VIEW, pageInfoKey, bid, valLab, cid);
    }

    public boolean writeModelClick(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        return writeModel(EventName.CLICK, pageInfoKey, bid, valLab, cid);
    }

    public boolean writeBizOrder(String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        return writeModel(EventName.ORDER, pageInfoKey, bid, valLab, cid);
    }

    private boolean writeModel(EventName name, String pageInfoKey, String bid, Map<String, Object> valLab, String cid) {
        EventInfo event = new EventInfo();
        event.nm = name;
        event.val_bid = bid;
        event.val_cid = cid;
        event.val_lab = valLab;
        return writeEvent(pageInfoKey, event);
    }

    /** The events written so far, oldest first. */
    public List<EventInfo> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
