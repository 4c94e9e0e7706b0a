/*
 * Holds optional extra data for a pay result: an int code, a tag and a message, each read and
 * written through plain accessors with no checks. In this package it is created only on the
 * upmppay failure path, which sets just the message, so code stays 0 and tag stays null unless
 * someone sets them.
 */
package com.meituan.android.cashier.payer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayResultDetail {

    /**
     * Patch hook; when a patch covers the constructor, the call is dispatched to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private String tag;
    private String message;

    public PayResultDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12f9fa4aa2c0be1a871a243537f686a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12f9fa4aa2c0be1a871a243537f686a7", new Class[0], void.class);
}
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

}
