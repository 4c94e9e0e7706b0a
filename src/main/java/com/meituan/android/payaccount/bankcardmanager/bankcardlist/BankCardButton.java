package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Button data decoded from JSON. A key absent from the payload leaves its field null, so callers
 * must handle a null title, subtitle, background or link.
 */
@JsonBean
public class BankCardButton implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 9217878817657395805L;
    private String title;
    private String subtitle;
    private String background;
    /**
     * The JSON key is the all-lowercase linkurl. The field can be renamed without affecting
     * parsing.
     */
    @SerializedName("linkurl")
    private String linkUrl;

    /**
     * Instantiates a new Bank card button.
     */
    public BankCardButton() {
        // When isSupport reports a patch for this key, accessDispatch runs in its place. Both
        // calls must carry the same key string.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f26281fad60ebcfe7c72c81387d11662",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f26281fad60ebcfe7c72c81387d11662", new Class[0], void.class);
        }
    }

    /**
     * Gets background.
     *
     * @return the background
     */
    public String getBackground() {
        return background;
    }

    /**
     * Gets link url.
     *
     * @return the link url
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Gets subtitle.
     *
     * @return the subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets background.
     *
     * @param background the background
     */
    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Sets link url.
     *
     * @param linkUrl the link url
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Sets subtitle.
     *
     * @param subtitle the subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
