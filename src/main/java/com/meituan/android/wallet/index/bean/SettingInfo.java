/*
 * Serializable, @JsonBean-marked holder for one settings row of the wallet home, with plain
 * accessors and no checks.
 */
package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * One row of the wallet home's settings list.
 */
@JsonBean
public class SettingInfo implements Serializable {
    private String name;
    private String desc;
    private String link;
    /**
     * Null when the row carries no hot tag.
     */
    private HotTag hotTag;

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

    public HotTag getHotTag() {
        return hotTag;
    }

    public void setHotTag(HotTag hotTag) {
        this.hotTag = hotTag;
    }
}
