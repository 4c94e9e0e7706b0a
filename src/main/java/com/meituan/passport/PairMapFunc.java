/*
 * Wraps a static ResetPasswordFragment length check as an rx Func1 so it can be handed to
 * Observable operators. The single object is built during class initialization, and every call
 * passes a PatchProxy check before the length check itself runs.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless mapper shared through getInstance; it hands each Pair to
 * ResetPasswordFragment.isLengthImproper and returns that result.
 */
public final class PairMapFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned once in the static block below, on its non-dispatched branch; getInstance returns
     * it.
     */
    private static PairMapFunc instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f75f64dbc162ae2e800247178971b3ef", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f75f64dbc162ae2e800247178971b3ef", new Class[0], void.class);
        } else {
            instance = new PairMapFunc();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bda90373aca198b56ac8af3c0c61fe89", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bda90373aca198b56ac8af3c0c61fe89", new Class[0], rx.functions.Func1.class);
        }

        return instance;
    }

    /**
     * Pair's element types are erased, so only the Pair cast itself is checked at runtime.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object call(final Object function) {
        // When PatchProxy.isSupport accepts the arguments, accessDispatch's value replaces the
        // isLengthImproper result.
        if (PatchProxy.isSupport(new Object[]{function}, this, changeQuickRedirect, false, "c00ce5f5185ff099c6bde7fffb171797", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{function}, this, changeQuickRedirect, false, "c00ce5f5185ff099c6bde7fffb171797", new Class[]{Object.class}, Object.class);
        }

        return ResetPasswordFragment.isLengthImproper((Pair) function);
    }
}
