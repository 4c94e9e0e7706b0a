/*
 * Combiner for withLatestFrom in PassportBaseActivity.applyLifecycleBinding. It packs each source
 * value with the latest lifecycle event into a Pair, value first and event second, which the later
 * delay selector and map step unpack. A single instance is built at class initialization and
 * returned by getInstance.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class PairWithEventFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only on the static initializer's else branch.
     */
    private static PairWithEventFunc instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ffd23b8a8f0bc7cb1646e2f8c5d77e0e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ffd23b8a8f0bc7cb1646e2f8c5d77e0e", new Class[0], void.class);
        } else {
            instance = new PairWithEventFunc();
        }
    }

    public static Func2 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dbb882776a849c46a4ae00a1caa6a3f3", 4611686018427387904L, new Class[0], Func2.class)) {
            return (Func2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dbb882776a849c46a4ae00a1caa6a3f3", new Class[0], Func2.class);
        }

        return instance;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Object call(final Object value, final Object event) {
        if (PatchProxy.isSupport(new Object[]{value, event}, this, changeQuickRedirect, false, "7afcf436bda1e81eed05eb183b639e20", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{value, event}, this, changeQuickRedirect, false, "7afcf436bda1e81eed05eb183b639e20", new Class[]{Object.class, Object.class}, Object.class);
        }

        // The event cast throws ClassCastException unless the second argument is an ActivityEvent;
        // value is stored as is. Example: value "x" with RESUME gives Pair("x", RESUME).
        return new Pair(value, (com.trello.rxlifecycle.ActivityEvent) event);
    }
}
