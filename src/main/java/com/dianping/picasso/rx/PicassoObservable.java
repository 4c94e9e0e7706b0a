/*
 * Wraps a subscribe action so that it runs again, on the caller's thread, each time a subscriber
 * attaches; nothing is kept between subscriptions.
 */
package com.dianping.picasso.rx;

/**
 * A source that hands its values to the subscriber when subscribed.
 */
public class PicassoObservable<T> {
    private final OnSubscribe<T> onSubscribe;

    protected PicassoObservable(OnSubscribe<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static <T> PicassoObservable<T> create(OnSubscribe<T> onSubscribe) {
        return new PicassoObservable<>(onSubscribe);
    }

    /**
     * A RuntimeException thrown by the action is passed to the subscriber's onError instead of
     * reaching the caller.
     */
    public void subscribe(PicassoSubscriber<T> subscriber) {
        try {
            onSubscribe.call(subscriber);
        } catch (RuntimeException e) {
            subscriber.onError(e);
        }
    }

    public interface OnSubscribe<T> {
        void call(PicassoSubscriber<T> subscriber);
    }
}
