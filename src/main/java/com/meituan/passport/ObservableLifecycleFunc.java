/*
 * Item-delay selector for applyLifecycleBinding. For each (value, lifecycle event) pair it returns
 * the Observable whose first emission releases that value, computed by bindWithState against the
 * lifecycle stream captured at creation.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObservableLifecycleFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The shared lifecycle event stream, waited on when an item's pair falls outside the
     * START-to-STOP window.
     */
    private final rx.Observable source;

    public ObservableLifecycleFunc(final rx.Observable source) {
        this.source = source;
    }

    public static rx.functions.Func1 create(final rx.Observable source) {
        if (PatchProxy.isSupport(new Object[]{source}, null, changeQuickRedirect, true, "34b13da53eea3fb3bca8d76f3bbf6707", 4611686018427387904L, new Class[]{rx.Observable.class}, rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{source}, null, changeQuickRedirect, true, "34b13da53eea3fb3bca8d76f3bbf6707", new Class[]{rx.Observable.class}, rx.functions.Func1.class);
        }

        return new ObservableLifecycleFunc(source);
    }

    @Override
    public Object call(final Object function) {
        if (PatchProxy.isSupport(new Object[]{function}, this, changeQuickRedirect, false, "6833be5465d6fb2a340378186342fe43", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{function}, this, changeQuickRedirect, false, "6833be5465d6fb2a340378186342fe43", new Class[]{Object.class}, Object.class);
        }

        // The argument must be a Pair whose second element is an ActivityEvent, as built by
        // PairWithEventFunc; a non-Pair throws ClassCastException here.
        return PassportBaseActivity.bindWithState(source, (Pair) function);
    }
}
