/*
 * Lets a Completion be registered; its onComplete takes no arguments.
 */
package com.sankuai.meituan.android.knb.webclient;

public interface CompletionHandler {
    void register(final Completion completion);

    public interface Completion {
        void onComplete();
    }
}
