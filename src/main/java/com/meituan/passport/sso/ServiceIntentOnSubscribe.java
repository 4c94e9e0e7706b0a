/*
 * OnSubscribe that starts the service lookup when the observable built in queryAndBind is
 * subscribed. It passes the base intent and the subscriber to SsoInfoCollector.emitServiceIntents,
 * which emits one list of explicit intents for matching services in other packages.
 */
package com.meituan.passport.sso;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ServiceIntentOnSubscribe implements rx.Observable.OnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SsoInfoCollector manager;
    /**
     * Base intent naming the action to resolve. Each emitted intent is a copy of it with a
     * component set.
     */
    private final Intent intent;

    public ServiceIntentOnSubscribe(SsoInfoCollector Manager, Intent intent) {
        this.manager = Manager;
        this.intent = intent;
    }

    public static rx.Observable.OnSubscribe create(SsoInfoCollector Manager, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{Manager, intent}, null, changeQuickRedirect, true, "aa642ad69620f7b66c2fa2478e772398", 4611686018427387904L, new Class[]{SsoInfoCollector.class, Intent.class}, rx.Observable.OnSubscribe.class)) {
            return (rx.Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{Manager, intent}, null, changeQuickRedirect, true, "aa642ad69620f7b66c2fa2478e772398", new Class[]{SsoInfoCollector.class, Intent.class}, rx.Observable.OnSubscribe.class);
        }
        return new ServiceIntentOnSubscribe(Manager, intent);
    }

    @Override
    public void call(Object tSubscriber) {
        if (PatchProxy.isSupport(new Object[]{tSubscriber}, this, changeQuickRedirect, false, "c47eaa7a13f79261196deb63b97ffa24", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tSubscriber}, this, changeQuickRedirect, false, "c47eaa7a13f79261196deb63b97ffa24", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Runs on the subscribing thread, which queryAndBind moves to the io scheduler so the
            // package query stays off the caller's thread. Only onNext reaches the subscriber from
            // here.
            manager.emitServiceIntents(intent, (rx.Subscriber) tSubscriber);
        }
    }
}
