/*
 * Serves as the subscribe body of an rx Observable. Each arriving subscriber is passed, with the
 * stored AccountManager and WeakReference, to AccountManager.onWeakResult. The reference is held
 * only as a WeakReference and never dereferenced here. create and call ask PatchProxy.isSupport
 * before their normal body.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;

/**
 * On subscription, hands the subscriber and weak reference to the account manager.
 */
public final class WeakActivityResultAction implements Observable.OnSubscribe {
    /**
     * Static hook passed to both PatchProxy checks in this class. It is never set here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Observable.OnSubscribe create(AccountManager accountManager, WeakReference activityRef) {
        if (PatchProxy.isSupport(new Object[]{accountManager, activityRef}, null, changeQuickRedirect, true, "96b2534deaa17af986ada62ab3d4a793", 4611686018427387904L, new Class[]{AccountManager.class, WeakReference.class}, Observable.OnSubscribe.class)) {
            return (Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{accountManager, activityRef}, null, changeQuickRedirect, true, "96b2534deaa17af986ada62ab3d4a793", new Class[]{AccountManager.class, WeakReference.class}, Observable.OnSubscribe.class);
        }
        // A new object per call, so each manager and reference pair has its own subscribe body.
        return new WeakActivityResultAction(accountManager, activityRef);
    }

    private final AccountManager presenter;
    /**
     * Raw WeakReference passed on unchanged. Its referent may already be cleared when call runs,
     * and this class does not check for that.
     */
    private final WeakReference activityRef;

    public WeakActivityResultAction(AccountManager presenter, WeakReference activityRef) {
        this.presenter = presenter;
        this.activityRef = activityRef;
    }

    @Override
    public void call(Object notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "3b46f28909bb12cbe81596fa3a72c42f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "3b46f28909bb12cbe81596fa3a72c42f", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Arguments go in the order manager, reference, subscriber. An item that is not an
            // rx.Subscriber throws ClassCastException before onWeakResult runs.
            AccountManager.onWeakResult(presenter, activityRef, (Subscriber) notification);
        }
    }
}
