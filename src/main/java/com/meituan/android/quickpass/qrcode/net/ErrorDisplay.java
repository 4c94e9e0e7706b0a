/*
 * Contract for presenting an error code and its message on a given Activity.
 */
package com.meituan.android.quickpass.qrcode.net;

import android.app.Activity;

public interface ErrorDisplay {
    void showError(Activity activity, int code, String message);
}
