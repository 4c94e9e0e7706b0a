/*
 * Produces a random hexadecimal session key from SecureRandom and keeps the most recent one in a
 * static field that getSessionKey reads. A constant key is also set once in the static block.
 * getSessionKey returns null until generateSessionKey has run at least once, and each new
 * generation replaces the stored key for every caller.
 */
package com.meituan.android.quickpass.manage.lib.hce;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.SecureRandom;
import java.util.Random;

public class SessionKeyGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last key produced by generateSessionKey, shared by all callers in the process.
     */
    private static String sessionKey;
    private static String fixedKey;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "26f6492958746b8f371c8f70c6cf07d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "26f6492958746b8f371c8f70c6cf07d5", new Class[0], Void.TYPE);
        } else {
            fixedKey = "FIXED_KEY_PLACEHOLDER";
        }
    }

    public static String getFixedKey() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "20e64fcf829b205905da522ff7d9da0a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "20e64fcf829b205905da522ff7d9da0a", new Class[0], String.class);
        }
        return fixedKey;
    }

    /**
     * Builds the key from four random ints, each rendered by Integer.toHexString, so each chunk is
     * 4 to 8 hex characters and the whole key is 16 to 32 characters long.
     */
    public static String generateSessionKey() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "785df2f06e4f45fa898124122f93e080", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "785df2f06e4f45fa898124122f93e080", new Class[0], String.class);
        }
        HceLogger.logError("开始生成sessionKey");
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // Negative ints always give 8 characters, while small positive values give fewer; for
            // example, 26 gives "1a".
            String t = Integer.toHexString(random.nextInt());
            // Hex chunks shorter than four characters are padded with trailing zeros.
            if (t.length() < 4) {
                // For "1a" the shortfall is 2, so the chunk becomes "1a00".
                switch (4 - t.length()) {
                    case 1:
                        t = t + "0";
                        break;
                    case 2:
                        t = t + "00";
                        break;
                    case 3:
                        t = t + "000";
                        break;
                    case 4:
                        t = t + "0000";
                        break;
                }
            }
            sb.append(t);
        }
        // Stored before returning so a later getSessionKey sees the same value.
        sessionKey = sb.toString();
        HceLogger.logError("返回生成sessionKey");
        return sessionKey;
    }

    public static String getSessionKey() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "92e168fad146bf466512ac0c8cf718d0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "92e168fad146bf466512ac0c8cf718d0", new Class[0], String.class);
        }
        return sessionKey;
    }
}
