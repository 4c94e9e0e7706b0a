/*
 * Holds one tracking event raised by Picasso content: the bid, act and lab parameters handed to
 * AnalyticsTracker, an event type and a string index. It also carries optional CatCustomInfo
 * timing data and click, callback and popup fields. PicassoMgeReporter reads bid, act, lab,
 * eventType, index and catCustomInfo; the other fields are only stored and returned here.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.upload;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;

@JsonBean
public class PicassoMgeModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at 1 so that Java serialization of this class stays compatible across field edits.
     */
    private static final long serialVersionUID = 1;
    private String act;
    private String bid;
    private String callbackURL;
    /**
     * When this is non-null, PicassoMgeReporter also sends its command durations and tags to
     * MonitorReporter.
     */
    private CatCustomInfo catCustomInfo;
    private String cid;
    private String clickAction;
    private String clickURL;
    /**
     * Defaults to 0 when never set. PicassoMgeReporter treats 0 as a click, so an unset type is
     * reported as a click.
     */
    private int eventType;
    /**
     * Kept as a string. PicassoMgeReporter parses it to an int and falls back to -1 when it is
     * null or not a number.
     */
    private String index;
    private boolean isPop;
    /**
     * Passed unchanged as the lab map to AnalyticsTracker; this bean allows null.
     */
    private HashMap<String, Object> lab;

    public PicassoMgeModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94ec94ba15633a1212609fbbacefb8e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94ec94ba15633a1212609fbbacefb8e5", new Class[0], Void.TYPE);
        }
    }

    public String getAct() {
        return this.act;
    }

    public String getBid() {
        return this.bid;
    }

    public String getCallbackURL() {
        return this.callbackURL;
    }

    public CatCustomInfo getCatCustomInfo() {
        return this.catCustomInfo;
    }

    public String getCid() {
        return this.cid;
    }

    public String getClickAction() {
        return this.clickAction;
    }

    public String getClickURL() {
        return this.clickURL;
    }

    public int getEventType() {
        return this.eventType;
    }

    public String getIndex() {
        return this.index;
    }

    public HashMap<String, Object> getLab() {
        return this.lab;
    }

    /**
     * The getter drops the is-prefix of the field, following the boolean bean pattern, so setPop
     * and isPop pair up.
     */
    public boolean isPop() {
        return this.isPop;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setCatCustomInfo(CatCustomInfo catCustomInfo) {
        this.catCustomInfo = catCustomInfo;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLab(HashMap<String, Object> lab) {
        this.lab = lab;
    }

    public void setPop(boolean isPop) {
        this.isPop = isPop;
    }
}
