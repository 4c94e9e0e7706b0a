/*
 * Holds guide text read from JSON: the ab_test value, a tip, a title and a total fee. It exposes
 * them through plain accessors that neither check nor convert them.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class GuideInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3843983122289000539L;
    @SerializedName("ab_test")
    private String abTest;
    private String tip;
    private String title;
    /**
     * Stored as a float and is 0 when the key is absent. A decimal fee such as 0.1 is kept only to
     * float precision, so compare or format it with that in mind.
     */
    @SerializedName("total_fee")
    private float totalFee;

    /**
     * Holds only the PatchProxy guard; the fields keep null and zero defaults.
     */
    public GuideInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f95a351ba624e361a00acd032f238f52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f95a351ba624e361a00acd032f238f52", new Class[0], Void.TYPE);
        }
    }

    public String getAbTest() {
        return this.abTest;
    }

    public String getTip() {
        return this.tip;
    }

    public String getTitle() {
        return this.title;
    }

    public float getTotalFee() {
        return this.totalFee;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }
}
