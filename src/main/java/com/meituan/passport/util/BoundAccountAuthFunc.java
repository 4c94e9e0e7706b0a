/*
 * Builds a username check as an Rx two-argument callback. The constructor or of stores one
 * AccountInfo and two strings, and each call feeds them, plus its own two arguments, to
 * PassportRequests.checkUserName. Both of and call defer to PatchProxy when its check passes and
 * return the dispatched value instead.
 */
package com.meituan.passport.util;

import com.meituan.passport.input.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds an AccountInfo and two strings, then forwards them to checkUserName in constructor order,
 * followed by the two values supplied at call time.
 */
public final class BoundAccountAuthFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountInfo service;
    /**
     * requestCode and responseCode are both String, so a swapped pair passed to the constructor or
     * to of still compiles and reaches checkUserName in the wrong slots.
     */
    private final String requestCode;
    private final String responseCode;

    public BoundAccountAuthFunc(AccountInfo accountInfo, String requestCode, String responseCode) {
        this.service = accountInfo;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
    }

    public static rx.functions.Func2 of(AccountInfo accountInfo, String requestCode, String responseCode) {
        return PatchProxy.isSupport(new Object[]{accountInfo, requestCode, responseCode}, null, changeQuickRedirect, true, "52e138fca383f1b45145326cd5124d03", 4611686018427387904L, new Class[]{AccountInfo.class, String.class, String.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{accountInfo, requestCode, responseCode}, null, changeQuickRedirect, true, "52e138fca383f1b45145326cd5124d03", new Class[]{AccountInfo.class, String.class, String.class}, rx.functions.Func2.class) : new BoundAccountAuthFunc(accountInfo, requestCode, responseCode);
    }

    @Override // rx.functions.Func2
    public Object call(Object fingerprint, Object uuid) {
        // checkUserName receives five arguments. The two call values are cast to String, so a null
        // passes through while a value of any other type throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "8a0c0200536f2a7656a647c55299e27b", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "8a0c0200536f2a7656a647c55299e27b", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.checkUserName(this.service, this.requestCode, this.responseCode, (String) fingerprint, (String) uuid);
    }
}
