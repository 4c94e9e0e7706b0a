/*
 * Serializable JSON bean marked @JsonBean that carries real-name status: a description, a boolean
 * verified flag and a URL.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class RealNameInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 3234415203498734185L;
    private String authDesc;
    /**
     * Primitive field, so it reads false when not set. Its accessors are isReal and setReal.
     */
    private boolean isReal;
    /**
     * The JSON key "realnameUrl" spells the n in lowercase, unlike the field name. The annotation
     * maps between the two.
     */
    @SerializedName("realnameUrl")
    private String realNameUrl;

    /**
     * When PatchProxy finds a redirect, accessDispatch replaces default construction.
     */
    public RealNameInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public String getAuthDesc() {
        return this.authDesc;
    }

    public String getRealNameUrl() {
        return this.realNameUrl;
    }

    public boolean isReal() {
        return this.isReal;
    }

    public void setAuthDesc(String authDesc) {
        this.authDesc = authDesc;
    }

    public void setReal(boolean isReal) {
        this.isReal = isReal;
    }

    public void setRealNameUrl(String realNameUrl) {
        this.realNameUrl = realNameUrl;
    }
}
