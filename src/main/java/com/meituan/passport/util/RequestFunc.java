package com.meituan.passport.util;

import com.meituan.passport.pojo.form.LoginRequest2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps one LoginRequest2, so the same request object is passed to queryUserInfo on every call.
 */
public final class RequestFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect patchRedirect;
    private final LoginRequest2 request;

    public RequestFunc(LoginRequest2 loginRequest2) {
        this.request = loginRequest2;
    }

    public static rx.functions.Func2 of(LoginRequest2 loginRequest2) {
        return PatchProxy.isSupport(new Object[]{loginRequest2}, null, patchRedirect, true, "7774893385e29d323a8e412c7358647a", 4611686018427387904L, new Class[]{LoginRequest2.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{loginRequest2}, null, patchRedirect, true, "7774893385e29d323a8e412c7358647a", new Class[]{LoginRequest2.class}, rx.functions.Func2.class) : new RequestFunc(loginRequest2);
    }

    @Override // rx.functions.Func2
    public Object call(Object obj, Object obj2) {
        // The stored request is passed as is, together with the two call arguments cast to String;
        // a non-String argument throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{obj, obj2}, this, patchRedirect, false, "b84cca980d8908a99f837ad662ff1e26", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, patchRedirect, false, "b84cca980d8908a99f837ad662ff1e26", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.queryUserInfo(this.request, (String) obj, (String) obj2);
    }
}
