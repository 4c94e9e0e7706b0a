/*
 * Carries the server's reply after a payment password is set: a message, a page message, a
 * bind-card message, a no-password guide and a submit URL. It is marked as a JSON bean, and Gson
 * fills the fields, mapping snake-case keys through SerializedName. It is Serializable with a
 * fixed serialVersionUID.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class SetPasswordResult implements Serializable {

    public SetPasswordResult() {
        if (PatchProxy.isSupportConstructor(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized instances keep matching the class; changing it makes previously
     * serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = -4662366110662159628L;
    /**
     * Has no SerializedName, so the JSON key is the field name, message.
     */
    private String message;

    @SerializedName("page_message")
    private String pageMessage;
    @SerializedName("bindcard_message")
    private String bindCardMessage;
    /**
     * The nopasswordguide key maps to a nested NoPasswordGuide object, which stays null when the
     * key is absent.
     */
    @SerializedName("nopasswordguide")
    private NoPasswordGuide noPasswordGuide;

    @SerializedName("submit_url")
    private String submitUrl;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPageMessage() {
        return pageMessage;
    }

    public void setPageMessage(String pageMessage) {
        this.pageMessage = pageMessage;
    }

    public String getBindCardMessage() {
        return bindCardMessage;
    }

    public void setBindCardMessage(String bindCardMessage) {
        this.bindCardMessage = bindCardMessage;
    }

    /**
     * 无密状态下的引导信息
     */
    public NoPasswordGuide getNoPasswordGuide() {
        return noPasswordGuide;
    }

    public void setNoPasswordGuide(NoPasswordGuide noPasswordGuide) {
        this.noPasswordGuide = noPasswordGuide;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }
}
