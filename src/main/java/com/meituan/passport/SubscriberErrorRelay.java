/*
 * Adapts a subscriber into an rx Action1 that passes each received item, cast to Throwable, to the
 * subscriber's onError. The target subscriber is set once, through create or the constructor. Both
 * create and call consult PatchProxy.isSupport before their usual body.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Relays <code>onError</code> call to the wrapped subscriber.
 */
public final class SubscriberErrorRelay implements Action1 {
    /**
     * Static hook read by each PatchProxy check here. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Action1 create(Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "fc674d4f4d0ce5053f00cbd6c948829e", 4611686018427387904L, new Class[]{Subscriber.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "fc674d4f4d0ce5053f00cbd6c948829e", new Class[]{Subscriber.class}, Action1.class);
        }
        return new SubscriberErrorRelay(subscriber);
    }

    /**
     * Final reference used on every call. Null is not rejected at construction.
     */
    private final Subscriber subscriber;

    public SubscriberErrorRelay(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call(Object notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "c64ea107be1cb5fe4e8c52556ade7362", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "c64ea107be1cb5fe4e8c52556ade7362", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A non-Throwable item throws ClassCastException before onError runs. A null item is
            // passed to onError as null.
            subscriber.onError((Throwable) notification);
        }
    }
}
