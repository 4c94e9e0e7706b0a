/*
 * Serializable banner entry pairing an image address with a link, mapped from the JSON keys imgUrl
 * and link through @SerializedName.
 */
package com.sankuai.conch.discount.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class BannerItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at 1; changing it makes Java serialization reject objects written under the old value.
     */
    private static final long serialVersionUID = 1L;

    public BannerItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df884acb4ab60421ca1a97510f4fb8c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df884acb4ab60421ca1a97510f4fb8c2", new Class[0], Void.TYPE);
        }
    }

    /**
     * The JSON key, not the field name, must stay imgUrl; link works the same way for linkUrl.
     */
    @SerializedName(value = "imgUrl")
    private String bannerImage;

    @SerializedName(value = "link")
    private String linkUrl;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
