package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Every field binds by its own name, so "jumpLink" must match the JSON key letter for letter.
 * Unset strings stay null.
 */
@JsonBean
public class Tab implements Serializable {

    private static final long serialVersionUID = 1L;

    private String jumpLink;

    private String name;

    private int needLogin;

    private String normalIconUrl;

    private String selectedIconUrl;

    /**
     * type is a free string, and no set of allowed values is checked here.
     */
    private String type;

    /**
     * Instantiates a new Tab.
     */
    public Tab() {
    }

    /**
     * Gets jumplink.
     *
     * @return the jumplink
     */
    public String getJumpLink() {
        return jumpLink;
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
     * Gets need login.
     *
     * @return the need login
     */
    public int getNeedLogin() {
        return needLogin;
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
     * Gets selected icon url.
     *
     * @return the selected icon url
     */
    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Is need login boolean.
     *
     * @return the boolean
     */
    public boolean isNeedLogin() {
        // Only exactly 1 requires login. 0, any other number and an absent key (int default 0) all
        // give false.
        if (getNeedLogin() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets jumplink.
     *
     * @param jumplink the jumplink
     */
    public void setJumpLink(String jumplink) {
        this.jumpLink = jumplink;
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
     * Sets need login.
     *
     * @param needLogin the need login
     */
    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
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
     * Sets selected icon url.
     *
     * @param selectedIconUrl the selected icon url
     */
    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(String type) {
        this.type = type;
    }
}
