/*
 * Holds a deserialized bank card listing: bind buttons, credit, debit and unbound card lists, plus
 * a help link. The help link is read from the JSON key "faq" through Gson's SerializedName, while
 * the other fields map by their own names. The list getters each call CollectionUtils.sanitize on
 * the stored list and then return that same field reference, so any effect of sanitizing lands on
 * the stored list itself. The setters store whatever they are given, null included. Each patchable
 * method first asks PatchProxy whether a replacement is installed and, if so, returns its result
 * instead of running the body.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCard;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class BankCardList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serial ID, so Java serialization of this Serializable bean stays compatible for as
     * long as the value is kept.
     */
    private static final long serialVersionUID = 7213702109629946780L;

    /**
     * 绑定按钮
     */
    private List<BankCardButton> buttons;
    /**
     * 信用卡列表
     */
    private List<BankCard> credit;
    /**
     * 储蓄卡列表
     */
    private List<BankCard> debit;

    /**
     * 帮助链接
     */
    @SerializedName("faq")
    private String menuHelpLink;

    /**
     * 未绑定卡列表
     */
    private List<BankCard> nobind;

    public BankCardList() {
        // Unlike the getters, the dispatch here does not return, but the body is empty, so either
        // path builds the same object.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "897f9af08826842f98a14ccd435e5dce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "897f9af08826842f98a14ccd435e5dce", new Class[0], Void.TYPE);
        }
    }

    public List<BankCardButton> getButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83e55dbab880f97dd747cac1c6195b15", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83e55dbab880f97dd747cac1c6195b15", new Class[0], List.class);
        }
        // Sanitize runs on every read rather than at set time, so a list passed to a setter is
        // only processed when it is next fetched.
        CollectionUtils.sanitize(this.buttons);
        return this.buttons;
    }

    public List<BankCard> getCredit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1e822e20f15efd2c37dc14d637d0886", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1e822e20f15efd2c37dc14d637d0886", new Class[0], List.class);
        }
        CollectionUtils.sanitize(this.credit);
        return this.credit;
    }

    public List<BankCard> getDebit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96b5bada6ea56636ea344ec858234426", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96b5bada6ea56636ea344ec858234426", new Class[0], List.class);
        }
        CollectionUtils.sanitize(this.debit);
        return this.debit;
    }

    /**
     * Plain getter with no patch hook and no sanitizing; it returns null when the JSON had no
     * "faq" key.
     */
    public String getMenuHelpLink() {
        return this.menuHelpLink;
    }

    public List<BankCard> getNobind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "306e29b237c61762f3ff938fa02ba3e1", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "306e29b237c61762f3ff938fa02ba3e1", new Class[0], List.class);
        }
        CollectionUtils.sanitize(this.nobind);
        return this.nobind;
    }

    public void setButtons(List<BankCardButton> buttons) {
        this.buttons = buttons;
    }

    public void setCredit(List<BankCard> credit) {
        this.credit = credit;
    }

    public void setDebit(List<BankCard> debit) {
        this.debit = debit;
    }

    public void setMenuHelpLink(String menuHelpLink) {
        this.menuHelpLink = menuHelpLink;
    }

    public void setNobind(List<BankCard> nobind) {
        this.nobind = nobind;
    }
}
