/*
 * A plain serializable holder with a getter and setter for the main title, subtitle and link URL;
 * no value is checked or defaulted.
 */
package com.sankuai.conch.main.index.model;

import java.io.Serializable;

/**
 * One headline: its titles and the page it opens.
 */
public class HeadArticle implements Serializable {
    private String mainTitle;
    private String subTitle;
    private String linkUrl;

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
