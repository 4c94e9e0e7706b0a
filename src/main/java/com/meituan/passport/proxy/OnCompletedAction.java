/*
 * Adapts an RxJava Subscriber into an Action0 that passes completion straight to it.
 * RetrofitServiceProxy's doSubscribe creates one for each subscription, alongside OnNextAction and
 * an ErrorAction, as the completion callback for the underlying Observable.
 */
package com.meituan.passport.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.Subscriber;
import rx.functions.Action0;

public final class OnCompletedAction implements Action0 {
    /**
     * Static redirect shared by all instances; PatchProxy consults it at the top of every method
     * here before the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Subscriber subscriber;

    /**
     * Returns whatever PatchProxy dispatches when it reports support for this method, otherwise a
     * new wrapper around the given subscriber.
     */
    public static Action0 create(Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "75350f8f0095ea805c23e8c20c3b8f16", 4611686018427387904L, new Class[]{Subscriber.class}, Action0.class)) {
            return (Action0) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "75350f8f0095ea805c23e8c20c3b8f16", new Class[]{Subscriber.class}, Action0.class);
        } else {
            return new OnCompletedAction(subscriber);
        }
    }

    public OnCompletedAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call() {
        // When PatchProxy takes over, the return skips the forwarding below, so onCompleted is not
        // called from here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f7a44cb077d5ce8977ac70d0d58d033", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f7a44cb077d5ce8977ac70d0d58d033", new Class[0], Void.TYPE);
            return;
        }

        // Completion is forwarded unchanged; no unsubscription check is made at this point.
        subscriber.onCompleted();
    }
}
