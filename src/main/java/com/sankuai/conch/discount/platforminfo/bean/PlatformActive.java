/*
 * Holds one platform activity parsed from JSON: an id, logo, tag list, abbreviation, link, bank
 * discount tag and platform name, each read and written through plain getters and setters. Gson
 * maps the keys activityId, activitylogo and url onto actId, actLogo and jumpUrl, and fills the
 * remaining fields by their own names. The class is Serializable, and so are its nested
 * PlatformActiveTag and PlatformBankDiscountTag, so a whole activity can be passed as one
 * serialized object.
 */
package com.sankuai.conch.discount.platforminfo.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonBean
public class PlatformActive implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    @SerializedName("activityId")
    private int actId;
    @SerializedName("activitylogo")
    private String actLogo;
    private List<PlatformActiveTag> actTags;
    private String actAbbreviation;
    @SerializedName("url")
    private String jumpUrl; //跳转链接
    private PlatformBankDiscountTag bankInfo;
    private String platformName;

    public PlatformActive() {
        // When PatchProxy reports support, construction goes to accessDispatch and actTags stays
        // null. Otherwise actTags starts as an empty list, so a JSON object without that key still
        // gives a non-null list from getActTags.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01d5ebc438a8b1fa5894c961ceedfbb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01d5ebc438a8b1fa5894c961ceedfbb8", new Class[0], Void.TYPE);
        } else {
            actTags = new ArrayList();
        }
    }

    public String getActAbbreviation() {
        return this.actAbbreviation;
    }

    public int getActId() {
        return this.actId;
    }

    public String getActLogo() {
        return this.actLogo;
    }

    public List<PlatformActiveTag> getActTags() {
        return this.actTags;
    }

    public PlatformBankDiscountTag getBankInfo() {
        return this.bankInfo;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public String getPlatformName() {
        return this.platformName;
    }

    public void setActAbbreviation(String actAbbreviation) {
        this.actAbbreviation = actAbbreviation;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public void setActLogo(String actLogo) {
        this.actLogo = actLogo;
    }

    /**
     * Stores the given reference as is, so passing null makes getActTags return null.
     */
    public void setActTags(List<PlatformActiveTag> actTags) {
        this.actTags = actTags;
    }

    public void setBankInfo(PlatformBankDiscountTag platformBankDiscountTag) {
        this.bankInfo = platformBankDiscountTag;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
