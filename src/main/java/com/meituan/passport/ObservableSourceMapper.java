/*
 * Supplies one shared RxJava Func1 that hands each value to AccountManager.mapSource and returns
 * whatever that method produces. Like the other classes in this package, every method defers to a
 * PatchProxy patch when one is installed for it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ObservableSourceMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once when the class initializes and reused by every getInstance caller, since the
     * mapper holds no per-use state.
     */
    private static final ObservableSourceMapper instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d29cb442df53a1e24c2170f6e137ea9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d29cb442df53a1e24c2170f6e137ea9e", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ObservableSourceMapper();
        }
    }

    public static Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c1af6ffea780808663dccf60a4442b2b", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c1af6ffea780808663dccf60a4442b2b", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // The argument is cast to rx.c_2 before the call, so any other type throws
        // ClassCastException, while null passes the cast unchanged.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "db8e662c6faa2e8fcf63254a7bcf5057", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "db8e662c6faa2e8fcf63254a7bcf5057", new Class[]{Object.class}, Object.class) : AccountManager.mapSource((rx.c_2) obj);
    }
}
