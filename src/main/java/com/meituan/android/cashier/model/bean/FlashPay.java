/*
 * Carries a Gson-mapped result made of a paid flag, the current and next PageInfo, a GuideInfo, a
 * NoPswGuide and a map of outer string parameters. It offers plain getters and setters with no
 * logic between them.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;

@JsonBean
public class FlashPay implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 4024207254844446364L;
    /**
     * Two setters write this flag, setIsPayed and setPayed, and both store the given value
     * unchanged. isPayed reads it back.
     */
    @SerializedName("is_payed")
    private boolean isPayed;
    @SerializedName("current_page")
    private PageInfo currentPage;
    @SerializedName("next_page")
    private PageInfo nextPage;
    @SerializedName("guide_page")
    private GuideInfo guidePage;
    @SerializedName("bank_nppay_guide")
    private NoPswGuide noPswGuide;
    /**
     * The field is declared as HashMap, so Gson builds a HashMap for the outer_params object.
     * getOuterParams returns this stored map itself, and it stays null when the key is absent.
     */
    @SerializedName("outer_params")
    private HashMap<String, String> outerParams;

    /**
     * Holds only the PatchProxy guard, so every field starts as null or false.
     */
    public FlashPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48032e9db14aeb7400a272c78caea1d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48032e9db14aeb7400a272c78caea1d5", new Class[0], Void.TYPE);
        }
    }

    public PageInfo getCurrentPage() {
        return this.currentPage;
    }

    public GuideInfo getGuidePage() {
        return this.guidePage;
    }

    public PageInfo getNextPage() {
        return this.nextPage;
    }

    public NoPswGuide getNoPswGuide() {
        return this.noPswGuide;
    }

    public HashMap<String, String> getOuterParams() {
        return this.outerParams;
    }

    public boolean isPayed() {
        return this.isPayed;
    }

    public void setCurrentPage(PageInfo currentPage) {
        this.currentPage = currentPage;
    }

    public void setGuidePage(GuideInfo guidePage) {
        this.guidePage = guidePage;
    }

    public void setIsPayed(boolean isPayed) {
        this.isPayed = isPayed;
    }

    public void setNextPage(PageInfo nextPage) {
        this.nextPage = nextPage;
    }

    public void setNoPswGuide(NoPswGuide noPswGuide) {
        this.noPswGuide = noPswGuide;
    }

    public void setOuterParams(HashMap<String, String> outerParams) {
        this.outerParams = outerParams;
    }

    public void setPayed(boolean isPayed) {
        this.isPayed = isPayed;
    }
}
