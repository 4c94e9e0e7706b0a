/*
 * Serializable, @JsonBean-marked holder for one entry of the wallet home's function row: its
 * texts, an image URL, a fallback image and an optional hot tag. It holds no logic, and every
 * accessor only reads or writes its field.
 */
package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * One entry of the wallet home's function row (bank cards, cash tickets, ...).
 */
@JsonBean
public class BaseFunction implements Serializable {
    private String name;
    private String subTitle;
    private String imgUrl;
    /**
     * A primitive int, so it stays 0 when nothing sets it, unlike the String fields, which stay
     * null.
     */
    private int defaultImg;
    private String link;
    /**
     * Null when the entry has no hot tag; callers must check before reading it.
     */
    private HotTag hotTag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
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
