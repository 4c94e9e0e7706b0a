/*
 * Turns a subscriber into an rx Action1 that forwards each received item, as a Throwable, to that
 * subscriber's onError. The subscriber is captured once at construction. create and call check
 * PatchProxy before doing their normal work.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Forwards an error to the wrapped subscriber.
 */
public final class SubscriberErrorAction2 implements Action1 {
    /**
     * Static hook passed to both PatchProxy checks. This class never sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Action1 create(Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "2cce75b7b9657c2dd2d2ea337b809832", 4611686018427387904L, new Class[]{Subscriber.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "2cce75b7b9657c2dd2d2ea337b809832", new Class[]{Subscriber.class}, Action1.class);
        }
        return new SubscriberErrorAction2(subscriber);
    }

    /**
     * Fixed at construction. A null subscriber is accepted and only fails when call runs.
     */
    private final Subscriber subscriber;

    public SubscriberErrorAction2(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call(Object notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "85ecb06c9dfce55fc595651c5029af40", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "85ecb06c9dfce55fc595651c5029af40", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The item must be a Throwable or null. Any other type throws ClassCastException
            // before onError is reached.
            subscriber.onError((Throwable) notification);
        }
    }
}
