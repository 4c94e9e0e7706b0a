/*
 * Serves as the subscribe body of an rx Observable. Each arriving subscriber is passed, with the
 * stored AccountManager and ResultCallback, to AccountManager.onResult. Both stored references are
 * fixed at construction and reused for every subscription. create and call consult
 * PatchProxy.isSupport before their normal bodies.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;

/**
 * On subscription, hands the subscriber and callback to the account manager.
 */
public final class SubscribeResultAction implements Observable.OnSubscribe {
    /**
     * Static hook read by each PatchProxy check in this class. Nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Observable.OnSubscribe create(AccountManager accountManager, AccountManager.ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{accountManager, callback}, null, changeQuickRedirect, true, "28920dab0f9211d33dba74d76d41b7d3", 4611686018427387904L, new Class[]{AccountManager.class, AccountManager.ResultCallback.class}, Observable.OnSubscribe.class)) {
            return (Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{accountManager, callback}, null, changeQuickRedirect, true, "28920dab0f9211d33dba74d76d41b7d3", new Class[]{AccountManager.class, AccountManager.ResultCallback.class}, Observable.OnSubscribe.class);
        }
        // A new object per call, so each pairing of manager and callback gets its own subscribe
        // body.
        return new SubscribeResultAction(accountManager, callback);
    }

    private final AccountManager presenter;
    /**
     * Passed unchanged to onResult as the second argument. Null is not rejected.
     */
    private final AccountManager.ResultCallback callback;

    public SubscribeResultAction(AccountManager presenter, AccountManager.ResultCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void call(Object notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "8b5d135039b2b9ab8dbe76c449eca1b4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "8b5d135039b2b9ab8dbe76c449eca1b4", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Arguments go in the order manager, callback, subscriber. An item that is not an
            // rx.Subscriber throws ClassCastException before onResult runs.
            AccountManager.onResult(presenter, this.callback, (Subscriber) notification);
        }
    }
}
