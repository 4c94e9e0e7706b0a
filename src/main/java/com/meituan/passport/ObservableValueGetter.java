/*
 * Extracts the Throwable from each rx.Notification in a stream, exposed as one shared RxJava
 * Func1. The static initializer builds the sole instance and getInstance returns it. call touches
 * no instance fields, so that one object serves all callers. Each method first asks PatchProxy
 * whether a patch replaces it, and if so returns the patched result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Same mapping as ValueGetter, calling getThrowable() on each item, but kept as its own class with
 * its own patch dispatch.
 */
public final class ObservableValueGetter implements rx.functions.Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the static initializer; a patched initializer leaves it null, and an
     * unpatched getInstance then returns null.
     */
    private static ObservableValueGetter instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "db63505960f5e438984ce26218853012", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "db63505960f5e438984ce26218853012", new Class[0], Void.TYPE);
        } else {
            instance = new ObservableValueGetter();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c3a20db9fca1cfd6d9780217c4e41d57", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c3a20db9fca1cfd6d9780217c4e41d57", new Class[0], rx.functions.Func1.class) : instance;
    }

    /**
     * getThrowable() returns null for a notification that carries no error, such as an onNext
     * item, so those items map to null.
     */
    @Override
    public Object call(Object obj) {
        // Null input survives the cast and then throws NullPointerException at getThrowable().
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "1208aaad9134d6ce3bd81751f84ad14c", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "1208aaad9134d6ce3bd81751f84ad14c", new Class[]{Object.class}, Object.class) : ((rx.Notification) obj).getThrowable();
    }
}
