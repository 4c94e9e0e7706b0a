/*
 * Groups the cashier data under three JSON keys: common and wallet each parse into a Cashier, and
 * flashpay parses into a FlashPay. Nothing is validated, so a key missing from the JSON leaves its
 * field null and the matching getter returns null.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class CashierInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Part of the serialized form along with the three fields; keep it when the class changes
     * compatibly.
     */
    private static final long serialVersionUID = 5641009440287621547L;

    @SerializedName("common")
    private Cashier common;

    @SerializedName("flashpay")
    private FlashPay flashPay;

    /**
     * Same type as common, so every Cashier getter, including the list checks, applies to it as
     * well.
     */
    @SerializedName("wallet")
    private Cashier wallet;

    public CashierInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3a729bbcaa541cf51b4fe2ae16b713f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3a729bbcaa541cf51b4fe2ae16b713f", new Class[0], Void.TYPE);
        }
    }

    public Cashier getCommon() {
        return this.common;
    }

    public FlashPay getFlashPay() {
        return this.flashPay;
    }

    public Cashier getWallet() {
        return this.wallet;
    }

    public void setCommon(Cashier cashier) {
        this.common = cashier;
    }

    public void setFlashPay(FlashPay flashPay) {
        this.flashPay = flashPay;
    }

    public void setWallet(Cashier cashier) {
        this.wallet = cashier;
    }
}
