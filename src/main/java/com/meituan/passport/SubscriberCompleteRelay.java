/*
 * Adapts a subscriber into an rx Action0: running the action calls onCompleted on the subscriber
 * captured at construction. create runs a PatchProxy check before building the object, and call
 * runs one before relaying.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Relays <code>onCompleted</code> call to the wrapped subscriber.
 */
public final class SubscriberCompleteRelay implements Action0 {
    /**
     * Static hook passed to both PatchProxy checks. This class never writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Action0 create(Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "b2a49d521c39d33104a5f17488ae1e58", 4611686018427387904L, new Class[]{Subscriber.class}, Action0.class)) {
            return (Action0) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "b2a49d521c39d33104a5f17488ae1e58", new Class[]{Subscriber.class}, Action0.class);
        }
        return new SubscriberCompleteRelay(subscriber);
    }

    /**
     * Not checked for null. A null subscriber makes call throw NullPointerException.
     */
    private final Subscriber subscriber;

    public SubscriberCompleteRelay(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b46879a6e830f4a9918b295dac896bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b46879a6e830f4a9918b295dac896bf", new Class[0], Void.TYPE);
        } else {
            // Each run calls onCompleted again, since nothing here guards against repeated calls.
            subscriber.onCompleted();
        }
    }
}
