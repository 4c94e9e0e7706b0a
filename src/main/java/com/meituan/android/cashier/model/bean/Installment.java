/*
 * Describes installment data read from JSON: whether installment pay still has to be opened, the
 * selected period, an agreement, the list of periods and the repay_help details.
 * needOpenInstallmentPay turns the integer flag into a boolean. getPeriods passes its list through
 * CollectionUtils.sanitize before handing it out. CashierPayment holds one of these as its
 * installment field.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@JsonBean
public class Installment implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1575866880020035246L;
    /**
     * An integer flag rather than a boolean. Only the value 1 means opening is needed.
     */
    @SerializedName("need_open_periodpay")
    private int needOpenInstallmentPay;
    /**
     * A plain int from selected_period, and 0 when the key is absent. Nothing here checks it
     * against the entries of periods.
     */
    @SerializedName("selected_period")
    private int selectedPeriod;
    @SerializedName("agreements")
    private Agreement agreement;
    private List<Period> periods;
    @SerializedName("repay_help")
    private InstallmentHelp installmentHelp;

    /**
     * Holds only the PatchProxy guard; the ints start at 0 and the references at null.
     */
    public Installment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ebecc7feb651001005a5cdb2c2d7127", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ebecc7feb651001005a5cdb2c2d7127", new Class[0], Void.TYPE);
        }
    }

    public Agreement getAgreement() {
        return this.agreement;
    }

    public InstallmentHelp getInstallmentHelp() {
        return this.installmentHelp;
    }

    public int getNeedOpenInstallmentPay() {
        return this.needOpenInstallmentPay;
    }

    /**
     * Runs CollectionUtils.sanitize on the stored list and returns the same field, not a new list.
     */
    public List<Period> getPeriods() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8de7e60780ef1a1b96d7eb10f4d85bd", 4611686018427387904L, new Class[0], List.class)) {
            CollectionUtils.sanitize(this.periods);
            return this.periods;
        }
        return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8de7e60780ef1a1b96d7eb10f4d85bd", new Class[0], List.class);
    }

    public int getSelectedPeriod() {
        return this.selectedPeriod;
    }

    /**
     * Example: a JSON value of 1 returns true, while 0, 2 or a missing key returns false.
     */
    public boolean needOpenInstallmentPay() {
        return this.needOpenInstallmentPay == 1;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    public void setInstallmentHelp(InstallmentHelp installmentHelp) {
        this.installmentHelp = installmentHelp;
    }

    public void setNeedOpenInstallmentPay(int needOpenInstallmentPay) {
        this.needOpenInstallmentPay = needOpenInstallmentPay;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }

    public void setSelectedPeriod(int selectedPeriod) {
        this.selectedPeriod = selectedPeriod;
    }
}
