/*
 * Pairs a list of description lines, read from the "desc" key, with an Agreement read from the
 * "agreement" key; WxNopassSetting holds two of these.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class WxNoPassInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at 1; changing it breaks reading back earlier serialized objects.
     */
    private static final long serialVersionUID = 1;
    @SerializedName(value = "desc")
    private List<String> description;

    @SerializedName(value = "agreement")
    private Agreement agreement;

    public WxNoPassInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d171e9145ba3d77a2a1966142050576", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d171e9145ba3d77a2a1966142050576", new Class[0], Void.TYPE);
        }
    }

    public Agreement getAgreement() {
        return this.agreement;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; null
     * if "desc" was absent.
     */
    public List<String> getDescription() {
        return this.description;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }
}
