/*
 * Forwards each String it receives to a stored RxJava Subscriber's onNext, making that subscriber
 * usable wherever an Action1 is expected, for example as the onNext callback of another
 * Observable's subscribe.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;
import rx.Subscriber;

public final class SubscriberStringAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Subscriber subscriber;

    public SubscriberStringAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1 create(Subscriber subscriber) {
        // Returns a fresh wrapper for each call when no patch is installed.
        return PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "4a45566dc1825f747b49961fcdf9021c", 4611686018427387904L, new Class[]{Subscriber.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "4a45566dc1825f747b49961fcdf9021c", new Class[]{Subscriber.class}, Action1.class) : new SubscriberStringAction(subscriber);
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "1815d449da7e8a4e5d507198c8d936a1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "1815d449da7e8a4e5d507198c8d936a1", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Only Strings and null pass the cast; any other item throws ClassCastException before
        // onNext is reached.
        this.subscriber.onNext((String) obj);
    }
}
