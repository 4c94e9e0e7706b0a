package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless mapper from a CharSequence, such as a String or Editable, to the result of
 * BindPhoneActivity.isTextNotEmptyPublic. It is shared and created once at class load.
 */
public final class CharSequenceValidMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CharSequenceValidMapper INSTANCE;

    static {
        // Robust hot-patch hook; when a patch takes over, INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7608953eefd36d8d6ded74e28a7951da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7608953eefd36d8d6ded74e28a7951da", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new CharSequenceValidMapper();
        }
    }

    /**
     * Returns null when the static initializer was patched and this getter was not redirected.
     */
    public static Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2cf413784ac0ad8f9d4a0a2f0d2d28eb", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2cf413784ac0ad8f9d4a0a2f0d2d28eb", new Class[0], Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // Anything that is not a CharSequence throws ClassCastException here. Null passes the cast
        // and reaches validateCharSequence unchanged.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "c392701ea5b646a1f4ff39faac4e80b9", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "c392701ea5b646a1f4ff39faac4e80b9", new Class[]{Object.class}, Object.class) : BindPhoneActivity.isTextNotEmptyPublic((CharSequence) obj);
    }
}
