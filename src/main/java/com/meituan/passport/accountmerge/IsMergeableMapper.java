/*
 * Provides one shared Func1 that turns an rx.Notification into a Boolean that is true only for
 * onNext notifications, so error and completion notifications map to false. getInstance returns
 * the instance built by the static initializer, and both getInstance and call defer to PatchProxy
 * when a redirect applies.
 */
package com.meituan.passport.accountmerge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless shared mapper that turns the boolean from isOnNext() into an Object result.
 */
public final class IsMergeableMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once at class load; the mapper holds no fields, so one object serves every stream.
     */
    private static final IsMergeableMapper INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "10fc9082fa425bb2068b7844e7b9877c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "10fc9082fa425bb2068b7844e7b9877c", new Class[0], Void.TYPE);
            // Assigning null here satisfies Java's rule that a static final field be set on every
            // path.
            INSTANCE = null;
        } else {
            INSTANCE = new IsMergeableMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "56b8106add0d19d8bc724966b16bf7e5", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "56b8106add0d19d8bc724966b16bf7e5", new Class[0], rx.functions.Func1.class);
        }
        // With no redirect, this returns the same instance each time.
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "b78b4cc66b5b156665361f63c8c08d47", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "b78b4cc66b5b156665361f63c8c08d47", new Class[]{Object.class}, Object.class);
        }
        // Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE, so no new object is
        // made per item; a null item throws NullPointerException, and a non-Notification item
        // throws ClassCastException.
        return Boolean.valueOf(((rx.Notification) obj).isOnNext());
    }
}
