/*
 * Wraps AccountManager.handleString as an RxJava Action1 bound to one AccountManager, so an
 * Observable of Strings can hand each item to that manager as a side effect. create builds a new
 * wrapper per call unless a PatchProxy patch replaces it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PresenterStringAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once; every call reuses it.
     */
    private final AccountManager presenter;

    public PresenterStringAction(AccountManager presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(AccountManager presenter) {
        return PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "32419098d284ac200396dcca6db5e168", 4611686018427387904L, new Class[]{AccountManager.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "32419098d284ac200396dcca6db5e168", new Class[]{AccountManager.class}, Action1.class) : new PresenterStringAction(presenter);
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "309de4251b7a183bbf922014f31bcb66", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "309de4251b7a183bbf922014f31bcb66", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The String cast passes null through but throws ClassCastException for any other type.
        AccountManager.handleString(this.presenter, (String) obj);
    }
}
