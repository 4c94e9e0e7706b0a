/*
 * Serializable display tag for a bank discount: the tag name, the color for that name and a
 * background image address, all kept as Strings exactly as received.
 */
package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PoiBankDiscountTag implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PoiBankDiscountTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3d9efa4685a28e4f2c93f157a101847", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3d9efa4685a28e4f2c93f157a101847", new Class[0], Void.TYPE);
        }
    }

    /**
     * nameColor is a String with no parsing or validation here, so a malformed value passes
     * through unchanged.
     */
    private String nameColor;
    private String backgroundUrl;
    private String name;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getName() {
        return name;
    }

    public String getNameColor() {
        return nameColor;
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
