package com.sankuai.meituan.retrofit2.exception;

import java.io.IOException;

/**
 * A converter failed on a request or response body; the converter's own error is the cause.
 */
public class ConversionException extends IOException {
    public ConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
