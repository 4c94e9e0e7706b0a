/*
 * Routes errors to a stored RxJava Subscriber: as an Action1, each value it receives is cast to
 * Throwable and passed to that subscriber's onError, which fits it to the error slot of subscribe
 * or doOnError.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;
import rx.Subscriber;

public final class SubscriberErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed for the action's lifetime; every error goes to this one subscriber.
     */
    private final Subscriber subscriber;

    public SubscriberErrorAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1 create(Subscriber subscriber) {
        return PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "f4896941e32839dfcb5c09159a656613", 4611686018427387904L, new Class[]{Subscriber.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "f4896941e32839dfcb5c09159a656613", new Class[]{Subscriber.class}, Action1.class) : new SubscriberErrorAction(subscriber);
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "df22beef1db5f8b3974d02b10f6f9199", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "df22beef1db5f8b3974d02b10f6f9199", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A value that is not a Throwable throws ClassCastException instead of reaching onError;
        // null passes the cast and is handed to onError as is.
        this.subscriber.onError((Throwable) obj);
    }
}
