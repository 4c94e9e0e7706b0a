package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * ifShow is a primitive boolean, so a missing key reads as false and the item stays hidden. The
 * field, not the accessor names, decides the JSON key.
 */
@JsonBean
public class NoPassPayInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 3478245219219257934L;
    private boolean ifShow;
    private String content;
    private String tip;

    /**
     * Instantiates a new No pass pay info.
     */
    public NoPassPayInfo() {
        // accessDispatch runs only when isSupport reports a patch for this key string. Both calls
        // must use the same string.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ed09123e59c0a62d8e259d9ebc85dc4",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3ed09123e59c0a62d8e259d9ebc85dc4", new Class[0], void.class);
        }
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
     * Gets tip.
     *
     * @return the tip
     */
    public String getTip() {
        return tip;
    }

    /**
     * If show boolean.
     *
     * @return the boolean
     */
    public boolean ifShow() {
        return ifShow;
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
     * Sets show.
     *
     * @param ifShow the if show
     */
    public void setShow(boolean ifShow) {
        this.ifShow = ifShow;
    }

    /**
     * Sets tip.
     *
     * @param tip the tip
     */
    public void setTip(String tip) {
        this.tip = tip;
    }
}
