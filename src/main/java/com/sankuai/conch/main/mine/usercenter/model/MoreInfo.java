/*
 * Holds the text links and service phone number bound from a response, each taken from the JSON
 * key named in its annotation. All four fields are plain strings with direct getters and setters.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public final class MoreInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("agreementLink")
    private String agreementLink;
    @SerializedName("commentLink")
    private String commentLink;
    @SerializedName("privacyLink")
    private String privacyLink;
    /**
     * Bound from the key "phone", not from the field name.
     */
    @SerializedName("phone")
    private String servicePhone;

    public MoreInfo() {
        // All four fields stay null until binding or a setter fills them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "913f5bc3add063578815cb927bf5e85c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "913f5bc3add063578815cb927bf5e85c", new Class[0], Void.TYPE);
        }
    }

    public final String getServicePhone() {
        return this.servicePhone;
    }

    public final void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public final String getAgreementLink() {
        return this.agreementLink;
    }

    public final void setAgreementLink(String agreementLink) {
        this.agreementLink = agreementLink;
    }

    public final String getPrivacyLink() {
        return this.privacyLink;
    }

    public final void setPrivacyLink(String privacyLink) {
        this.privacyLink = privacyLink;
    }

    public final String getCommentLink() {
        return this.commentLink;
    }

    public final void setCommentLink(String commentLink) {
        this.commentLink = commentLink;
    }
}
