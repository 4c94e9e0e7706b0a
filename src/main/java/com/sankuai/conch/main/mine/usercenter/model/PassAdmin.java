/*
 * Holds the password-admin block of a user-centre page, bound from its "passAdmin" key. It has an
 * integer status and a mobile string.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public final class PassAdmin implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The JSON key "status" fills this int; an absent key leaves it at 0.
     */
    @SerializedName("status")
    private int hasPayPass;
    @SerializedName("mobile")
    private String mobile;

    public PassAdmin() {
        // Fields stay at their defaults (0 and null) until bound or set.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8df21577444dec0209a0ba3d73bb169f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8df21577444dec0209a0ba3d73bb169f", new Class[0], Void.TYPE);
        }
    }

    public final int getHasPayPass() {
        return this.hasPayPass;
    }

    public final void setHasPayPass(int hasPayPass) {
        this.hasPayPass = hasPayPass;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
