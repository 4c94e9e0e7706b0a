package com.sankuai.conch.main.index.model;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Gson fills this from its fields, so each JSON key is the field name. Renaming icon, id or text
 * changes which key is read. An absent id reads as 0.
 */
@JsonBean
public class HotTag implements Serializable {

    /**
     * Changing this ID makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String icon;

    private long id;

    private String text;

    /**
     * Instantiates a new Hot tag.
     */
    public HotTag() {
    }

    /**
     * Gets icon.
     *
     * @return the icon
     */
    public String getIcon() {
        return icon;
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
     * Gets text.
     *
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * Sets icon.
     *
     * @param icon the icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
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
     * Sets text.
     *
     * @param text the text
     */
    public void setText(String text) {
        this.text = text;
    }

}
