/*
 * Holds the text and title of a help alert, filled from the alert_text and alert_title keys, with
 * plain accessors.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class HelpAlert implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -2483771261875047311L;
    /**
     * The Java name differs from the JSON key, because content is filled from alert_text. Renaming
     * the field is harmless, but changing the annotation changes which key is read.
     */
    @SerializedName("alert_text")
    private String content;
    @SerializedName("alert_title")
    private String title;

    /**
     * Holds only the PatchProxy guard; both strings start as null.
     */
    public HelpAlert() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1053723e1f3b28eae2cb2d54a028118e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1053723e1f3b28eae2cb2d54a028118e", new Class[0], Void.TYPE);
        }
    }

    public String getContent() {
        return this.content;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
