package com.dianping.sharkpush;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * How many shark push connections are open now; polling waits while one is.
 */
public final class SharkPushState {
    private static final AtomicInteger ACTIVE = new AtomicInteger();

    private SharkPushState() {
    }

    public static int activeCount() {
        return ACTIVE.get();
    }

    public static void onConnected() {
        ACTIVE.incrementAndGet();
    }

    public static void onDisconnected() {
        ACTIVE.decrementAndGet();
    }
}
