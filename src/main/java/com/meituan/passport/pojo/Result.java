/*
 * Holds a token and two integer flags read by opposite rules: status() needs status == 1, while
 * success() needs success == 0.
 */
package com.meituan.passport.pojo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Result {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int status;
    private int success;
    private String token;

    public Result() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c08aa513e44f5d907df5a48c0d6cd98f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c08aa513e44f5d907df5a48c0d6cd98f", new Class[0], Void.TYPE);
        }
    }

    public String getToken() {
        return this.token;
    }

    public boolean status() {
        return this.status == 1;
    }

    /**
     * So a freshly built Result with both fields at 0 reports success() true and status() false.
     */
    public boolean success() {
        return this.success == 0;
    }
}
