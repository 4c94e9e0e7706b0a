/*
 * Provides a single RxJava Func1, created when the class initializes, that casts each input to
 * PassportException and returns BindPhoneActivity.extractTicket applied to it. Both getInstance
 * and call consult PatchProxy first and let a loaded patch answer in their place.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class BindPhoneRequestMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the static initializer and never reassigned in the shown code, so all callers share
     * one object.
     */
    private static BindPhoneRequestMapper INSTANCE;

    static {
        // Robust hot-patch hook; when a patch takes over, INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a63dd64881fd8be09a892004e39eb8e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a63dd64881fd8be09a892004e39eb8e7", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneRequestMapper();
        }
    }

    public static Func1 getInstance() {
        // With no patch this returns INSTANCE. The mapper holds no state, so sharing it across
        // streams and threads places no order on calls.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "316900e65f326f5f93039ecfa1dbb9bb", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "316900e65f326f5f93039ecfa1dbb9bb", new Class[0], Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // A non-PassportException input throws ClassCastException. A null input reaches
        // extractTicket as null, and its result is returned unchanged.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "b9ad0625dba9f7419e9baa4e8948ae41", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "b9ad0625dba9f7419e9baa4e8948ae41", new Class[]{Object.class}, Object.class) : BindPhoneActivity.extractTicket((PassportException) obj);
    }
}
