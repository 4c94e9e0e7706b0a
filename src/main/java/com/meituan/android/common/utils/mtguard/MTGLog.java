/*
 * Sends the security library's log lines to Android's Log, all under the one fixed tag MTGuard.
 * Debug and info put the caller's own tag before the message. Error takes either a message, or a
 * throwable whose string form is also the message.
 */
package com.meituan.android.common.utils.mtguard;

import android.util.Log;

/**
 * Log of the security library.
 */
public final class MTGLog {
    private MTGLog() {
    }

    public static final class MTGuardLog {
        private static final String TAG = "MTGuard";

        private MTGuardLog() {
        }

        public static void error(Throwable throwable) {
            Log.e(TAG, String.valueOf(throwable), throwable);
        }

        public static void error(String message) {
            Log.e(TAG, message);
        }

        public static void debug(String tag, String message) {
            Log.d(TAG, tag + ": " + message);
        }

        public static void info(String tag, String message) {
            Log.i(TAG, tag + ": " + message);
        }
    }
}
