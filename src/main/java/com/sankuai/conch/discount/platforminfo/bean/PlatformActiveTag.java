/*
 * Carries one activity tag: an image URL and an int type, read and written through getters and
 * setters.
 */
package com.sankuai.conch.discount.platforminfo.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Serializable because PlatformActive holds a list of these, and serializing that activity needs
 * every element to be serializable.
 */
public class PlatformActiveTag implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    private String imgUrl;
    private int type;

    public PlatformActiveTag() {
        // Apart from the PatchProxy dispatch the constructor sets nothing, so imgUrl is null and
        // type is 0 until they are set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6ea0508944146f826f4da5860194971", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6ea0508944146f826f4da5860194971", new Class[0], Void.TYPE);
        }
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getType() {
        return this.type;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
