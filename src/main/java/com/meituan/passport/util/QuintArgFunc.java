/*
 * Turns a password reset into an Rx two-argument callback. The constructor or of captures a user,
 * a password and its confirmation, and two codes, and call later hands them to
 * PassportRequests.resetPasswordV2 together with its own arguments. Both of and call first consult
 * PatchProxy and return its dispatched value when the check passes, so the body runs only
 * otherwise.
 */
package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures five strings for resetPasswordV2; since every parameter is a String, a reordered
 * constructor call compiles and changes the request.
 */
public final class QuintArgFunc implements rx.functions.Func2 {
    /**
     * Static and shared by every instance. Each PatchProxy check in this class reads it, and
     * nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String user;
    /**
     * password and confirmPassword are both stored and both sent. Nothing here compares them or
     * checks either one for null.
     */
    private final String password;
    private final String confirmPassword;
    private final String requestCode;
    private final String responseCode;

    public QuintArgFunc(String user, String password, String confirmPassword, String requestCode, String responseCode) {
        this.user = user;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
    }

    public static rx.functions.Func2 of(String user, String password, String confirmPassword, String requestCode, String responseCode) {
        // Without a redirect, each call returns a new instance holding its own five values, and
        // instances share no state besides changeQuickRedirect.
        return PatchProxy.isSupport(new Object[]{user, password, confirmPassword, requestCode, responseCode}, null, changeQuickRedirect, true, "1194debd004f9f4c3c4b8907179cf6f2", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{user, password, confirmPassword, requestCode, responseCode}, null, changeQuickRedirect, true, "1194debd004f9f4c3c4b8907179cf6f2", new Class[]{String.class, String.class, String.class, String.class, String.class}, rx.functions.Func2.class) : new QuintArgFunc(user, password, confirmPassword, requestCode, responseCode);
    }

    @Override // rx.functions.Func2
    public Object call(Object fingerprint, Object uuid) {
        // resetPasswordV2 receives seven strings: user through responseCode, then fingerprint and uuid. The
        // casts throw ClassCastException for any non-String call argument.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "b0dfecc05d22c7545c498a9f591a2956", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "b0dfecc05d22c7545c498a9f591a2956", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.resetPasswordV2(this.user, this.password, this.confirmPassword, this.requestCode, this.responseCode, (String) fingerprint, (String) uuid);
    }
}
