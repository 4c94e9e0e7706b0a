/*
 * Gson fills text from the JSON key "text" and link from "url". The class keeps both unchanged and
 * only offers getters and setters, with no toString.
 */
package com.meituan.android.payaccount.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 提现超额弹窗中的高亮链接文案
 */
@JsonBean
public class WithdrawExceedDialogHighlightedMsg implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 4168346577378287459L;
    @SerializedName("text")
    private String text;
    @SerializedName("url")
    private String link;

    /**
     * The constructor only checks for a Robust patch, so text and link stay null when their keys
     * are absent.
     */
    public WithdrawExceedDialogHighlightedMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3cbfba6163afacc1884112364150881", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3cbfba6163afacc1884112364150881", new Class[0], Void.TYPE);
        }
    }

    public String getLink() {
        return this.link;
    }

    public String getText() {
        return this.text;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setText(String text) {
        this.text = text;
    }
}
