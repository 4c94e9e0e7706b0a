/*
 * Maps each stream item to the result of AccountManager.transform, through a single instance
 * created in the static initializer. The initializer, getInstance and call each consult
 * PatchProxy.isSupport before their own body and use accessDispatch instead when it returns true.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Shared mapper that transforms each notification through the account manager.
 */
public final class ResultTransformer implements Func1 {
    /**
     * Static hook handed to each PatchProxy check. This class never writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ResultTransformer INSTANCE;

    static {
        // INSTANCE is only set on the else branch, so a true check here leaves it null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b0ff280ed291bd9061a1aaaeab38d6ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b0ff280ed291bd9061a1aaaeab38d6ad", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ResultTransformer();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "763276506d2e5c13d208ce69044a5294", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "763276506d2e5c13d208ce69044a5294", new Class[0], Func1.class);
        }
        // The instance can be shared because call depends only on its argument.
        return INSTANCE;
    }

    @Override
    public Object call(Object notification) {
        // When diverted, the accessDispatch result is cast to Object. That cast has no effect at
        // runtime.
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "5365e23bc4c0f05986008fc953cec8ac", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "5365e23bc4c0f05986008fc953cec8ac", new Class[]{Object.class}, Object.class);
        }
        // A non-null item of a type other than rx.c_2 throws ClassCastException before transform
        // runs. Null passes through.
        return AccountManager.transform((rx.c_2) notification);
    }
}
