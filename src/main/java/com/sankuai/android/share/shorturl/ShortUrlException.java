/*
 * Checked exception carrying a short-URL failure message.
 */
package com.sankuai.android.share.shorturl;

public class ShortUrlException extends Exception {
    public ShortUrlException(String message) {
        super(message);
    }
}
