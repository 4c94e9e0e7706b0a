/*
 * Holds one entry of the dynamic settings list: a title, subtitle, description and link, plus two
 * flags for a red spot and a right-hand arrow. Gson fills it from JSON, and it is Serializable so
 * it can sit inside a PayPassResponse.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class AdditionalSetting implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fixed value keeps Java-serialized instances matched across builds, and changing it makes
     * earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -3119145229514508279L;

    /**
     * The JSON keys differ from the field names: subTitle fills assistantTitle, desc fills
     * description, redSpot fills showRedAlert and accessoryVisible fills showRightArrow.
     */
    @SerializedName("subTitle")
    private String assistantTitle;

    @SerializedName("desc")
    private String description;

    /**
     * Unannotated, so under Gson's default naming it reads the JSON key link.
     */
    private String link;

    @SerializedName("redSpot")
    private boolean showRedAlert;

    @SerializedName("accessoryVisible")
    private boolean showRightArrow;

    @SerializedName("title")
    private String title;

    /**
     * When PatchProxy reports a patch for this constructor, the patched code runs. Otherwise every
     * field keeps its default, null or false, until Gson or a setter fills it.
     */
    public AdditionalSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df6f0877ec6d5606f8791e13ab3879d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df6f0877ec6d5606f8791e13ab3879d5", new Class[0], Void.TYPE);
        }
    }

    public String getAssistantTitle() {
        return this.assistantTitle;
    }

    public String getDescription() {
        return this.description;
    }

    public String getLink() {
        return this.link;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isShowRedAlert() {
        return this.showRedAlert;
    }

    public boolean isShowRightArrow() {
        return this.showRightArrow;
    }

    public void setAssistantTitle(String assistantTitle) {
        this.assistantTitle = assistantTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShowRedAlert(boolean showRedAlert) {
        this.showRedAlert = showRedAlert;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        this.showRightArrow = showRightArrow;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
