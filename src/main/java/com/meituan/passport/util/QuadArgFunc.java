/*
 * Packages a mobile-binding verification as an Rx two-argument callback. Four strings fixed at
 * construction are later sent, together with the two call values, to
 * PassportRequests.bindMobileCodeVerify. of builds a new instance per call unless PatchProxy
 * dispatches it, and call repeats that PatchProxy check before forwarding.
 */
package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QuadArgFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String mobile;
    /**
     * countryCode sits between mobile and requestCode in both the constructor and the
     * bindMobileCodeVerify argument list, so the field order here is the order that call sends.
     */
    private final String countryCode;
    private final String requestCode;
    private final String responseCode;

    public QuadArgFunc(String mobile, String countryCode, String requestCode, String responseCode) {
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
    }

    public static rx.functions.Func2 of(String mobile, String countryCode, String requestCode, String responseCode) {
        // All four parameters are String, so the compiler cannot catch a reordered call. For
        // example, of(countryCode, mobile, ...) silently swaps the number and the country code in
        // the request.
        return PatchProxy.isSupport(new Object[]{mobile, countryCode, requestCode, responseCode}, null, changeQuickRedirect, true, "2de0b0eb9d64abb9ee093903ce7f481a", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{mobile, countryCode, requestCode, responseCode}, null, changeQuickRedirect, true, "2de0b0eb9d64abb9ee093903ce7f481a", new Class[]{String.class, String.class, String.class, String.class}, rx.functions.Func2.class) : new QuadArgFunc(mobile, countryCode, requestCode, responseCode);
    }

    @Override // rx.functions.Func2
    public Object call(Object fingerprint, Object uuid) {
        // Six strings reach bindMobileCodeVerify: the four captured ones in constructor order,
        // then fingerprint and uuid. Non-String call arguments fail the cast.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "aa958cb24804938acdc27dc026d61fa8", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "aa958cb24804938acdc27dc026d61fa8", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.bindMobileCodeVerify(this.mobile, this.countryCode, this.requestCode, this.responseCode, (String) fingerprint, (String) uuid);
    }
}
