/*
 * Zips a User and an Integer into an android.util.Pair, the type that ActivityPairAction casts its
 * input to. One stateless instance is created during class initialization and returned by
 * getInstance. call builds a new Pair on every invocation unless a Robust patch answers instead.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class UserIntegerPairFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the static initializer. The function keeps no state, so one object serves every
     * stream.
     */
    private static UserIntegerPairFunc INSTANCE;

    static {
        // Robust hot-patch hook; when a patch takes over, INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9a25c2be4b3af2bff2f8560f2a0ae9a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9a25c2be4b3af2bff2f8560f2a0ae9a2", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new UserIntegerPairFunc();
        }
    }

    public static Func2 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6b04fad1023e7ccb4a2361ecb4303e19", 4611686018427387904L, new Class[0], Func2.class) ? (Func2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6b04fad1023e7ccb4a2361ecb4303e19", new Class[0], Func2.class) : INSTANCE;
    }

    @Override // rx.functions.Func2
    public Object call(Object obj, Object obj2) {
        // Argument order fixes the pair: obj becomes first and obj2 becomes second, so call(user,
        // 3) yields Pair(user, 3). A wrong type in either slot throws ClassCastException; nulls
        // pass the casts and are stored as is.
        return PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "09ad9bebee4ffef495e6cada7a5629a0", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "09ad9bebee4ffef495e6cada7a5629a0", new Class[]{Object.class, Object.class}, Object.class) : new Pair((User) obj, (Integer) obj2);
    }
}
