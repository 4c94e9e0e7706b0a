package com.sankuai.android.share.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * What a page or screen shares: title, text, link and image (a URL or a local file path).
 */
public class ShareData implements Serializable {
    private String title;
    private String content;
    private String url;
    private String imgUrl;

    public ShareData(String title, String content, String url, String imgUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /** An image given as a file on the device rather than a web URL. */
    public boolean isLocalImage() {
        return !TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http");
    }
}
