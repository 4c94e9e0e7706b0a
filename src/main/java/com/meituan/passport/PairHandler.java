/*
 * Adapts ResetPasswordFragment.firstPassword into one shared RxJava Func1 that maps
 * android.util.Pair items. The static initializer creates the only instance, getInstance returns
 * it, and call keeps no state between items. Each method checks PatchProxy first and uses the
 * patched version when one is registered.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared stateless mapper that hands each android.util.Pair to ResetPasswordFragment.firstPassword
 * and returns its result.
 */
public final class PairHandler implements rx.functions.Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written once, by the static initializer; if a patch takes over that initializer, it stays
     * null.
     */
    private static PairHandler instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b8aa1fd9c0ffca166224e8c5671efe7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b8aa1fd9c0ffca166224e8c5671efe7f", new Class[0], Void.TYPE);
        } else {
            instance = new PairHandler();
        }
    }

    /**
     * Every unpatched call returns the same shared object.
     */
    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7f73c6418e9ab04d3cc76e82585a11d4", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7f73c6418e9ab04d3cc76e82585a11d4", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // An item that is not an android.util.Pair throws ClassCastException; the Pair is cast as
        // a raw type, so its element types are not checked here.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "fa95ae6fe769d08b8670b016482c813f", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "fa95ae6fe769d08b8670b016482c813f", new Class[]{Object.class}, Object.class) : ResetPasswordFragment.firstPassword((Pair) obj);
    }
}
