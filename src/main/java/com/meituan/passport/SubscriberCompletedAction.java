/*
 * Turns a stored RxJava Subscriber's onCompleted into an Action0, so code that expects a
 * no-argument callback, such as a completion hook, can finish that subscriber.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;
import rx.Subscriber;

public final class SubscriberCompletedAction implements Action0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured at construction; each run of call completes this same subscriber.
     */
    private final Subscriber subscriber;

    public SubscriberCompletedAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action0 create(Subscriber subscriber) {
        // Unpatched calls always build a new wrapper.
        return PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "ae2f0cbe154632663e1d3ad58410cd29", 4611686018427387904L, new Class[]{Subscriber.class}, Action0.class) ? (Action0) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "ae2f0cbe154632663e1d3ad58410cd29", new Class[]{Subscriber.class}, Action0.class) : new SubscriberCompletedAction(subscriber);
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "941eeb104fc7b81f3300eb4b1d5ee03b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "941eeb104fc7b81f3300eb4b1d5ee03b", new Class[0], Void.TYPE);
            return;
        }
        // Running this more than once calls onCompleted more than once; the action keeps no flag
        // to stop repeats.
        this.subscriber.onCompleted();
    }
}
