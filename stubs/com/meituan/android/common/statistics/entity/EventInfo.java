// Stand-in for the maker's statistics library (not served): events kept in named channels.
package com.meituan.android.common.statistics.entity;

import java.util.Map;

/**
 * One statistics event, with the field names of the report format.
 */
public class EventInfo {
    public EventName nm;
    public String val_bid;
    public String val_cid;
    public String val_act;
    public Map<String, Object> val_lab;
    public BusinessInfo val_val;
    public EventLevel level = EventLevel.NORMAL;
    public String event_type;
    public String index;
    /** Key of the page the event was written on; set by the channel. */
    public String pageInfoKey;
    public long tm;

    @Override
    public String toString() {
        return "EventInfo{nm=" + nm + ", bid=" + val_bid + ", cid=" + val_cid + ", act=" + val_act
                + ", lab=" + val_lab + ", val=" + val_val + ", level=" + level + ", type=" + event_type
                + ", index=" + index + ", page=" + pageInfoKey + '}';
    }
}
