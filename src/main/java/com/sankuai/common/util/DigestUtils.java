/*
 * Turns a byte array into the lowercase hex text of its message digest, or returns null when the
 * digest cannot be computed.
 */
package com.sankuai.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;

public final class DigestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String toHexDigest(byte[] barr) {
        if (PatchProxy.isSupport(new Object[]{barr}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{barr}, null, changeQuickRedirect, true, "", new Class[]{byte[].class}, String.class);
        }
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // Any exception inside this try block makes the method return null rather than throw.
            MessageDigest alg = MessageDigest.getInstance("");
            alg.update(barr);
            byte[] digest = alg.digest();
            char[] chars = new char[(digest.length * 2)];
            int i = 0;
            for (byte b : digest) {
                int i2 = i + 1;
                // Each byte becomes two characters, high nibble first. Masking with 15 drops the
                // sign extension, so byte 0xFF gives 'f','f' and 0x3C gives '3','c'.
                chars[i] = hex[(b >>> 4) & 15];
                i = i2 + 1;
                chars[i2] = hex[b & 15];
            }
            return new String(chars);
        } catch (Exception e) {
            return null;
        }
    }
}
