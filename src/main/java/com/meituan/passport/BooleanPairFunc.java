/*
 * Adapts BindPhoneActivity.bothFalseToGonePublic to RxJava's two-argument Func2. The class creates
 * its single instance in the static block and returns it from getInstance. call unboxes nothing
 * itself; it only casts both arguments and forwards them. The static block, getInstance and call
 * each check PatchProxy for a redirect under their own key first.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Stateless two-argument function that passes both values to BindPhoneActivity.bothFalseToGonePublic.
 * One shared instance serves every caller.
 */
public final class BooleanPairFunc implements Func2 {
    /**
     * Shared by the PatchProxy checks in this class; no code here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BooleanPairFunc instance;

    static {
        // The instance exists only if no redirect is reported while the class loads.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2e8dc32cc9dba6b39791f668df353897", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2e8dc32cc9dba6b39791f668df353897", new Class[0], void.class);
        } else {
            instance = new BooleanPairFunc();
        }
    }

    public BooleanPairFunc() {

    }

    public static Func2 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a1e139bd98b8de45a40775607b46a839", 4611686018427387904L, new Class[0], Func2.class)) {
            return (Func2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a1e139bd98b8de45a40775607b46a839", new Class[0], Func2.class);
        }
        // Returns one object to all callers, since the function holds no state.
        return instance;
    }

    @Override // rx.functions.Func2
    public Object call(Object obj, Object obj2) {
        // Both arguments are cast to Boolean, so a value of any other type throws
        // ClassCastException before the helper runs. A null argument passes its cast and is
        // forwarded as null.
        return PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "2011d0cd78c3eb9ae2f0bb43b53530fc", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "2011d0cd78c3eb9ae2f0bb43b53530fc", new Class[]{Object.class, Object.class}, Object.class) : BindPhoneActivity.bothFalseToGonePublic((Boolean) obj, (Boolean) obj2);
    }
}
