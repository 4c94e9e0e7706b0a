/*
 * Holds two amounts, outmoney and last_outmoney, bound by Gson's @SerializedName to float fields
 * with plain getters and setters. The constructor defers to the patch proxy when it reports
 * support.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class TransInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5388101304382982728L;
    /**
     * An absent key leaves the value at 0.0f, so a zero here can mean either a real zero or a
     * missing key.
     */
    @SerializedName("last_outmoney")
    private float lastOutMoney;
    @SerializedName("outmoney")
    private float outMoney;

    public TransInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d13c29dbdc6a13cf8aa6be1ceb8c5fa8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d13c29dbdc6a13cf8aa6be1ceb8c5fa8", new Class[0], Void.TYPE);
        }
    }

    public float getLastOutMoney() {
        return this.lastOutMoney;
    }

    public float getOutMoney() {
        return this.outMoney;
    }

    public void setLastOutMoney(float lastOutMoney) {
        this.lastOutMoney = lastOutMoney;
    }

    public void setOutMoney(float outMoney) {
        this.outMoney = outMoney;
    }
}
