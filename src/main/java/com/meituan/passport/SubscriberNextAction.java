/*
 * Adapts a subscriber into an rx Action1 that pushes each received item, cast to rx.Notification,
 * into the subscriber's onNext. The subscriber is captured at construction and used for every
 * item. create runs a PatchProxy check before building the object, and call runs one before
 * forwarding.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Forwards each item to the wrapped subscriber.
 */
public final class SubscriberNextAction implements Action1 {
    /**
     * Static hook passed to both PatchProxy checks. This class never writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Action1 create(Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "1039a3fb636bf498c84cf067ac847961", 4611686018427387904L, new Class[]{Subscriber.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "1039a3fb636bf498c84cf067ac847961", new Class[]{Subscriber.class}, Action1.class);
        }
        // Creates a fresh wrapper on each call, so separate subscribers never share one.
        return new SubscriberNextAction(subscriber);
    }

    /**
     * Not checked for null. A null subscriber makes call throw NullPointerException.
     */
    private final Subscriber subscriber;

    public SubscriberNextAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call(Object notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "dbc790547f7d116be5cc2db612fb2806", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "dbc790547f7d116be5cc2db612fb2806", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Each item is cast to rx.Notification before forwarding. An item of any other type
            // throws ClassCastException here, while null passes through to onNext.
            subscriber.onNext((rx.Notification) notification);
        }
    }
}
