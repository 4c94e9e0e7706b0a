/*
 * Response holding a list title and three NoPassPayListItem entries, filled by Gson from the keys
 * noPassPay, aliNoPassPay and wxNoPassPay. Any of the three is null when the JSON omits it, so
 * callers must check for null before reading ifShow or title from an entry.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class NoPassPayListResponse implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -2707060846366124317L;

    private NoPassPayListItem aliNoPassPay;
    private NoPassPayListItem noPassPay;
    private String title;
    private NoPassPayListItem wxNoPassPay;

    /**
     * A registered PatchProxy patch replaces this constructor. Otherwise the title and all three
     * entries start null.
     */
    public NoPassPayListResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03f71d0fc8be99fae4499f3fe7967358", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03f71d0fc8be99fae4499f3fe7967358", new Class[0], Void.TYPE);
        }
    }

    public NoPassPayListItem getAliNoPassPay() {
        return this.aliNoPassPay;
    }

    public NoPassPayListItem getNoPassPay() {
        return this.noPassPay;
    }

    public String getTitle() {
        return this.title;
    }

    public NoPassPayListItem getWxNoPassPay() {
        return this.wxNoPassPay;
    }

    public void setAliNoPassPay(NoPassPayListItem aliNoPassPay) {
        this.aliNoPassPay = aliNoPassPay;
    }

    public void setNoPassPay(NoPassPayListItem noPassPay) {
        this.noPassPay = noPassPay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWxNoPassPay(NoPassPayListItem wxNoPassPay) {
        this.wxNoPassPay = wxNoPassPay;
    }
}
