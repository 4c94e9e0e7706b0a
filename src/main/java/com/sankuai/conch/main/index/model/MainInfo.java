package com.sankuai.conch.main.index.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unannotated fields bind by field name. dynamicLayout, headLine, topEntryList and urlConfig read
 * the quoted keys, so "topEntries" fills topEntryList.
 */
@JsonBean
public class MainInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * basePay, headLine, urlConfig and userId have no default and stay null when their keys are
     * missing.
     */
    private BasePay basePay;

    @SerializedName("dynamicLayout")
    private DynamicLayout dynamicLayout;

    private List<Dynamic> dynamics;

    @SerializedName("headLine")
    private HeadLine headLine;

    private int newMessageCount;

    private List<IndexServiceItem> services;

    @SerializedName("topEntries")
    private List<TopEntry> topEntryList;

    @SerializedName("urlConfig")
    private UrlConfig urlConfig;

    private String userId;

    /**
     * Instantiates a new Main info.
     */
    public MainInfo() {
        // The three lists start empty so a response lacking their keys still yields non-null
        // lists. Gson builds this object through the no-arg constructor and leaves absent fields
        // alone. A JSON null, or a null passed to a setter, still replaces a list with null.
        services = new ArrayList<IndexServiceItem>();
        topEntryList = new ArrayList<TopEntry>();
        dynamics = new ArrayList<Dynamic>();
    }

    /**
     * Gets base pay.
     *
     * @return the base pay
     */
    public BasePay getBasePay() {
        return basePay;
    }

    /**
     * Gets dynamic layout.
     *
     * @return the Dynamic layout
     */
    public DynamicLayout getDynamicLayout() {
        return dynamicLayout;
    }

    /**
     * Gets dynamic.
     *
     * @return the Dynamics
     */
    public List<Dynamic> getDynamics() {
        // Returns the held list itself, so a caller's changes alter this object. The same holds
        // for the other list getters.
        return dynamics;
    }

    /**
     * Gets head line.
     *
     * @return the head line
     */
    public HeadLine getHeadLine() {
        return headLine;
    }

    /**
     * Gets new message count.
     *
     * @return the new message count
     */
    public int getNewMessageCount() {
        return newMessageCount;
    }

    /**
     * Gets services.
     *
     * @return the services
     */
    public List<IndexServiceItem> getServices() {
        return services;
    }

    /**
     * Gets top entry list.
     *
     * @return the top entry list
     */
    public List<TopEntry> getTopEntryList() {
        return topEntryList;
    }

    /**
     * Gets url config.
     *
     * @return the url config
     */
    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Has new msg boolean.
     *
     * @return the boolean
     */
    public boolean isHasNewMsgs() {
        // Only a positive count gives true. Zero and negative counts both mean no new messages.
        if (getNewMessageCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets base pay.
     *
     * @param basePay the base pay
     */
    public void setBasePay(BasePay basePay) {
        this.basePay = basePay;
    }

    /**
     * Sets dynamic layout.
     *
     * @param dynamicLayout the dynamicLayout
     */
    public void setDynamicLayout(DynamicLayout dynamicLayout) {
        this.dynamicLayout = dynamicLayout;
    }

    /**
     * Sets dynamics.
     *
     * @param dynamics the dynamics
     */
    public void setDynamics(List<Dynamic> dynamics) {
        this.dynamics = dynamics;
    }

    /**
     * Sets head line.
     *
     * @param headLine the head line
     */
    public void setHeadLine(HeadLine headLine) {
        this.headLine = headLine;
    }

    /**
     * Sets new message count.
     *
     * @param newMessageCount the new message count
     */
    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    /**
     * Sets services.
     *
     * @param services the services
     */
    public void setServices(List<IndexServiceItem> services) {
        this.services = services;
    }

    /**
     * Sets top entry list.
     *
     * @param topEntryList the top entry list
     */
    public void setTopEntryList(List<TopEntry> topEntryList) {
        this.topEntryList = topEntryList;
    }

    /**
     * Sets url config.
     *
     * @param urlConfig the url config
     */
    public void setUrlConfig(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    /**
     * Sets user id.
     *
     * @param userId the user id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
