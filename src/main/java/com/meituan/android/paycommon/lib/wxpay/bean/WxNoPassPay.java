/*
 * Holds a show flag and a tip string without @SerializedName, so Gson maps the keys "ifShow" and
 * "tip" by field name under its default policy.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WxNoPassPay implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    private boolean ifShow;
    private String tip;

    public WxNoPassPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e41636138240bf74b4bee163700f800a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e41636138240bf74b4bee163700f800a", new Class[0], Void.TYPE);
        }
    }

    public String getTip() {
        return this.tip;
    }

    /**
     * False unless set, through setShow or a true "ifShow" value in the JSON.
     */
    public boolean ifShow() {
        return this.ifShow;
    }

    /**
     * The only setter of ifShow, despite the different name.
     */
    public void setShow(boolean show) {
        this.ifShow = show;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
