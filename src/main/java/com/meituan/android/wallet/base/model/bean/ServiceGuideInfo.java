/*
 * Serializable data holder for one service guide card of the wallet home, marked @JsonBean and
 * filled from JSON through these plain fields and accessors. It has no logic or checks, so any
 * field may be null when the JSON lacks it, and being Serializable lets it travel in an Intent or
 * Bundle.
 */
package com.meituan.android.wallet.base.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Service guide card of the wallet home.
 */
@JsonBean
public class ServiceGuideInfo implements Serializable {
    private String name;
    private String desc;
    private String icon;
    private String imgUrl;
    private String title;
    private String text;
    /**
     * The link is stored and returned exactly as received; nothing here parses or checks it.
     */
    private String link;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
