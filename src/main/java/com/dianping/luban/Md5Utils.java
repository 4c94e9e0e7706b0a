/*
 * Computes MD5 digests of strings as upper-case hex. md5 hashes the string's default-charset bytes
 * with MessageDigest and passes the 16-byte digest to toHexString, and md5Short derives an
 * eight-character form from that hex string.
 */
package com.dianping.luban;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keeps every fourth hex character of the 32-character digest, at indices 0, 4, 8 up to 28;
     * e.g. hex starting "0123456789ABCDEF" gives a result beginning "048C".
     */
    public static String md5Short(String raw){
        if (PatchProxy.isSupport(new Object[]{raw}, null, changeQuickRedirect, true,
                "f8735505d3de9f4770f5998a8b1f01b2", 4611686018427387904L, new Class[]{String.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{raw}, null, changeQuickRedirect, true,
                    "f8735505d3de9f4770f5998a8b1f01b2", new Class[]{String.class}, String.class);
        } else {
            String result = md5(raw);
            if (result.length() == 32) {
                char[] newResult = new char[8];
                for (int i = 0; i < result.length(); i++) {
                    if (i % 4 == 0) {
                        newResult[i / 4] = result.charAt(i);
                    }
                }
                return new String(newResult);
            }
            // Any result that is not exactly 32 characters long is returned as it is.
            return result;
        }
    }

    public static String toHexString(byte[] digest) {
        if (PatchProxy.isSupport(new Object[]{digest}, null, changeQuickRedirect, true,
                "847a1a6d447437e834f94309f89f6309", 4611686018427387904L, new Class[]{byte[].class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{digest}, null, changeQuickRedirect, true,
                    "847a1a6d447437e834f94309f89f6309", new Class[]{byte[].class}, String.class);
        } else {
            char[] table = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            // Two output characters per byte, so a 16-byte digest gives 32 characters.
            char[] temp = new char[digest.length * 2];
            int i = 0;

            for (byte b : digest) {
                // The byte is sign-extended to int before the shift, and the mask 15 keeps just
                // the high nibble; for b = (byte)0xA7 the pair written is 'A' then '7'.
                temp[i++] = table[b >>> 4 & 15];
                temp[i++] = table[b & 15];
            }

            return new String(temp);
        }
    }

    public static String md5(final String raw) {
        if (PatchProxy.isSupport(new Object[]{raw}, null, changeQuickRedirect, true,
                "534766615544181f8781bc0c0d22861d", 4611686018427387904L, new Class[]{String.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{raw}, null, changeQuickRedirect, true,
                    "534766615544181f8781bc0c0d22861d", new Class[]{String.class}, String.class);
        } else {
            String result = null;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(raw.getBytes());
                result = toHexString(md.digest());
            } catch (NoSuchAlgorithmException e) {
            }
            // Still null when MessageDigest has no MD5 implementation, since that exception is
            // caught and ignored.
            return result;
        }
    }
}
