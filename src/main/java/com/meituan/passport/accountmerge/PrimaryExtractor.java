/*
 * Maps an rx.Notification to the Throwable it carries, returned as a plain Object, through one
 * instance built at class load and handed out by getInstance. For onNext and onCompleted
 * notifications getThrowable yields null, so downstream code receives null rather than an
 * exception for those kinds.
 */
package com.meituan.passport.accountmerge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless mapper kept as one shared instance. It returns whatever getThrowable() gives for each
 * item.
 */
public final class PrimaryExtractor implements rx.functions.Func1 {
    /**
     * Static, so one assignment redirects the initializer, getInstance and call of this class at
     * once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single shared instance; no instance fields exist, so concurrent streams can use it
     * together.
     */
    private static final PrimaryExtractor INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1a31ea1f47539a4265e5db2d3a3c1fe7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1a31ea1f47539a4265e5db2d3a3c1fe7", new Class[0], Void.TYPE);
            // The final field must be assigned on every path, so here it receives null.
            INSTANCE = null;
        } else {
            INSTANCE = new PrimaryExtractor();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "82a3ae36fd59fde70b42d1c2d9523c8c", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "82a3ae36fd59fde70b42d1c2d9523c8c", new Class[0], rx.functions.Func1.class);
        }
        // Without a redirect, this returns the object created in the static initializer each time.
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "81f7508100cc7773bfc16a6e1495dba7", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "81f7508100cc7773bfc16a6e1495dba7", new Class[]{Object.class}, Object.class);
        }
        // A null item throws NullPointerException here. A non-rx.Notification item throws
        // ClassCastException.
        return ((rx.Notification) obj).getThrowable();
    }
}
