/*
 * Maps each rx.Notification to the value it carries by calling getValue, through one instance
 * built in the static initializer. The initializer, getInstance and call each ask
 * PatchProxy.isSupport before their normal body and use accessDispatch's outcome when it is true.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Shared mapper that extracts the value carried by a notification.
 */
public final class ValueExtractor implements Func1 {
    /**
     * Static hook handed to every PatchProxy check here. This class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ValueExtractor INSTANCE;

    static {
        // INSTANCE is set only when this check is false. If it is true, the field stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9402be78922b0810a4af18c010cc7552", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9402be78922b0810a4af18c010cc7552", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ValueExtractor();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1c2e067fed97a7369f3bb62450d7fd4a", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1c2e067fed97a7369f3bb62450d7fd4a", new Class[0], Func1.class);
        }
        // The same object goes to every caller, since call uses only its argument.
        return INSTANCE;
    }

    /**
     * Notification.getValue returns whatever value the notification holds. When diverted,
     * accessDispatch's value is returned instead.
     */
    @Override
    public Object call(Object notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "fc9907e89cc438d9552e8b99e3b8ba95", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "fc9907e89cc438d9552e8b99e3b8ba95", new Class[]{Object.class}, Object.class);
        }
        // A null notification throws NullPointerException here, and a non-rx.Notification one
        // throws ClassCastException. getValue() supplies the result.
        return ((rx.Notification) notification).getValue();
    }
}
