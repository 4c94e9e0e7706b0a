/*
 * Wraps an AccountManager so that each stream item is handed, together with that manager, to the
 * static AccountManager.handleNotification. create runs a PatchProxy check before constructing,
 * while the public constructor builds the object directly with no check.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Passes each notification to the account manager.
 */
public final class PresenterResultAction2 implements Action1 {
    /**
     * Static hook passed to each PatchProxy check. This class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Action1 create(AccountManager accountManager) {
        if (PatchProxy.isSupport(new Object[]{accountManager}, null, changeQuickRedirect, true, "272468eceae808047f7c8382675c052e", 4611686018427387904L, new Class[]{AccountManager.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{accountManager}, null, changeQuickRedirect, true, "272468eceae808047f7c8382675c052e", new Class[]{AccountManager.class}, Action1.class);
        }
        return new PresenterResultAction2(accountManager);
    }

    /**
     * Fixed for the object's lifetime and passed as the first argument on every call. No null
     * check is made.
     */
    private final AccountManager presenter;

    public PresenterResultAction2(AccountManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "40e95a3c1d3a96d0a03ac2f99a3e3baa", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "40e95a3c1d3a96d0a03ac2f99a3e3baa", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The item is cast to rx.c_2. A non-null item of another type throws
            // ClassCastException before handleNotification runs, and null is passed through
            // unchanged.
            AccountManager.handleNotification(presenter, (rx.c_2) notification);
        }
    }
}
