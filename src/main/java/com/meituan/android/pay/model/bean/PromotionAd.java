/*
 * Describes the ad part of a promotion as a yes/no string flag, a type string and an image URL,
 * which Gson fills from keys with the same names as the fields. isHaveAd turns the string flag
 * into the boolean that Promotion.shouldDisplay checks third, after discount and reward. toString
 * prints all three fields. The constructor defers to a PatchProxy replacement when one is
 * registered.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.pay.ui.PayStringUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 促销的广告信息接口实体类
 */
@JsonBean
public class PromotionAd implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -6422185698845234397L;

    private String adType;

    /**
     * The flag is kept as a string, so the only boolean view of it is isHaveAd.
     */
    private String haveAd; // 是否有广告，yes or no

    private String imgUrl; // 图片链接

    public PromotionAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bf431bcec67973f6aa65f2b0ea220b3",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6bf431bcec67973f6aa65f2b0ea220b3", new Class[0], Void.TYPE);
        }
    }

    public String getAdType() {
        return this.adType;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public boolean isHaveAd() {
        // When a patch is registered, its Boolean result is returned instead of the comparison
        // below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b4839644b8d00ceb37acdf33bdd6c7c",
                4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1b4839644b8d00ceb37acdf33bdd6c7c", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The flag is compared with the literal "yes" through PayStringUtils.isEqual, so a value
        // such as "no" or "1" counts as no ad.
        return PayStringUtils.isEqual(this.haveAd, "yes");
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setHaveAd(String haveAd) {
        this.haveAd = haveAd;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbf48e824a5b24ae94a6af00424c00fa",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "cbf48e824a5b24ae94a6af00424c00fa", new Class[0], String.class);
        }
        // haveAd is printed bare, while adType and imgUrl are in single quotes. For example, the
        // output is PromotionAd{haveAd=yes, adType='a', imgUrl='null'} when imgUrl is null,
        // because append writes null as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("PromotionAd{");
        sb.append("haveAd=");
        sb.append(this.haveAd);
        sb.append(", adType='");
        sb.append(this.adType);
        sb.append('\'');
        sb.append(", imgUrl='");
        sb.append(this.imgUrl);
        sb.append('\'');
        sb.append("}");
        return sb.toString();
    }
}
