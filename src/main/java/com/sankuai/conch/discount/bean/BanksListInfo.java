/*
 * Serializable model for a bank list response: a title, a list of Bank entries and two BankDesc
 * blocks. The @SerializedName annotations bind the JSON keys allBankDes and recordBankDes to
 * allBankDesc and selectedBankDesc. The Java fields can therefore be renamed without changing the
 * wire format, while the annotation values must keep matching the server keys.
 */
package com.sankuai.conch.discount.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class BanksListInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BanksListInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7baab486c8f7f4c0952fc119fa624ad4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7baab486c8f7f4c0952fc119fa624ad4", new Class[0], Void.TYPE);
        }
    }

    private String title;
    @SerializedName(value = "allBankDes")
    private BankDesc allBankDesc;
    @SerializedName(value = "recordBankDes")
    private BankDesc selectedBankDesc;
    /**
     * Stored as given, with no copy or null check; a caller sees null when the key is missing from
     * the response.
     */
    private List<Bank> bankInfos;

    public BankDesc getAllBankDesc() {
        return allBankDesc;
    }

    public List<Bank> getBankInfos() {
        return bankInfos;
    }

    public BankDesc getSelectedBankDesc() {
        return selectedBankDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setAllBankDesc(BankDesc allBankDesc) {
        this.allBankDesc = allBankDesc;
    }

    public void setBankInfos(List<Bank> bankInfos) {
        this.bankInfos = bankInfos;
    }

    public void setSelectedBankDesc(BankDesc selectedBankDesc) {
        this.selectedBankDesc = selectedBankDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
