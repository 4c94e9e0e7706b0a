/*
 * Gathers one setting's state: an Agreement, a canOpen flag, a contract id, an on/off flag, and
 * two WxNoPassInfo objects named for the on and off states. Gson fills the nested beans from their
 * own keys, and choosing which info object to display is left to the caller.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WxNopassSetting implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    private Agreement agreement;
    private boolean canOpen;
    private String contractId;
    /**
     * With the default Gson policy the key is "isNoPassOn"; it is read through getIsNoPassOn and
     * written through setIsNoPassOn.
     */
    private boolean isNoPassOn;
    /**
     * Naming the key explicitly keeps it "noPassOffInfo" even if the Gson instance uses a field
     * naming policy that would rename it.
     */
    @SerializedName(value = "noPassOffInfo")
    private WxNoPassInfo noPassOffInfo;
    @SerializedName(value = "noPassOnInfo")
    private WxNoPassInfo noPassOnInfo;

    public WxNopassSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff2a4f288f762e431208e4c4c6a50389", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff2a4f288f762e431208e4c4c6a50389", new Class[0], Void.TYPE);
        }
    }

    public Agreement getAgreement() {
        return this.agreement;
    }

    public String getContractId() {
        return this.contractId;
    }

    public boolean getIsNoPassOn() {
        return this.isNoPassOn;
    }

    /**
     * Null when the key was absent, so check it before reading its description or agreement.
     */
    public WxNoPassInfo getNoPassOffInfo() {
        return this.noPassOffInfo;
    }

    public WxNoPassInfo getNoPassOnInfo() {
        return this.noPassOnInfo;
    }

    public boolean isCanOpen() {
        return this.canOpen;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    public void setCanOpen(boolean canOpen) {
        this.canOpen = canOpen;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setIsNoPassOn(boolean isOn) {
        this.isNoPassOn = isOn;
    }

    public void setNoPassOffInfo(WxNoPassInfo noPassOffInfo) {
        this.noPassOffInfo = noPassOffInfo;
    }

    public void setNoPassOnInfo(WxNoPassInfo noPassOnInfo) {
        this.noPassOnInfo = noPassOnInfo;
    }
}
