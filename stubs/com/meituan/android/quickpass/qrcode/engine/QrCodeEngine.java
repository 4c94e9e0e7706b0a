// Stand-in for the maker's libqrcode-engine (the native library behind QRSafe.createQRcode, which
// can't be had): makes a card's offline pay code from its seed, tweak and keys and the time, with
// the FF1 and SHA-256 wrappers of QRSafe.
package com.meituan.android.quickpass.qrcode.engine;

import android.util.Base64;

import com.meituan.android.quickpass.qrcode.safe.QRSafe;

import java.nio.charset.StandardCharsets;

public final class QrCodeEngine {
    private QrCodeEngine() {
    }

    /**
     * A 19-digit code, "62" and 17 digits: the 11-digit seed and a 6-digit value of the session key,
     * pin, seed and time step (SHA-256), encrypted together with FF1 under the card's key and tweak.
     * The code changes every rate seconds.
     */
    public static String create(long seed, String tweak, String verifyPin, int rate, String fpeKey, String sessionKey, long timestamp) {
        long step = timestamp / Math.max(rate, 1);
        byte[] hash = QRSafe.SHA256((sessionKey + "|" + verifyPin + "|" + seed + "|" + step).getBytes(StandardCharsets.UTF_8));
        int value = (((hash[0] & 0x7f) << 24) | ((hash[1] & 0xff) << 16) | ((hash[2] & 0xff) << 8) | (hash[3] & 0xff)) % 1000000;
        String plain = String.format(java.util.Locale.US, "%011d%06d", seed, value);
        int[] digits = new int[plain.length()];
        for (int i = 0; i < digits.length; i++) {
            digits[i] = plain.charAt(i) - '0';
        }
        byte[] tweakBytes = tweak.getBytes(StandardCharsets.UTF_8);
        int[] encrypted = QRSafe.FF1(Base64.decode(fpeKey, Base64.NO_WRAP), tweakBytes, digits, 10, tweakBytes.length);
        if (encrypted == null) {
            throw new IllegalStateException("FF1 refused the card's key or tweak");
        }
        StringBuilder code = new StringBuilder("62");
        for (int digit : encrypted) {
            code.append(digit);
        }
        return code.toString();
    }
}
