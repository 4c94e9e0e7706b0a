package com.sankuai.conch.main.index.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/************************************************************************
 * <p>
 * Description: 首页顶部入口数据
 */
@JsonBean
public class TopEntry implements Serializable {

    /**
     * The two annotated fields read "entryUrl" and "entryName", and the rest bind by field name.
     * The three need* ints act as flags only through their is* methods.
     */
    private static final long serialVersionUID = 1L;

    /**
     * index is stored as received. Nothing here checks it for range or uniqueness.
     */
    private int index;

    private String labelText;

    @SerializedName("entryUrl")
    private String linkUrl;

    @SerializedName("entryName")
    private String name;

    private int needAuthen;

    private int needLogin;

    private int needShow;

    private String normalIconUrl;

    private String pressedIconUrl;

    /**
     * Instantiates a new Top entry.
     */
    public TopEntry() {
    }

    /**
     * Gets index.
     *
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Gets label text.
     *
     * @return the label text
     */
    public String getLabelText() {
        return labelText;
    }

    /**
     * Gets link url.
     *
     * @return the link url
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets need authen.
     *
     * @return the need authen
     */
    public int getNeedAuthen() {
        return needAuthen;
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
     * Gets need show.
     *
     * @return the need show
     */
    public int getNeedShow() {
        return needShow;
    }

    /**
     * Gets normal icon url.
     *
     * @return the normal icon url
     */
    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    /**
     * Gets pressed icon url.
     *
     * @return the pressed icon url
     */
    public String getPressedIconUrl() {
        return pressedIconUrl;
    }

    /**
     * Is need authen boolean.
     *
     * @return the boolean
     */
    public boolean isNeedAuthen() {
        // Each is* flag method treats only exactly 1 as true. 0, any other value, or an absent key
        // (int default 0) gives false.
        if (getNeedAuthen() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Is need login boolean.
     *
     * @return the boolean
     */
    public boolean isNeedLogin() {
        // Same rule as isNeedAuthen: only 1 returns true.
        if (getNeedLogin() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Is need show boolean.
     *
     * @return the boolean
     */
    public boolean isNeedShow() {
        // Only 1 returns true. With needShow absent, the default 0 gives false.
        if (getNeedShow() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets index.
     *
     * @param index the index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Sets label text.
     *
     * @param labelText the label text
     */
    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    /**
     * Sets link url.
     *
     * @param linkUrl the link url
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets need authen.
     *
     * @param needAuthen the need authen
     */
    public void setNeedAuthen(int needAuthen) {
        this.needAuthen = needAuthen;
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
     * Sets need show.
     *
     * @param needShow the need show
     */
    public void setNeedShow(int needShow) {
        this.needShow = needShow;
    }

    /**
     * Sets normal icon url.
     *
     * @param normalIconUrl the normal icon url
     */
    public void setNormalIconUrl(String normalIconUrl) {
        this.normalIconUrl = normalIconUrl;
    }

    /**
     * Sets pressed icon url.
     *
     * @param pressedIconUrl the pressed icon url
     */
    public void setPressedIconUrl(String pressedIconUrl) {
        this.pressedIconUrl = pressedIconUrl;
    }
}
