/*
 * Turns AccountManager.mapString into an RxJava Func1 bound to one AccountManager, so a map step
 * can replace each String with whatever mapString returns for that manager and string.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class PresenterStringMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and passed as the first argument of every mapString call.
     */
    private final AccountManager presenter;

    public PresenterStringMapper(AccountManager presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(AccountManager presenter) {
        return PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "3fa11ca6f049697d00a168268fd2ab0b", 4611686018427387904L, new Class[]{AccountManager.class}, Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "3fa11ca6f049697d00a168268fd2ab0b", new Class[]{AccountManager.class}, Func1.class) : new PresenterStringMapper(presenter);
    }

    @Override
    public Object call(Object obj) {
        // When a patch is installed its result is returned as is and mapString is not called;
        // otherwise a non-String input throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "917410ebb0e6732c9df8da9a81c9ae45", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "917410ebb0e6732c9df8da9a81c9ae45", new Class[]{Object.class}, Object.class) : AccountManager.mapString(this.presenter, (String) obj);
    }
}
