package com.meituan.android.yoda.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a behaviour payload for its request code: the UTF-8 bytes XOR-ed with the request code's
 * bytes, then Base64 (no wrap).
 */
public final class PayloadEncoder {
    private PayloadEncoder() {
    }

    public static String encode(String payload, String requestCode) {
        byte[] data = payload.getBytes(StandardCharsets.UTF_8);
        byte[] key = requestCode == null || requestCode.isEmpty() ? new byte[]{0} : requestCode.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
