/*
 * Lets an SMS-code request feed PassportRequests.queryUserInfo from an Rx two-argument callback.
 * of wraps one SmsCodeRequest, and call forwards it with its two arguments cast to String. Both
 * methods return PatchProxy's dispatched value instead of running their body when the check
 * passes.
 */
package com.meituan.passport.util;

import com.meituan.passport.pojo.form.SmsCodeRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps one SmsCodeRequest, so the same request object is passed to queryUserInfo on every call.
 */
public final class RequestFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsCodeRequest request;

    public RequestFunc(SmsCodeRequest smsCodeRequest) {
        this.request = smsCodeRequest;
    }

    public static rx.functions.Func2 of(SmsCodeRequest smsCodeRequest) {
        return PatchProxy.isSupport(new Object[]{smsCodeRequest}, null, changeQuickRedirect, true, "7774893385e29d323a8e412c7358647a", 4611686018427387904L, new Class[]{SmsCodeRequest.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{smsCodeRequest}, null, changeQuickRedirect, true, "7774893385e29d323a8e412c7358647a", new Class[]{SmsCodeRequest.class}, rx.functions.Func2.class) : new RequestFunc(smsCodeRequest);
    }

    @Override // rx.functions.Func2
    public Object call(Object fingerprint, Object uuid) {
        // queryUserInfo gets the stored request first. A call argument of any type other than
        // String throws ClassCastException, while null passes the cast. Only the reference is
        // held, so any change made to that request object between calls is seen by later calls.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "b84cca980d8908a99f837ad662ff1e26", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "b84cca980d8908a99f837ad662ff1e26", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.queryUserInfo(this.request, (String) fingerprint, (String) uuid);
    }
}
