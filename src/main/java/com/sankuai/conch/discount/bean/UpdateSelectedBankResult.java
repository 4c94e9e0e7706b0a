/*
 * Serializable result of a request that updates the selected bank, holding one message string from
 * which isSuccessful derives the outcome.
 */
package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class UpdateSelectedBankResult implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateSelectedBankResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf463d0fdf3234503ac10a1ce5fc2dd3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf463d0fdf3234503ac10a1ce5fc2dd3", new Class[0], Void.TYPE);
        }
    }

    /**
     * The only field; success or failure is read from its text rather than from a separate flag.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "140fbc96b2c7e37aac87444195a031e8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "140fbc96b2c7e37aac87444195a031e8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Calling equals on the literal makes a null message return false instead of throwing. The
        // match is exact and case-sensitive, so "Success" or " success" also count as failure.
        return "success".equals(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
