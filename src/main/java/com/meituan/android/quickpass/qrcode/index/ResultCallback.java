/*
 * Reports a result either as a message alone or as a status code with a message.
 */
package com.meituan.android.quickpass.qrcode.index;

public interface ResultCallback {
    void onMessage(String msg);

    void onStatus(int status, String msg);
}
