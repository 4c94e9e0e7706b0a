/*
 * Writes debug and error messages to the Android log under one fixed tag, but only when
 * QRPayManager reports a debuggable build. Every logging method calls isLoggable each time, so
 * output follows QRPayManager's current answer rather than a value captured once.
 */
package com.meituan.android.quickpass.qrcode.util;

import android.util.Log;

import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QrLogger {
    /**
     * All three logging methods share this tag, so filtering the log on it shows only this
     * module's output.
     */
    private static final String QR_TAG = "QR_CODE";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logDebug(String toLog) {
        if (PatchProxy.isSupport(new Object[]{toLog}, null, changeQuickRedirect, true, "9b6fbfbb89aa4b323b6802575c7925ed", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{toLog}, null, changeQuickRedirect, true, "9b6fbfbb89aa4b323b6802575c7925ed", new Class[]{String.class}, Void.TYPE);
        } else if (isLoggable()) {
            Log.d(QR_TAG, toLog);
        }
    }

    public static void logThrowable(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, true, "74f92fccbaa1c1c4a4115a1ccc51a88b", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, true, "74f92fccbaa1c1c4a4115a1ccc51a88b", new Class[]{Throwable.class}, Void.TYPE);
        } else if (isLoggable()) {
            // The whole stack trace, causes included, is turned into text so it appears as a
            // single error entry.
            Log.e(QR_TAG, Log.getStackTraceString(e));
        }
    }

    public static void logError(String toLog) {
        if (PatchProxy.isSupport(new Object[]{toLog}, null, changeQuickRedirect, true, "848a3ef4f406e843e27d6a40d7c72820", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{toLog}, null, changeQuickRedirect, true, "848a3ef4f406e843e27d6a40d7c72820", new Class[]{String.class}, Void.TYPE);
        } else if (isLoggable()) {
            Log.e(QR_TAG, toLog);
        }
    }

    public static boolean isLoggable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c3ac84a62bf0ce7ecf29bda7398f0f28", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c3ac84a62bf0ce7ecf29bda7398f0f28", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // This is the only gate for output here. When it returns false, all three log methods do
        // nothing.
        return QRPayManager.isDebuggable();
    }
}
