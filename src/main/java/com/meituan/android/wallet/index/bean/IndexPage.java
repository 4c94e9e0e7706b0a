/*
 * Serializable JSON bean marked @JsonBean for a whole index page. It covers bank card count and
 * tip, credit, mobile binding and number, password state and tip, cash-ticket flags and tip, and
 * the list of IndexItem entries. Apart from items, the fields carry no @SerializedName, so under
 * Gson's defaults their JSON keys match the field names.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class IndexPage implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1525500986145591232L;
    private String availableCashTicketTip;
    /**
     * Reads 0 when not set.
     */
    private int bankcardNum;
    private String bankcardTip;
    /**
     * Stored as float, so fractional values keep only float precision.
     */
    private float credit;
    /**
     * A boxed Boolean, so null is possible when the value was never set. Callers that unbox it
     * must handle null. The same applies to ifHasPassword.
     */
    private Boolean ifBindMobile;
    /**
     * Primitive flags such as this one and ifShowCashTicket read false when not set. Their getters
     * use the is prefix.
     */
    private boolean ifHasNewCashTicket;
    private Boolean ifHasPassword;
    private boolean ifShowCashTicket;
    /**
     * The annotated name equals the field name, so it does not change the JSON key.
     */
    @SerializedName("items")
    private List<IndexItem> items;
    private String mobile;
    private String passwordTip;


    /**
     * When PatchProxy finds a redirect, accessDispatch replaces default construction.
     */
    public IndexPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public String getAvailableCashTicketTip() {
        return this.availableCashTicketTip;
    }

    public int getBankcardNum() {
        return this.bankcardNum;
    }

    public String getBankcardTip() {
        return this.bankcardTip;
    }

    public float getCredit() {
        return this.credit;
    }

    public Boolean getIfBindMobile() {
        return this.ifBindMobile;
    }

    public Boolean getIfHasPassword() {
        return this.ifHasPassword;
    }

    /**
     * Returns the stored list itself. It is null when the list was never set.
     */
    public List<IndexItem> getItems() {
        return this.items;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getPasswordTip() {
        return this.passwordTip;
    }

    public boolean isIfHasNewCashTicket() {
        return this.ifHasNewCashTicket;
    }

    public boolean isIfShowCashTicket() {
        return this.ifShowCashTicket;
    }

    public void setAvailableCashTicketTip(String availableCashTicketTip) {
        this.availableCashTicketTip = availableCashTicketTip;
    }

    public void setBankcardNum(int bankcardNum) {
        this.bankcardNum = bankcardNum;
    }

    public void setBankcardTip(String bankcardTip) {
        this.bankcardTip = bankcardTip;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public void setIfBindMobile(Boolean ifBindMobile) {
        this.ifBindMobile = ifBindMobile;
    }

    public void setIfHasNewCashTicket(boolean ifHasNewCashTicket) {
        this.ifHasNewCashTicket = ifHasNewCashTicket;
    }

    public void setIfHasPassword(Boolean ifHasPassword) {
        this.ifHasPassword = ifHasPassword;
    }

    public void setIfShowCashTicket(boolean ifShowCashTicket) {
        this.ifShowCashTicket = ifShowCashTicket;
    }

    public void setItems(List<IndexItem> items) {
        this.items = items;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPasswordTip(String passwordTip) {
        this.passwordTip = passwordTip;
    }
}
