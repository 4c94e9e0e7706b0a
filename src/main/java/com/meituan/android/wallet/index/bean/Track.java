/*
 * Serializable JSON bean marked @JsonBean that holds two integers, cc and limit, with plain
 * accessors. Both read 0 when not set.
 */
package com.meituan.android.wallet.index.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class Track implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    private int cc;
    private int limit;

    public Track() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    /**
     * Despite the is prefix, this getter and isLimit return int values, not booleans.
     */
    public int isCc() {
        return this.cc;
    }

    public int isLimit() {
        return this.limit;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
