package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Two-argument function that hands two Booleans to BindPhoneActivity.bothTruePublic, in argument
 * order. One shared instance serves every caller.
 */
public final class BothTrueCombiner implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BothTrueCombiner INSTANCE;

    static {
        // Robust hot-patch hook; when a patch takes over, INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7661aa06ae03155980686841784aec3e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7661aa06ae03155980686841784aec3e", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BothTrueCombiner();
        }
    }

    /**
     * Returns null if a patch replaced the static initializer but not this method.
     */
    public static Func2 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fb77ba3a12703aeedfd9eac7fac63286", 4611686018427387904L, new Class[0], Func2.class) ? (Func2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fb77ba3a12703aeedfd9eac7fac63286", new Class[0], Func2.class) : INSTANCE;
    }

    @Override // rx.functions.Func2
    public Object call(Object obj, Object obj2) {
        // Both arguments must be Boolean or null. A wrong type in either slot throws
        // ClassCastException before bothTruePublic runs.
        return PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "fad565e39dfcb067e30bf847cd8369b2", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "fad565e39dfcb067e30bf847cd8369b2", new Class[]{Object.class, Object.class}, Object.class) : BindPhoneActivity.bothTruePublic((Boolean) obj, (Boolean) obj2);
    }
}
