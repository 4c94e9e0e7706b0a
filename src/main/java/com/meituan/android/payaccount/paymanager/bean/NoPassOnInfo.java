/*
 * Carries two pieces of a tip text, a head and a tail, which Gson fills from the keys tipHead and
 * tipTail. Nothing here joins the two pieces, and either one is null when the JSON leaves it out.
 */
package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class NoPassOnInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 7201640279087891194L;

    private String tipHead;
    private String tipTail;

    /**
     * A registered PatchProxy patch replaces this constructor. Otherwise both fields start null.
     */
    public NoPassOnInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a886519dc6c80e9d1200b98de518f642", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a886519dc6c80e9d1200b98de518f642", new Class[0], Void.TYPE);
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
