/*
 * Carries a tip split into a head string and a tail string, as a Serializable bean filled through
 * its setters and read through its getters. The accessors store and return the fields with no
 * checks, so an unset part reads back as null.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class StatusTip implements Serializable {
    /**
     * Static hook given to the PatchProxy check in the constructor; when PatchProxy.isSupport
     * accepts it, accessDispatch runs in place of the otherwise empty constructor body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -1634896170786999422L;
    private String tipHead;
    private String tipTail;

    public StatusTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4702204c5508b5ca25182c70a359440", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4702204c5508b5ca25182c70a359440", new Class[0], Void.TYPE);
        }
    }

    public String getTipHead() {
        return this.tipHead;
    }

    public String getTipTail() {
        return this.tipTail;
    }

    public void setTipHead(String tipHead) {
        this.tipHead = tipHead;
    }

    public void setTipTail(String tipTail) {
        this.tipTail = tipTail;
    }
}
