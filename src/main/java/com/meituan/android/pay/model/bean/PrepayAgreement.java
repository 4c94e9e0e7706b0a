/*
 * Describes an agreement entry whose flags arrive from JSON as strings. The isDisplay, isChecked
 * and isPermitCheckbox methods turn each flag into a boolean by comparing it with "1". The getIs
 * getters return the same strings untouched. Each boolean method first lets a hot patch registered
 * in changeQuickRedirect supply the answer, and only without one does it compare locally.
 */
package com.meituan.android.pay.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PrepayAgreement implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 2768665627323897195L;
    
    /**
     * Only the exact string "1" means true; "0", "true", " 1" and null all give false.
     */
    private static final String POSITIVE = "1";
    
    @SerializedName("is_display")
    private String isDisplay;
    /**
     * The key is_default_checkbox is stored here, so isChecked reports whether the checkbox starts
     * ticked, not a user's later choice.
     */
    @SerializedName("is_default_checkbox")
    private String isChecked;
    @SerializedName("is_permit_checkbox")
    private String isPermitCheckbox;
    @SerializedName("agreement_name")
    private String agreementName;
    @SerializedName("agreement_prefix")
    private String agreementPrefix;
    @SerializedName("agreement_launch_url")
    private String agreementUrl;

    public PrepayAgreement() {
        // Hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fb3aa92ec7ef70e2321b75d1d917cf0",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9fb3aa92ec7ef70e2321b75d1d917cf0", new Class[0], void.class);
        }
    }

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementPrefix() {
        return agreementPrefix;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    /**
     * Returns the raw string as received, which may be null, while isChecked turns the same value
     * into a boolean.
     */
    public String getIsChecked() {
        return isChecked;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public String getIsPermitCheckbox() {
        return isPermitCheckbox;
    }

    /**
     * If PatchProxy reports a replacement for this method, its boxed Boolean result is unboxed and
     * returned, and the local comparison is skipped.
     */
    public boolean isChecked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ce30e10115fc6bae9c11e3c76147d20",
                4611686018427387904L, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9ce30e10115fc6bae9c11e3c76147d20", new Class[0], boolean.class)).booleanValue();
        }
        // TextUtils.equals accepts a null field, so an absent key gives false instead of throwing;
        // for example, "1" gives true and null gives false.
        return TextUtils.equals(POSITIVE, isChecked);
    }

    public boolean isDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc52a77672b960b63f8e569e6437d2c3",
                4611686018427387904L, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "dc52a77672b960b63f8e569e6437d2c3", new Class[0], boolean.class)).booleanValue();
        }
        // The same "1" rule applies to is_display, so a missing key means the agreement is treated
        // as hidden.
        return TextUtils.equals(POSITIVE, isDisplay);
    }

    public boolean isPermitCheckbox() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b314e97cb7485730673d39c40655dfa2",
                4611686018427387904L, new Class[0], boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b314e97cb7485730673d39c40655dfa2", new Class[0], boolean.class)).booleanValue();
        }
        // This reads the is_permit_checkbox flag, separate from the default ticked state in
        // isChecked.
        return TextUtils.equals(POSITIVE, isPermitCheckbox);
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public void setAgreementPrefix(String agreementPrefix) {
        this.agreementPrefix = agreementPrefix;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    /**
     * This stores the raw string, so only passing "1" makes isChecked return true.
     */
    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setIsPermitCheckbox(String isPermitCheckbox) {
        this.isPermitCheckbox = isPermitCheckbox;
    }

}
