package com.meituan.android.quickpass.manage.lib.hce;

/**
 * Hex text to bytes, two digits a byte.
 */
public final class HexUtil {
    private HexUtil() {
    }

    public static byte[] hexToBytes(String hex) {
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
