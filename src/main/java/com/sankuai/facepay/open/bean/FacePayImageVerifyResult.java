/*
 * Carries the outcome of an image verification step as read from JSON: a numeric result type, a
 * return message and a position string that holds JSON text. The fields are plain storage with no
 * checks, and the constructor only hands off to PatchProxy when a replacement is registered.
 */
package com.sankuai.facepay.open.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class FacePayImageVerifyResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -8411060106887858056L;
    /**
     * Kept as raw JSON text and never parsed here, so a caller has to parse it itself; it stays
     * null until it is set.
     */
    private String positionJsonStr;
    /**
     * No result codes are defined in this class; any int is stored as given, and the value is 0
     * until set.
     */
    private int resultType;
    private String returnMsg;

    public FacePayImageVerifyResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8b9553c187a5864762e6cba9ecdde8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8b9553c187a5864762e6cba9ecdde8a", new Class[0], Void.TYPE);
        }
    }

    public String getPositionJsonStr() {
        return this.positionJsonStr;
    }

    public int getResultType() {
        return this.resultType;
    }

    public String getReturnMsg() {
        return this.returnMsg;
    }

    public void setPositionJsonStr(String positionJsonStr) {
        this.positionJsonStr = positionJsonStr;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
