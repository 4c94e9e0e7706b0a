/*
 * Encrypts a string with an RSA public key built from hexadecimal modulus and exponent strings,
 * and returns the ciphertext as Base64 text. encryptByPublic gets the key from genRSAPublicKey,
 * splits the string's bytes into chunks and encrypts each chunk on its own with PKCS#1 padding.
 * Each method first asks PatchProxy whether to divert the call and, if so, returns the dispatched
 * result instead of running its own body.
 */
package com.meituan.android.common.fingerprint.encrypt;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class FingerprintRSAHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FingerprintRSAHelper() {
        if (PatchProxy.isSupportConstructor(new Object[0], this, changeQuickRedirect, false, "de64026242100ac695ac1c1032b84900", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de64026242100ac695ac1c1032b84900", new Class[0], Void.TYPE);
        }
    }

    /**
     * Failures in key parsing, cipher setup or encryption reach the caller as exceptions, with no
     * fallback result.
     */
    public static String encryptByPublic(String content, String publicModulus, String publicExponent) throws Exception {
        if (PatchProxy.isSupport(new Object[]{content, publicModulus, publicExponent}, null, changeQuickRedirect, true, "c4ba184591a852352d8f228df7fbc849", new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{content, publicModulus, publicExponent}, null, changeQuickRedirect, true, "c4ba184591a852352d8f228df7fbc849", new Class[]{String.class, String.class, String.class}, String.class);
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            RSAPublicKey publicKey = genRSAPublicKey(publicModulus, publicExponent);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            byteArrayOutputStream = new ByteArrayOutputStream();
            // getBytes() without a charset uses the platform default encoding.
            byte[] data = content.getBytes();
            int inputLen = data.length;
            int offSet = 0;
            int maxBlockSize = cipher.getBlockSize();
            // Encrypt the input block by block and concatenate the results
            while (inputLen - offSet > 0) {
                // Each chunk is at most the reported block size, and the last may be shorter. With
                // 250 bytes and a block size of 117, the chunks are 117, 117 and 16 bytes, and
                // each gives its own ciphertext block.
                byteArrayOutputStream.write(cipher.doFinal(data, offSet, Math.min(maxBlockSize, inputLen - offSet)));
                offSet += maxBlockSize;
            }
            // Flag 0 is Base64.DEFAULT, which adds line breaks to long output.
            return new String(Base64.encode(byteArrayOutputStream.toByteArray(), 0));
        } finally {
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
        }
    }

    private static RSAPublicKey genRSAPublicKey(String modulus, String exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (PatchProxy.isSupport(new Object[]{modulus, exponent}, null, changeQuickRedirect, true, "a0e81174fa461aae52356a6761c6ad4a", new Class[]{String.class, String.class}, RSAPublicKey.class)) {
            return (RSAPublicKey) PatchProxy.accessDispatch(new Object[]{modulus, exponent}, null, changeQuickRedirect, true, "a0e81174fa461aae52356a6761c6ad4a", new Class[]{String.class, String.class}, RSAPublicKey.class);
        }
        // Both strings are read as base 16. Text that is not valid hex throws
        // NumberFormatException before any key is built.
        BigInteger m = new BigInteger(modulus, 16);
        BigInteger e = new BigInteger(exponent, 16);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) keyFactory.generatePublic(new RSAPublicKeySpec(m, e));
    }
}
