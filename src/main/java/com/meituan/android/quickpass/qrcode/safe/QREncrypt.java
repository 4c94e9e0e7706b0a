/*
 * Provides static hashing and format-preserving encryption helpers. SHA-256 and SHA-512 digests
 * all come from one private routine, SHA. The byte-array overloads return its result directly,
 * while the String overloads pass it through toHexString to get lowercase hex. ff1Encrypt wraps
 * the fpe4j FF1 cipher, using an AES key built from raw bytes. Failures and empty input come back
 * as null rather than as exceptions, so callers must check every result. Each method first offers
 * the call to PatchProxy, which can supply a different body at run time.
 */
package com.meituan.android.quickpass.qrcode.safe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.SecretKeySpec;

import org.fpe4j.FF1;

public class QREncrypt {
    /**
     * Hook read by PatchProxy.isSupport in each method. When it reports support, the dispatched
     * result is returned and the local body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QREncrypt() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a011c3d63bdafdf4f4e3d54dd80c191e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a011c3d63bdafdf4f4e3d54dd80c191e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Shared digest routine. It returns null for null or zero-length input and for an algorithm
     * name the platform does not provide, so hashing an empty string through a String overload
     * gives null rather than the digest of zero bytes.
     */
    private static byte[] SHA(byte[] input, String algorithm) {
        Object[] objArr = {input, algorithm};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "dcbab7e0d1c486a06dbf02513cbf8db0", 4611686018427387904L, new Class[]{byte[].class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "dcbab7e0d1c486a06dbf02513cbf8db0", new Class[]{byte[].class, String.class}, byte[].class);
        } else if (input == null || input.length <= 0) {
            return null;
        } else {
            try {
                MessageDigest mDigest = MessageDigest.getInstance(algorithm);
                mDigest.update(input);
                return mDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static String SHA256(String input) {
        Object[] objArr = {input};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "81d7d214e3ba0ca00ce89d3a6a573ecf", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "81d7d214e3ba0ca00ce89d3a6a573ecf", new Class[]{String.class}, String.class);
        }
        // getBytes uses the platform default charset, so non-ASCII text hashes according to that
        // charset. A null input throws NullPointerException here, before SHA's null check is
        // reached.
        return toHexString(SHA(input.getBytes(), "SHA-256"));
    }

    public static byte[] SHA256(byte[] input) {
        Object[] objArr = {input};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "72561acbd055cdc007d3d7b970d22127", 4611686018427387904L, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "72561acbd055cdc007d3d7b970d22127", new Class[]{byte[].class}, byte[].class);
        }
        // Returns the 32-byte digest, or null when input is null or empty.
        return SHA(input, "SHA-256");
    }

    public static String SHA512(String input) {
        Object[] objArr = {input};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c1d688e3be98b26f3abef347493665a2", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c1d688e3be98b26f3abef347493665a2", new Class[]{String.class}, String.class);
        }
        // The 64-byte digest becomes 128 hex characters; empty input yields null instead.
        return toHexString(SHA(input.getBytes(), "SHA-512"));
    }

    public static byte[] SHA512(byte[] input) {
        Object[] objArr = {input};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "de4372fb79bcf1ccae62b266f0be012b", 4611686018427387904L, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "de4372fb79bcf1ccae62b266f0be012b", new Class[]{byte[].class}, byte[].class);
        }
        return SHA(input, "SHA-512");
    }

    /**
     * Encrypts x, an array of digits each expected in [0, radix), with FF1; the output keeps the
     * same length and radix. key must be an AES key length (16, 24 or 32 bytes), and minLen is
     * handed to the FF1 constructor alongside radix.
     */
    public static int[] ff1Encrypt(byte[] key, byte[] tweak, int[] x, int radix, int minLen) {
        Object[] objArr = {key, tweak, x, Integer.valueOf(radix), Integer.valueOf(minLen)};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8c89753cd77b880b4751859b87e54a89", 4611686018427387904L, new Class[]{byte[].class, byte[].class, int[].class, Integer.TYPE, Integer.TYPE}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8c89753cd77b880b4751859b87e54a89", new Class[]{byte[].class, byte[].class, int[].class, Integer.TYPE, Integer.TYPE}, int[].class);
        }
        try {
            // A fresh FF1 instance is built on every call, so no cipher state carries over between
            // calls. Any exception, such as a bad key length or an out-of-range digit, is printed
            // and turned into null.
            return new FF1(radix, minLen).encrypt(new SecretKeySpec(key, "AES"), tweak, x);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts bytes to lowercase hex, always two characters per byte, or returns null for null or
     * empty input.
     */
    private static String toHexString(byte[] bytes) {
        Object[] objArr = {bytes};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3214b60b78d98de92b969babf5535fcb", 4611686018427387904L, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3214b60b78d98de92b969babf5535fcb", new Class[]{byte[].class}, String.class);
        } else if (bytes == null || bytes.length <= 0) {
            return null;
        } else {
            try {
                StringBuffer hexString = new StringBuffer();
                for (byte b : bytes) {
                    // Masking with 255 drops sign extension. Byte -1 becomes 255 and prints as
                    // "ff" rather than "ffffffff".
                    String hex = Integer.toHexString(b & 255);
                    // Values below 16 give a single digit; for example, 0x0a gives "a". The
                    // padding '0' keeps every byte two characters wide, giving "0a".
                    if (hex.length() == 1) {
                        hexString.append('0');
                    }
                    hexString.append(hex);
                }
                return hexString.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
