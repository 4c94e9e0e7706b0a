package com.dianping.dataservice.mapi.impl;

import java.nio.charset.StandardCharsets;

/**
 * The bytes of an answer that a downloader handed over as text.
 */
public final class ResponseBytes {
    private ResponseBytes() {
    }

    public static byte[] toBytes(String text) {
        if (text == null) {
            throw new IllegalArgumentException("no response body");
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
