package com.sankuai.android.share.model;

import java.util.List;

/**
 * The short-link service's answer: a code, a message, and the short link of each long one.
 */
public class ShortUrlResponse {
    public int code;
    public String message;
    public List<ShortUrlItem> data;

    public static class ShortUrlItem {
        public String originUrl;
        public String shortUrl;
    }
}
