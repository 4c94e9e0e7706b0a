/*
 * Holds the certification block of a user-centre page: a status string, an integer red-dot flag
 * and a guide object. Each is bound from the JSON key in its annotation. The getters and setters
 * read and write these fields directly.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.main.index.model.RealNameGuide;

import java.io.Serializable;

@JsonBean
public final class UserCertifyStatus implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as the raw string from "status"; no parsing is done here.
     */
    @SerializedName("status")
    private String certifyStatus;
    /**
     * Filled from the "hotTag" key, and it stays 0 when that key is absent.
     */
    @SerializedName("hotTag")
    private int isShowRedDot;
    @SerializedName("realNameGuide")
    private RealNameGuide realNameGuide;


    public UserCertifyStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0541d236c71df554494a2f60071d3cbe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0541d236c71df554494a2f60071d3cbe", new Class[0], Void.TYPE);
        }
    }

    public final String getCertifyStatus() {
        return this.certifyStatus;
    }

    public final void setCertifyStatus(String certifyStatus) {
        this.certifyStatus = certifyStatus;
    }

    /**
     * Returns the raw int rather than a boolean, so callers choose how to read values other than 0
     * and 1.
     */
    public final int isShowRedDot() {
        return this.isShowRedDot;
    }

    public final void setShowRedDot(int isShowRedDot) {
        this.isShowRedDot = isShowRedDot;
    }

    public final RealNameGuide getRealNameGuide() {
        return this.realNameGuide;
    }

    public final void setRealNameGuide(RealNameGuide realNameGuide) {
        this.realNameGuide = realNameGuide;
    }
}
