/*
 * Exposes BindPhoneActivity.negatePublic as an RxJava Func1, so a stream of Boolean flags can be
 * mapped or filtered by it. The static block creates the single instance, getInstance hands it
 * out, and call casts each item and delegates. Each of the three first lets a patch in
 * changeQuickRedirect run instead.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless adapter that checks each Boolean flag with BindPhoneActivity.negatePublic. One shared
 * instance serves all callers.
 */
public final class BindPhoneFlagCheckFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only when no patch replaces the static block.
     */
    private static BindPhoneFlagCheckFunc INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "93dc2813c6794dab17dfc344878ae263", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "93dc2813c6794dab17dfc344878ae263", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneFlagCheckFunc();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "25f474d4bc24f286f79f54c975d3a0d2", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "25f474d4bc24f286f79f54c975d3a0d2", new Class[0], Func1.class);
        }
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "74d19ff6d113ade1e7138722cee9f3f4", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "74d19ff6d113ade1e7138722cee9f3f4", new Class[]{Object.class}, Object.class);
        }
        // An item that is not a Boolean throws ClassCastException; a null item passes the cast and
        // is delegated as null.
        return BindPhoneActivity.negatePublic((Boolean) p1);
    }
}
