/*
 * Plain data holder for a page described by JSON: three page strings (title, text, tip), a button
 * label, a URL string read from the smscode_url key, and a string-to-string map. Gson fills each
 * field from the JSON key named in its @SerializedName annotation. Fields are reached only through
 * their getters and setters, and instances can be passed around as Java-serialized objects.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;

@JsonBean
public class VerifyPayRisksms implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized instances still deserialize after the class is recompiled, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -5187510021485730880L;
    @SerializedName("button_text")
    private String buttonText;
    /**
     * Declared as HashMap rather than Map, so Gson builds a HashMap here; the getter and setter
     * pass the same map reference in and out without copying it.
     */
    @SerializedName("outer_params")
    private HashMap<String, String> outerParams;
    @SerializedName("page_text")
    private String pageText;
    @SerializedName("page_tip")
    private String pageTip;
    @SerializedName("page_title")
    private String pageTitle;
    /**
     * The Java field name differs from its JSON key, and only smscode_url is read or written by
     * Gson.
     */
    @SerializedName("smscode_url")
    private String riskSmscodeUrl;

    public VerifyPayRisksms() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c3f0aedbc4aa5641750780750c3d132", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c3f0aedbc4aa5641750780750c3d132", new Class[0], Void.TYPE);
        }
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public HashMap<String, String> getOuterParams() {
        return this.outerParams;
    }

    public String getPageText() {
        return this.pageText;
    }

    public String getPageTip() {
        return this.pageTip;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public String getRiskSmscodeUrl() {
        return this.riskSmscodeUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setOuterParams(HashMap<String, String> outerParams) {
        this.outerParams = outerParams;
    }

    public void setPageText(String pageText) {
        this.pageText = pageText;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setRiskSmscodeUrl(String riskSmscodeUrl) {
        this.riskSmscodeUrl = riskSmscodeUrl;
    }
}
