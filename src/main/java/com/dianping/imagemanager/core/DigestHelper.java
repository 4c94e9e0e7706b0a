/*
 * Computes a MessageDigest over a string's bytes and renders the digest as text, two characters
 * per byte, by looking each half-byte up in the hexDigits table. digestHex obtains the digest and
 * feeds it the bytes, then passes the result through toHex, toHexRange and appendHexByte in turn.
 * Each method first checks PatchProxy.isSupport and, when it accepts the call, returns
 * PatchProxy.accessDispatch's result instead of running its body.
 */
package com.dianping.imagemanager.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/***
 * Digest算法
 */
public class DigestHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lookup table indexed by a half-byte value, so appendHexByte needs entries for indices 0
     * through 15; it is assigned in the static block below only when that initializer is not
     * redirected by PatchProxy, otherwise it stays null.
     */
    protected static char[] hexDigits;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE);
        } else {
            hexDigits = new char[]{};
        }
    }

    /**
     * 返回hex String形式的摘要
     * @param sourceString 要计算摘要的字符串
     * @return 摘要，算法不可用时返回null
     */
    public static String digestHex(String sourceString) {
        if (PatchProxy.isSupport(new Object[]{sourceString}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{sourceString}, null, changeQuickRedirect, true, "", new Class[]{String.class}, String.class);
        }
        MessageDigest messagedigest = null;
        try {
            messagedigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException nsaex) {
            nsaex.printStackTrace();
        }
        // If getInstance threw, the stack trace has been printed and null is returned rather than
        // an exception; a null sourceString still throws NullPointerException at getBytes, which
        // encodes with the platform default charset.
        if (messagedigest == null) return null;
        messagedigest.update(sourceString.getBytes());
        return toHex(messagedigest.digest());
    }

    private static String toHex(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, true, "", new Class[]{byte[].class}, String.class);
        }
        return toHexRange(bytes, 0, bytes.length);
    }

    private static String toHexRange(byte[] bytes, int start, int len) {
        StringBuffer stringBuffer;
        if (PatchProxy.isSupport(new Object[]{bytes, new Integer(start), new Integer(len)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes, new Integer(start), new Integer(len)}, null, changeQuickRedirect, true, "", new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, String.class);
        }
        // Capacity is two characters per byte, for example len 16 gives 32.
        stringBuffer = new StringBuffer(len * 2);
        int loopEnd = start + len;
        for (int i = start; i < loopEnd; i++) {
            appendHexByte(bytes[i], stringBuffer);
        }
        return stringBuffer.toString();
    }

    private static void appendHexByte(byte b, StringBuffer stringbuffer) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b), stringbuffer}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Byte.TYPE, StringBuffer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b), stringbuffer}, null, changeQuickRedirect, true, "", new Class[]{Byte.TYPE, StringBuffer.class}, Void.TYPE);
            return;
        }
        // Masking with 240 before shifting keeps the index in 0..15 even for negative bytes: for
        // byte 0xAB (-85), (b & 240) >> 4 is 10 and b & 15 is 11, whereas a plain b >> 4 would
        // give -6.
        char c0 = hexDigits[(b & 240) >> 4];
        char c1 = hexDigits[b & 15];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }
}
