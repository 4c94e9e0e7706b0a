/*
 * Exposes BindPhoneActivity.isZeroLongPublic as an RxJava Func1, so a stream of Long ticks can be
 * tested or filtered by it. The single instance is built in the static block and handed out by
 * getInstance. call casts each tick and delegates, and each step first lets a patch in
 * changeQuickRedirect take over.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless adapter that checks each Long tick with BindPhoneActivity.isZeroLongPublic. One shared
 * instance serves all callers.
 */
public final class BindPhoneTickCheckFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written only when no patch replaces the static block.
     */
    private static BindPhoneTickCheckFunc INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e558a7b181e62244cad1e3b00565ae7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e558a7b181e62244cad1e3b00565ae7f", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneTickCheckFunc();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e610c9c3ce83b722dc378fe22946c150", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e610c9c3ce83b722dc378fe22946c150", new Class[0], Func1.class);
        }
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "4613f4ae00e7502e87ca75f2af5f82fc", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "4613f4ae00e7502e87ca75f2af5f82fc", new Class[]{Object.class}, Object.class);
        }
        // A non-Long item throws ClassCastException; the delegate's result is returned as is.
        return BindPhoneActivity.isZeroLongPublic((Long) p1);
    }
}
