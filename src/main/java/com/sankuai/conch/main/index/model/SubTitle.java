/*
 * A serializable pair of strings, kept exactly as set; the colour string is not parsed or checked
 * here.
 */
package com.sankuai.conch.main.index.model;

import java.io.Serializable;

/**
 * A line of a dynamic module's subtitle, with its colour.
 */
public class SubTitle implements Serializable {
    private String subTitle;
    private String titleColor;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }
}
