/*
 * Turns a subscriber into an rx Action0 whose only effect is to call that subscriber's
 * onCompleted. The subscriber is fixed when the action is built through create or the constructor.
 * create and call ask PatchProxy.isSupport before their normal body.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Forwards completion to the wrapped subscriber.
 */
public final class SubscriberCompletedAction2 implements Action0 {
    /**
     * Static hook shared by the PatchProxy checks here. It is never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Action0 create(Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "d9bf31f409836e03b0339252b9eaa3f4", 4611686018427387904L, new Class[]{Subscriber.class}, Action0.class)) {
            return (Action0) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "d9bf31f409836e03b0339252b9eaa3f4", new Class[]{Subscriber.class}, Action0.class);
        }
        return new SubscriberCompletedAction2(subscriber);
    }

    /**
     * Final and unchecked. If it is null, call fails with NullPointerException.
     */
    private final Subscriber subscriber;

    public SubscriberCompletedAction2(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0447b1c34260d07f51beaa36965a3ba7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0447b1c34260d07f51beaa36965a3ba7", new Class[0], Void.TYPE);
        } else {
            // Nothing here prevents a second call from signalling completion again.
            subscriber.onCompleted();
        }
    }
}
