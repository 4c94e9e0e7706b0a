/*
 * Bundles a card, its discount info, a list of service entries and a list of setting items into
 * one serializable bean. Its toString renders the bean as JSON with Gson. Apart from toString, the
 * getters and setters only store and return references, and the constructor does nothing unless a
 * patch is installed.
 */
package com.meituan.android.payaccount.bankcardmanager.bean;

import com.google.gson.Gson;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCard;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.widgets.actionsheetdialog.ActionItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class BankCardDetail implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2350068101609579414L;
    private BankCard card;
    private DiscountInfo discount;
    /**
     * Java serialization writes these fields too, so the card, each list and every element in them
     * must be serializable at runtime, or writing fails with NotSerializableException.
     */
    private List<ServiceInfo> services;
    private List<ActionItem> setting;

    public BankCardDetail() {
        // With no patch the constructor body is empty, so all four fields start as null and stay
        // so until their setters run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8c93a066f7cd5c0a2b6f8a3e2599f40a", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8c93a066f7cd5c0a2b6f8a3e2599f40a", new Class[0], Void.TYPE);
        }
    }

    public BankCard getCard() {
        return this.card;
    }

    public DiscountInfo getDiscount() {
        return this.discount;
    }

    /**
     * Returns the stored list itself and not a copy, so changes made through it show up in this
     * bean.
     */
    public List<ServiceInfo> getServices() {
        return this.services;
    }

    public List<ActionItem> getSetting() {
        return this.setting;
    }

    public void setCard(BankCard bankCard) {
        this.card = bankCard;
    }

    public void setDiscount(DiscountInfo discountInfo) {
        this.discount = discountInfo;
    }

    public void setServices(List<ServiceInfo> services) {
        this.services = services;
    }

    public void setSetting(List<ActionItem> setting) {
        this.setting = setting;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f20a7e1d670512580f89d9c69275b16d", 4611686018427387904L, new Class[0],
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f20a7e1d670512580f89d9c69275b16d", new Class[0], String.class);
        }
        // A new Gson is built on each call. Gson skips static fields and by default omits null
        // ones, so a bean with only card set yields JSON with a single "card" key.
        return new Gson().toJson(this);
    }
}
