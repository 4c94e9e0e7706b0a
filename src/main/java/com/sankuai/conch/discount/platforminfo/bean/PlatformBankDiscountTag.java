/*
 * Describes the bank discount tag of a platform activity with three strings: a background image
 * URL, a name and the name's color, each with a getter and setter.
 */
package com.sankuai.conch.discount.platforminfo.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Serializable so that a PlatformActive holding this in bankInfo can itself be serialized without
 * a NotSerializableException.
 */
@JsonBean
public class PlatformBankDiscountTag implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    private String backgroundUrl;
    private String name;
    private String nameColor;

    public PlatformBankDiscountTag() {
        // No setup happens here, so all three strings stay null until they are set or filled from
        // JSON by field name.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41c2879613be010212463a0de7a5a5ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41c2879613be010212463a0de7a5a5ad", new Class[0], Void.TYPE);
        }
    }

    public String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getNameColor() {
        return this.nameColor;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }
}
