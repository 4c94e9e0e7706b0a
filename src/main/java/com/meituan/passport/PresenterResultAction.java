/*
 * Adapts AccountManager.subscribeResult to RxJava's Observable.OnSubscribe, so subscribing to an
 * Observable built from it runs that static method with a stored AccountManager and
 * ResultCallback. create is the factory, and call is the only place the two stored values are
 * read; both stay fixed for the object's life.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;

/**
 * Bound to a presenter and a ResultCallback. Each call hands both, plus the emitted object cast to
 * rx.Subscriber, to AccountManager.subscribeResult, and any other object type throws ClassCastException.
 */
public final class PresenterResultAction implements rx.Observable.OnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountManager presenter;
    private final AccountManager.ResultCallback result;

    public PresenterResultAction(AccountManager presenter, AccountManager.ResultCallback result) {
        this.presenter = presenter;
        this.result = result;
    }

    /**
     * Unless patched, returns a fresh instance on each call; no instance is shared between
     * callers.
     */
    public static rx.Observable.OnSubscribe create(AccountManager presenter, AccountManager.ResultCallback result) {
        return PatchProxy.isSupport(new Object[]{presenter, result}, null, changeQuickRedirect, true, "c8caeb7e90cc385ab38182bb00425a23", 4611686018427387904L, new Class[]{AccountManager.class, AccountManager.ResultCallback.class}, rx.Observable.OnSubscribe.class) ? (rx.Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{presenter, result}, null, changeQuickRedirect, true, "c8caeb7e90cc385ab38182bb00425a23", new Class[]{AccountManager.class, AccountManager.ResultCallback.class}, rx.Observable.OnSubscribe.class) : new PresenterResultAction(presenter, result);
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "6a8b8e32cc000fcfa53ea868aa476de0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "6a8b8e32cc000fcfa53ea868aa476de0", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The argument is cast to j before subscribeResult runs, so a value of any other type
        // throws ClassCastException here.
        AccountManager.subscribeResult(this.presenter, this.result, (j) obj);
    }
}
