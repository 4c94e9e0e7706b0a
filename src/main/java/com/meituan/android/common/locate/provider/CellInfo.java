/*
 * Plain holder for one cell tower's identifiers, signal strength and CDMA coordinates, which
 * callers fill in through its public fields.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.robust.ChangeQuickRedirect;

public class CellInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long bid;
    public long cdmalat;
    public long cdmalon;
    public long cid;
    public long lac;
    public int mcc;
    public int mnc;
    public long nid;
    public String radio_type;
    public long rss;
    public long sid;

    /**
     * Sets every number to zero and radio_type to an empty string, so a new record has no null
     * field.
     */
    public CellInfo() {
        this.mnc = 0;
        this.lac = 0L;
        this.cid = 0L;
        this.sid = 0L;
        this.nid = 0L;
        this.bid = 0L;
        this.cdmalon = 0L;
        this.cdmalat = 0L;
        this.rss = 0L;
        this.mcc = 0;
        this.radio_type = "";
    }
}
