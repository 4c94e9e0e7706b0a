/*
 * Serializable JSON bean carrying two plain strings, message and url. The accessors store and
 * return them unchanged, with no checks, so either may be null.
 */
package com.meituan.android.payaccount.password.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WalletUnBindBankCardIdentifyResponse implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1384423676657135586L;

    private String message;

    private String url;

    public WalletUnBindBankCardIdentifyResponse() {
        // The constructor body only checks for a Robust patch and gives no field a value, so both
        // strings start null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24d2a5fe5e349022184fe4096b590d62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24d2a5fe5e349022184fe4096b590d62", new Class[0], Void.TYPE);
        }
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
