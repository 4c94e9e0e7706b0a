package com.meituan.android.base.abtestsupport;

import android.content.Context;

/**
 * Hands out the A/B test manager.
 */
public final class ABTestManagerFactory {
    private ABTestManagerFactory() {
    }

    public static ABTestManager create(Context context) {
        return new ABTestManager(context);
    }
}
