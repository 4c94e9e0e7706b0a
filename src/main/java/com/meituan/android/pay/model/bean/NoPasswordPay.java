/*
 * Bundles four display strings read from the JSON keys pay_title, pay_tip, checkbox_tip and
 * confirm_button, each exposed through its own getter and setter. The fields are independent and
 * each stays null when its key is absent, so code that builds a screen from this object should
 * tolerate any subset being missing.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class NoPasswordPay implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 6768712725339144875L;
    /**
     * The JSON key ends in tip while the field and getter say Text; the annotation, not the field
     * name, decides which key fills this field.
     */
    @SerializedName("checkbox_tip")
    private String checkboxText;
    /**
     * A caption string taken from confirm_button, not a flag.
     */
    @SerializedName("confirm_button")
    private String confirmText;
    @SerializedName("pay_tip")
    private String tip;
    @SerializedName("pay_title")
    private String title;

    public NoPasswordPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95ea716da84bb661e9bc7ed46480f20a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95ea716da84bb661e9bc7ed46480f20a", new Class[0], Void.TYPE);
        }
    }

    public String getCheckboxText() {
        return this.checkboxText;
    }

    public String getConfirmText() {
        return this.confirmText;
    }

    public String getTip() {
        return this.tip;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCheckboxText(String checkboxText) {
        this.checkboxText = checkboxText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
