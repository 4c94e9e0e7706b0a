/*
 * A one-method callback that signals completion and carries no value.
 */
package com.meituan.android.quickpass.qrcode;

public interface VoidCallback {
    void onComplete();
}
