/*
 * Exposes BindPhoneActivity.isCompletedWithValuePublic as an RxJava Func1 over stream items, such
 * as those produced by materialize. The static block creates the one shared instance, getInstance
 * returns it, and call forwards each item. The static block, getInstance and call each check
 * changeQuickRedirect first and run a patch instead of their own body when one is present.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless adapter that hands stream items to BindPhoneActivity.isCompletedWithValuePublic. One shared instance
 * serves all callers.
 */
public final class BindPhoneStreamFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only on the static block's unpatched branch; nothing else writes it.
     */
    private static BindPhoneStreamFunc INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6423f802576d065665ca5071d0847fa7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6423f802576d065665ca5071d0847fa7", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneStreamFunc();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8231e7258223f522ae562e0497d24169", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8231e7258223f522ae562e0497d24169", new Class[0], Func1.class);
        }
        // Returns the same object to every caller, which works because the adapter holds no
        // per-caller state.
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "6c148dd36f536db64c34807b2b4d8fce", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "6c148dd36f536db64c34807b2b4d8fce", new Class[]{Object.class}, Object.class);
        }
        // The input must be an rx.Notification. Any other type throws ClassCastException.
        return BindPhoneActivity.isCompletedWithValuePublic((rx.Notification) p1);
    }
}
