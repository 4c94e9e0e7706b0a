/*
 * Serializable JSON bean for one button: the "name" key fills buttonName and the "submit_url" key
 * fills buttonUrl, each read and written through a plain getter and setter.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class ConfirmButton implements Serializable {

    /**
     * changeQuickRedirect 热修复标记
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID lets stored instances deserialize across builds; changing it makes
     * earlier serialized objects unreadable.
     */
    private static final long serialVersionUID = -1835659990166073756L;

    @SerializedName("name")
    private String buttonName;

    @SerializedName("submit_url")
    private String buttonUrl;

    /**
     * If PatchProxy reports a patch for this constructor, accessDispatch runs it; either way both
     * fields start null.
     */
    public ConfirmButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc379d25b0565d2ead308055d189c7ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc379d25b0565d2ead308055d189c7ad", new Class[0], Void.TYPE);
        }
    }

    public String getButtonName() {
        return this.buttonName;
    }

    public String getButtonUrl() {
        return this.buttonUrl;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }
}
