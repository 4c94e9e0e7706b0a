/*
 * Combines two String values from an Rx stream into whatever YodaManager.YodaVerifier.buildRequest
 * returns, adding the verifier and the parameter Map fixed at construction. The same Map reference
 * is passed on every call, so changes made to that map between calls show up in later requests.
 */
package com.meituan.passport.yoda;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class YodaRequestMapper implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YodaManager.YodaVerifier presenter;
    /**
     * Stored as given, with no copy and no null check.
     */
    private final Map params;

    public YodaRequestMapper(YodaManager.YodaVerifier yodaVerifier, Map map) {
        this.presenter = yodaVerifier;
        this.params = map;
    }

    public static rx.functions.Func2 create(YodaManager.YodaVerifier yodaVerifier, Map map) {
        Object[] objArr = {yodaVerifier, map};
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b9489449ee90faacd7111f0fa7f9ef42", 4611686018427387904L, new Class[]{YodaManager.YodaVerifier.class, Map.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b9489449ee90faacd7111f0fa7f9ef42", new Class[]{YodaManager.YodaVerifier.class, Map.class}, rx.functions.Func2.class) : new YodaRequestMapper(yodaVerifier, map);
    }

    @Override // rx.functions.Func2
    public Object call(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        // Order matters: the first input becomes buildRequest's third argument and the second
        // becomes its fourth, so swapping the sources in the Func2 combination swaps them in the
        // request. An input that is not a String throws ClassCastException.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4d45837e1763e967d90034a6f8ec7b26", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4d45837e1763e967d90034a6f8ec7b26", new Class[]{Object.class, Object.class}, Object.class) : YodaManager.YodaVerifier.buildRequest(this.presenter, this.params, (String) obj, (String) obj2);
    }
}
