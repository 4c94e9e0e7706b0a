/*
 * Turns each rx.Notification into the flag from its isOnError, so a stream of notifications
 * becomes a stream of true/false values. One instance, built in the static initializer, serves all
 * callers. Each entry point asks PatchProxy.isSupport first and runs its own body only when the
 * answer is false.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Shared mapper from a notification to a boolean flag.
 */
public final class IsOnErrorMapper implements Func1 {
    /**
     * Static hook passed to each PatchProxy check here. Nothing in this class writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static IsOnErrorMapper INSTANCE;

    static {
        // If this check is true, the else branch is skipped and INSTANCE keeps its default null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f2912467a98598f9a2e68072d9ec7a7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f2912467a98598f9a2e68072d9ec7a7f", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new IsOnErrorMapper();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2d7c38a8d4ebc9b1b621feddaee18c82", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2d7c38a8d4ebc9b1b621feddaee18c82", new Class[0], Func1.class);
        }
        // A single instance can be shared because call reads no fields.
        return INSTANCE;
    }

    /**
     * The primitive boolean from isOnError is autoboxed to fit the Object return type. For
     * example, an error notification yields Boolean.TRUE.
     */
    @Override
    public Object call(Object notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "b39c09cc7d6296907a4da3f86515e6c7", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "b39c09cc7d6296907a4da3f86515e6c7", new Class[]{Object.class}, Object.class);
        }
        // The notification must be an rx.Notification. A null one throws NullPointerException and
        // any other type throws ClassCastException. isOnError() supplies the mapped value.
        return ((rx.Notification) notification).isOnError();
    }
}
