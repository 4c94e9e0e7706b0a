/*
 * Serializable JSON bean with a yes/no flag plus three display strings: a rejection description, a
 * page tip and a sub tip. Its accessors only store and return values, with no checks, so a string
 * left unset is null and the flag is false.
 */
package com.meituan.android.payaccount.password.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WalletIsFingerprintPayAllowedResponse implements Serializable {

    /**
     * Robust patch hook: when PatchProxy.isSupport reports a patch for a method, accessDispatch
     * runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Changing this value makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7413618933654784846L;

    private boolean isAllowed;

    private String rejectDesc;

    private String pageTip;

    private String subPageTip;

    public WalletIsFingerprintPayAllowedResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b02b49edfc346b7013ca4cd9ebeeda8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b02b49edfc346b7013ca4cd9ebeeda8", new Class[0], Void.TYPE);
        }
    }

    public String getPageTip() {
        return pageTip;
    }

    public String getRejectDesc() {
        return rejectDesc;
    }

    public String getSubPageTip() {
        return subPageTip;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    public void setAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public void setRejectDesc(String rejectDesc) {
        this.rejectDesc = rejectDesc;
    }

    public void setSubPageTip(String subPageTip) {
        this.subPageTip = subPageTip;
    }
}
