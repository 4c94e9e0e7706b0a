/*
 * Mutable bean for one entry of the user info screen's inner floor, holding a name, description,
 * link and a hot-tag flag; it is Serializable so it can be passed along whole.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import java.io.Serializable;

/**
 * An entry of the user info screen's inner floor.
 */
public class UserInnerItem implements Serializable {
    private String name;
    private String desc;
    private String link;
    /**
     * Read through hasHotTag rather than a get-style getter; false until setHotTag(true) is
     * called.
     */
    private boolean hotTag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean hasHotTag() {
        return hotTag;
    }

    public void setHotTag(boolean hotTag) {
        this.hotTag = hotTag;
    }
}
