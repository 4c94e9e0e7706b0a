package com.meituan.passport.exception;

/**
 * An error answer of the passport server: its code, its message and the data it carries
 * (a ticket, a verify request code, a mobile number, depending on the code).
 */
public class PassportException extends Exception {
    public final int code;
    public final String data;
    private String message;

    public PassportException(String message, int code, String data) {
        this.message = message;
        this.code = code;
        this.data = data;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
