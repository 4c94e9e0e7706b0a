/*
 * Carries the reply to a code-sending request as a single integer read from the "success" key. It
 * is 0 when the key is absent.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public final class SendCodeResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("success")
    private int success;

    public SendCodeResponse() {
        // success stays 0 until binding or setSuccess assigns it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b0803463353c358f6c4e83e3a30a08a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b0803463353c358f6c4e83e3a30a08a", new Class[0], Void.TYPE);
        }
    }

    public final int getSuccess() {
        return this.success;
    }

    public final void setSuccess(int success) {
        this.success = success;
    }
}
