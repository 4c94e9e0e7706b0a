/*
 * Checked exception that carries a numeric code with its message; the no-argument constructor
 * leaves code at 0 and the message null.
 */
package com.meituan.android.quickpass.qrcode.exception;

public class QrCodeException extends Exception {
    public int code;

    public QrCodeException() {
    }

    public QrCodeException(String message, int code) {
        super(message);
        this.code = code;
    }
}
