/*
 * Top-level model of the platform activity block: a list of PlatformActive entries plus a title, a
 * shouldShowPicassoview int, a jsName and a link for more, all accessed through getters and
 * setters. Gson fills the list from the platformActivities key and the other fields by their
 * names. Because this class and its nested types are all Serializable, the whole block can travel
 * as one object.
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
public class PlatformInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    @SerializedName("platformActivities")
    private List<PlatformActive> platformActivities;
    private String titleName;
    /**
     * This is a plain int, so a JSON object without this key leaves it at 0.
     */
    private int shouldShowPicassoview;
    private String jsName;
    private String moreLinkUrl;

    public PlatformInfo() {
        // Outside a PatchProxy dispatch the activity list starts empty rather than null. Callers
        // iterating getPlatformActivities then get no entries, not a NullPointerException, when
        // the key is absent.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47438a8c61e504961d4ba25b87bda5c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47438a8c61e504961d4ba25b87bda5c2", new Class[0], Void.TYPE);
        } else {
            platformActivities = new ArrayList();
        }
    }

    public String getJsName() {
        return this.jsName;
    }

    public String getMoreLinkUrl() {
        return this.moreLinkUrl;
    }

    public List<PlatformActive> getPlatformActivities() {
        return this.platformActivities;
    }

    public int getShouldShowPicassoview() {
        return this.shouldShowPicassoview;
    }

    public String getTitleName() {
        return this.titleName;
    }

    public void setJsName(String jsName) {
        this.jsName = jsName;
    }

    public void setMoreLinkUrl(String moreLinkUrl) {
        this.moreLinkUrl = moreLinkUrl;
    }

    public void setPlatformActivities(List<PlatformActive> platformActivities) {
        this.platformActivities = platformActivities;
    }

    public void setShouldShowPicassoview(int shouldShowPicassoview) {
        this.shouldShowPicassoview = shouldShowPicassoview;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
