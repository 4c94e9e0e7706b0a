package com.sankuai.conch.main.index.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class IndexServiceItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private HotTag hotTag;

    /**
     * The JSON key here is "isBlank", taken from the field, not from the isBlank()/setBlank()
     * accessor names.
     */
    private boolean isBlank;

    /**
     * Read from "gifTimes" and kept as received, with no range check.
     */
    @SerializedName("gifTimes")
    private int maxLoopCount;

    private int needLogin;

    @SerializedName("imgUrl")
    private String svcIconUrl;

    @SerializedName("link")
    private String svcLinkUrl;

    @SerializedName("name")
    private String svcName;

    /**
     * Instantiates a new Index service item.
     */
    public IndexServiceItem() {
    }

    /**
     * Gets hot tag.
     *
     * @return the hot tag
     */
    public HotTag getHotTag() {
        return hotTag;
    }

    /**
     * Gets max loop count.
     *
     * @return the max loop count
     */
    public int getMaxLoopCount() {
        return maxLoopCount;
    }

    /**
     * Gets need login.
     *
     * @return the need login
     */
    public int getNeedLogin() {
        return needLogin;
    }

    /**
     * Gets svc icon url.
     *
     * @return the svc icon url
     */
    public String getSvcIconUrl() {
        return svcIconUrl;
    }

    /**
     * Gets svc link url.
     *
     * @return the svc link url
     */
    public String getSvcLinkUrl() {
        return svcLinkUrl;
    }

    /**
     * Gets svc name.
     *
     * @return the svc name
     */
    public String getSvcName() {
        return svcName;
    }

    /**
     * Is blank boolean.
     *
     * @return the boolean
     */
    public boolean isBlank() {
        return isBlank;
    }

    /**
     * Is need login boolean.
     *
     * @return the boolean
     */
    public boolean isNeedLogin() {
        // Only exactly 1 means login is needed. 0, a missing key (int default 0) and any other
        // number all give false.
        if (getNeedLogin() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets is blank.
     *
     * @param isBlank the is blank
     */
    public void setBlank(boolean isBlank) {
        this.isBlank = isBlank;
    }

    /**
     * Sets hot tag.
     *
     * @param hotTag the hot tag
     */
    public void setHotTag(HotTag hotTag) {
        this.hotTag = hotTag;
    }

    /**
     * Sets max loop count.
     *
     * @param maxLoopCount the max loop count
     */
    public void setMaxLoopCount(int maxLoopCount) {
        this.maxLoopCount = maxLoopCount;
    }

    /**
     * Sets need login.
     *
     * @param needLogin the need login
     */
    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * Sets svc icon url.
     *
     * @param svcIconUrl the svc icon url
     */
    public void setSvcIconUrl(String svcIconUrl) {
        this.svcIconUrl = svcIconUrl;
    }

    /**
     * Sets svc link url.
     *
     * @param svcLinkUrl the svc link url
     */
    public void setSvcLinkUrl(String svcLinkUrl) {
        this.svcLinkUrl = svcLinkUrl;
    }

    /**
     * Sets svc name.
     *
     * @param svcName the svc name
     */
    public void setSvcName(String svcName) {
        this.svcName = svcName;
    }
}
