/*
 * Exposes BindPhoneActivity.alwaysTrueLongPublic as an RxJava Func1 over Long ticks. It keeps no
 * state, so one instance, created in the static block and returned by getInstance, is shared by
 * every caller. call casts and forwards each item. Each of these runs a patch from
 * changeQuickRedirect in place of its body when one is installed.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless adapter that maps each Long tick through BindPhoneActivity.alwaysTrueLongPublic. One shared
 * instance serves all callers.
 */
public final class BindPhoneTickMapFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only on the unpatched branch of the static block.
     */
    private static BindPhoneTickMapFunc INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "943bb7c0fd18ede26576292d62e4b46c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "943bb7c0fd18ede26576292d62e4b46c", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneTickMapFunc();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4637c0e9edc12cb54b4c966657c63f0a", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4637c0e9edc12cb54b4c966657c63f0a", new Class[0], Func1.class);
        }
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "9aef332b4f17df78272f404e98bd68f3", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "9aef332b4f17df78272f404e98bd68f3", new Class[]{Object.class}, Object.class);
        }
        // Items must be Long, or the cast throws ClassCastException.
        return BindPhoneActivity.alwaysTrueLongPublic((Long) p1);
    }
}
