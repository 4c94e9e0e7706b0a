/*
 * Carries a refreshed bank card list from JSON: a type string, and the list page under the key
 * "banklist_page". Gson fills both fields, and the class returns them unchanged. Its toString
 * yields to a Robust patch first.
 */
package com.meituan.android.payaccount.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 刷新卡列表
 */
@JsonBean
public class RefreshCardList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 5529629812631761391L;
    /**
     * The type is stored as raw text; no allowed values are checked.
     */
    private String type;
    /**
     * Uses the same key and type as BalanceRoute's list page, so the nested data parses the same
     * way in both beans.
     */
    @SerializedName("banklist_page")
    private MtPaymentListPage paymentListPage;

    public RefreshCardList() {
        // When a patch claims this constructor, accessDispatch runs it and the constructor does
        // nothing more.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a0ce9dafcfb19f5174415ba856706f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a0ce9dafcfb19f5174415ba856706f0", new Class[0], Void.TYPE);
        }
    }

    public MtPaymentListPage getPaymentListPage() {
        return this.paymentListPage;
    }

    public String getType() {
        return this.type;
    }

    public void setPaymentListPage(MtPaymentListPage mtPaymentListPage) {
        this.paymentListPage = mtPaymentListPage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88051471fb78deb6ee00d3e3a567dcf9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88051471fb78deb6ee00d3e3a567dcf9", new Class[0], String.class);
        }
        // The list page is appended through its own toString, and prints "null" when unset.
        return "RefreshCardList{type='" + this.type + '\'' + ", paymentListPage=" + this.paymentListPage + '}';
    }
}
