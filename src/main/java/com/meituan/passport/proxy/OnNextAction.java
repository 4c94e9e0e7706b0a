/*
 * Adapts an RxJava Subscriber into an Action1 that passes each emitted item to it.
 * RetrofitServiceProxy's doSubscribe creates one for each subscription as the item callback for
 * the underlying service Observable, paired with OnCompletedAction and an ErrorAction.
 */
package com.meituan.passport.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.Subscriber;
import rx.functions.Action1;

public final class OnNextAction implements Action1 {
    /**
     * Static redirect shared by all instances; PatchProxy checks it before each method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Subscriber subscriber;

    /**
     * Gives the PatchProxy-dispatched value when supported, otherwise a fresh OnNextAction bound
     * to this subscriber.
     */
    public static Action1 create(Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, changeQuickRedirect, true, "cfc6f07febb7f586c4d3d7a98c852bd1", 4611686018427387904L, new Class[]{Subscriber.class}, Action1.class)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, changeQuickRedirect, true, "cfc6f07febb7f586c4d3d7a98c852bd1", new Class[]{Subscriber.class}, Action1.class);
        } else {
            return new OnNextAction(subscriber);
        }
    }

    public OnNextAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call(Object response) {
        // A patched dispatch replaces the forwarding entirely, so the subscriber does not receive
        // this item from here.
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "b06a266567641a1420c23f59711b15ec", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "b06a266567641a1420c23f59711b15ec", new Class[]{Object.class}, Void.TYPE);
            return;
        }

        // The raw Action1 takes Object, so any item type is handed on unchanged without a cast.
        subscriber.onNext(response);
    }
}
