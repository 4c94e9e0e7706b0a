package com.dianping.base.push.pushservice.util;

import android.content.Context;

import com.meituan.android.time.MeituanTime;

/**
 * Time of the push messages: server time as far as it is known.
 */
public final class TimeProvider {
    private TimeProvider() {
    }

    public static long getTime(Context context) {
        return MeituanTime.currentTimeMillis();
    }
}
