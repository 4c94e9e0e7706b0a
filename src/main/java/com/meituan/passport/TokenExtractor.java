/*
 * Supplies one shared RxJava Func1 that maps a Result to the value of its getToken, narrowing a
 * stream of results to just the token. The singleton is built in the static initializer and
 * returned by getInstance; both, like call, defer to a PatchProxy patch when present.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class TokenExtractor implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TokenExtractor instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3c5c742b78eb4c0f259a41d23a0579ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3c5c742b78eb4c0f259a41d23a0579ad", new Class[0], Void.TYPE);
            // With this initializer redirected, no instance is created and getInstance returns
            // null unless it is patched too.
            instance = null;
        } else {
            instance = new TokenExtractor();
        }
    }

    public static Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "99c509bd2b5382c9be7700f45a62c8f7", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "99c509bd2b5382c9be7700f45a62c8f7", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // A null Result throws NullPointerException on getToken, and a non-Result input throws
        // ClassCastException.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "9e53b25ce13bdd7384f22ce169996375", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "9e53b25ce13bdd7384f22ce169996375", new Class[]{Object.class}, Object.class) : ((Result) obj).getToken();
    }
}
