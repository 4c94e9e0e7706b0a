package com.dianping.picasso.rx;

import rx.Observer;

/**
 * Receives what a Picasso computation or fetch gives.
 */
public interface PicassoSubscriber<T> extends Observer<T> {
}
