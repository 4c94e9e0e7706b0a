/*
 * Holds the prepayment data that Gson fills from the JSON keys named in each @SerializedName, with
 * plain fields such as title matched by field name. Nested beans carry the agreement, the two
 * button sets, the error alert and the payment list page. The numeric plan value is turned into
 * yes/no answers by isPlanFirst and isPlanSecond. The class is Serializable, so instances can be
 * written out with Java serialization.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class Prepay implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fixed serialVersionUID keeps streams written by earlier builds readable; changing it
     * makes those streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6161489981747986659L;

    private PrepayTitle title;
    @SerializedName("agreements")
    private PrepayAgreement agreement;
    
    /**
     * A missing "plan" key leaves the default 0, for which both isPlanFirst and isPlanSecond
     * return false.
     */
    @SerializedName("plan")
    private int planType;
    @SerializedName("repayment_tips")
    private String repaymentTips;
    /**
     * The "A" buttons are kept as the prompt buttons and the "B" buttons below as the success
     * buttons.
     */
    @SerializedName("button_info_A")
    private PrepayPromptButtons promptButtons;
    @SerializedName("button_info_B")
    private PrepaySuccessButtons successButtons;
    @SerializedName("pay_err_alert")
    private PrepayAlert prepayAlert;

    
    @SerializedName("banklist_page")
    private MtPaymentListPage mtPaymentListPage;

    /**
     * No field is set here; Gson or the setters fill them after construction.
     */
    public Prepay() {
        // Hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4efa79fa57f5907949e443ffc66b2a0",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d4efa79fa57f5907949e443ffc66b2a0", new Class[0], void.class);
        }
    }

    public PrepayAgreement getAgreement() {
        return agreement;
    }

    public MtPaymentListPage getMtPaymentListPage() {
        return mtPaymentListPage;
    }

    public int getPlanType() {
        return planType;
    }

    public PrepayAlert getPrepayAlert() {
        return prepayAlert;
    }

    public PrepayPromptButtons getPromptButtons() {
        return promptButtons;
    }

    public String getRepaymentTips() {
        return repaymentTips;
    }

    public PrepaySuccessButtons getSuccessButtons() {
        return successButtons;
    }

    public PrepayTitle getTitle() {
        return title;
    }

    /**
     * Only an exact match counts: plan 1 gives true here, 2 gives true in isPlanSecond, and 0 or 3
     * gives false in both.
     */
    public boolean isPlanFirst() {
        return planType == 1;
    }

    public boolean isPlanSecond() {
        return planType == 2;
    }

    public void setAgreement(PrepayAgreement agreement) {
        this.agreement = agreement;
    }

    public void setMtPaymentListPage(MtPaymentListPage mtPaymentListPage) {
        this.mtPaymentListPage = mtPaymentListPage;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setPrepayAlert(PrepayAlert prepayAlert) {
        this.prepayAlert = prepayAlert;
    }

    public void setPromptButtons(PrepayPromptButtons promptButtons) {
        this.promptButtons = promptButtons;
    }

    public void setRepaymentTips(String repaymentTips) {
        this.repaymentTips = repaymentTips;
    }

    public void setSuccessButtons(PrepaySuccessButtons successButtons) {
        this.successButtons = successButtons;
    }

    public void setTitle(PrepayTitle title) {
        this.title = title;
    }

}
