package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

/**
 * Maps a Notification value to a boxed Boolean built from its isOnNext() result. One shared instance serves all
 * callers.
 */
public final class BooleanCheckMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BooleanCheckMapper INSTANCE;

    static {
        // Robust hot-patch hook; when a patch takes over, INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a1ab923cc233772608fe3372985e3738", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a1ab923cc233772608fe3372985e3738", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BooleanCheckMapper();
        }
    }

    /**
     * Returns null if a patch took over the static initializer but not this method.
     */
    public static Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e5857881ef3d052a37cbd3060285ca75", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e5857881ef3d052a37cbd3060285ca75", new Class[0], Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // A non-Notification argument throws ClassCastException, and null throws NullPointerException on
        // isOnNext(). Boolean.valueOf reuses TRUE and FALSE, so no object is made per call.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f77719c26210e812dc57e0ed29c30369", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f77719c26210e812dc57e0ed29c30369", new Class[]{Object.class}, Object.class) : Boolean.valueOf(((Notification) obj).isOnNext());
    }
}
