/*
 * Holds an amount string, a page title and an integer timeout behind plain getters and setters,
 * and toString joins all three for logging. The constructor and toString first ask the patch
 * proxy, through changeQuickRedirect, whether it supports a replacement. When it does, they call
 * accessDispatch instead, and toString returns the dispatched string rather than building its own.
 */
package com.meituan.android.pay.model.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PromotionIndispensableInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization version: changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -57486216740411887L;
    private String finalMoney;
    private String pageTitle;
    /**
     * This is a primitive, so an instance whose timeout was never set reports 0 rather than null.
     */
    private int windowTimeout;

    public PromotionIndispensableInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb533358712618e1351f43def62694d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb533358712618e1351f43def62694d2", new Class[0], Void.TYPE);
        }
    }

    public String getFinalMoney() {
        return this.finalMoney;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public int getWindowTimeout() {
        return this.windowTimeout;
    }

    public void setFinalMoney(String finalMoney) {
        this.finalMoney = finalMoney;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setWindowTimeout(int windowTimeout) {
        this.windowTimeout = windowTimeout;
    }

    public String toString() {
        // When the proxy reports support, its string is returned and the concatenation below never
        // runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1673c83a057abe2dfa5480ae6562ed4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1673c83a057abe2dfa5480ae6562ed4", new Class[0], String.class);
        }
        // Each string field is wrapped in single quotes, while the int timeout is printed bare. A
        // null field appears as the text null.
        return "PromotionIndispensableInfo{finalMoney='" + this.finalMoney + '\'' + ", pageTitle='" + this.pageTitle + '\'' + ", windowTimeout=" + this.windowTimeout + '}';
    }
}
