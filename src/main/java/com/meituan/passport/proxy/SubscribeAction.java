/*
 * Serves as the OnSubscribe for Observables built in ServiceInvocationHandler.invoke. Each
 * subscription to such an Observable calls back into the handler's doSubscribe with the stored
 * service Observable, so the real upstream subscription is deferred until someone subscribes and
 * is repeated for every subscriber.
 */
package com.meituan.passport.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.Observable;
import rx.Subscriber;

public final class SubscribeAction implements Observable.OnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RetrofitServiceProxy.ServiceInvocationHandler handler;
    /**
     * The Observable returned by the Retrofit service, kept as Object and cast back in
     * doSubscribe.
     */
    private final Object target;

    /**
     * Gives the PatchProxy-dispatched OnSubscribe when supported, otherwise a new one bound to
     * this handler and target.
     */
    public static Observable.OnSubscribe create(RetrofitServiceProxy.ServiceInvocationHandler handler, Object target) {
        if (PatchProxy.isSupport(new Object[]{handler, target}, null, changeQuickRedirect, true, "19ff3b2aaa7ec5496c7a80cefaf32aef", 4611686018427387904L, new Class[]{RetrofitServiceProxy.ServiceInvocationHandler.class, Object.class}, Observable.OnSubscribe.class)) {
            return (Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{handler, target}, null, changeQuickRedirect, true, "19ff3b2aaa7ec5496c7a80cefaf32aef", new Class[]{RetrofitServiceProxy.ServiceInvocationHandler.class, Object.class}, Observable.OnSubscribe.class);
        } else {
            return new SubscribeAction(handler, target);
        }
    }

    public SubscribeAction(RetrofitServiceProxy.ServiceInvocationHandler handler, Object target) {
        this.handler = handler;
        this.target = target;
    }

    /**
     * The raw OnSubscribe makes the parameter Object; RxJava passes the subscribing Subscriber, so
     * the cast below holds.
     */
    @Override
    public void call(Object subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, "5408274ea4f3364f2c38eb532b22e4a5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subscriber}, this, changeQuickRedirect, false, "5408274ea4f3364f2c38eb532b22e4a5", new Class[]{Object.class}, Void.TYPE);
            return;
        }

        // Delegation keeps the unsubscription check and the wiring of the three callbacks in one
        // place, inside the handler.
        handler.doSubscribe(target, (Subscriber) subscriber);
    }
}
