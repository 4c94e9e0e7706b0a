/*
 * Reports the result of an open request as read from JSON: a numeric result type and an error
 * message, both stored through setters without checks.
 */
package com.sankuai.facepay.open.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FacePayOpenResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3332306358151305736L;
    private String errorMsg;
    /**
     * No result codes are defined here; any int is stored as given.
     */
    private int resultType;

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public int getResultType() {
        return this.resultType;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    /**
     * Unless PatchProxy reports a replacement, the body does nothing, so a new object starts with
     * a null errorMsg and a resultType of 0.
     */
    public FacePayOpenResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fc97aa85d15d0733ac3768f3b8a831b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fc97aa85d15d0733ac3768f3b8a831b", new Class[0], Void.TYPE);
        }
    }
}
