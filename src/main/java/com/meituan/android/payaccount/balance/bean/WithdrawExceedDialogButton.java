/*
 * Describes one button of the withdraw over-limit dialog as Gson maps it: the label comes from the
 * JSON key "text" into name, and the target comes from "url" into link. Both values are kept as
 * sent.
 */
package com.meituan.android.payaccount.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WithdrawExceedDialogButton implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -2594085247609804449L;
    @SerializedName("text")
    private String name;
    @SerializedName("url")
    private String link;

    /**
     * The constructor body only checks for a Robust patch, so both fields start as null until Gson
     * or the setters fill them.
     */
    public WithdrawExceedDialogButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86c3bf91334105cd398822aa000968df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86c3bf91334105cd398822aa000968df", new Class[0], Void.TYPE);
        }
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }
}
