package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * All fields bind by field name. id and sendTime are longs, so an absent key leaves 0 rather than
 * null, while the string fields stay null.
 */
@JsonBean
public class UserMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;

    private long id;

    private String imageUrl;

    private String link;

    private String linkTitle;

    /**
     * sendTime and showTime are separate values. Nothing here derives one from the other, so
     * setting one leaves the other unchanged.
     */
    private long sendTime;

    private String showTime;

    /**
     * Instantiates a new User message.
     */
    public UserMessage() {
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * Gets image url.
     *
     * @return the image url
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Gets link.
     *
     * @return the link
     */
    public String getLink() {
        return link;
    }

    /**
     * Gets link title.
     *
     * @return the link title
     */
    public String getLinkTitle() {
        return linkTitle;
    }

    /**
     * Gets send time.
     *
     * @return the send time
     */
    public long getSendTime() {
        return sendTime;
    }

    /**
     * Gets show time.
     *
     * @return the show time
     */
    public String getShowTime() {
        return showTime;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Sets image url.
     *
     * @param imageUrl the image url
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Sets link.
     *
     * @param link the link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Sets link title.
     *
     * @param linkTitle the link title
     */
    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    /**
     * Sets send time.
     *
     * @param sendTime the send time
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Sets show time.
     *
     * @param showTime the show time
     */
    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

}
