/*
 * Stores string values in a private SharedPreferences file as Base64 of AES/CBC ciphertext, using
 * a key made from the SHA-256 hash of a password and a fixed IV. The constructor creates and
 * initialises one encrypt and one decrypt cipher and reuses them for every value. Because doFinal
 * returns each cipher to its initial state, the same value always encrypts to the same text. If
 * setup fails, both ciphers are null: puts then return false and gets return the caller's default.
 * Keys are stored as given.
 */
package com.dianping.luban;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedPrefs {

    /**
     * Built on the first getInstance call; the prefsName given on later calls is ignored.
     */
    private static EncryptedPrefs instance = null;

    private SharedPreferences prefs;
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    public EncryptedPrefs(Context context, String prefsName, String password) {

        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        try {
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            initCiphers(password);
        } catch (Exception e) {
            e.printStackTrace();
            encryptCipher = null;
            decryptCipher = null;
        }
    }

    public static EncryptedPrefs getInstance(Context context, String prefsName) {
        if (instance == null) {
            // The password is the prefs name with a constant appended.
            instance = new EncryptedPrefs(context, prefsName, prefsName + "");
        }
        return instance;
    }

    private IvParameterSpec createIv() throws Exception {
        if (encryptCipher == null) {
            throw new Exception("error.");
        }

        // The IV has one cipher block's length (16 for AES), filled from the start of a constant
        // string's default-charset bytes, which must hold at least that many bytes or arraycopy
        // throws.
        byte[] ivBlock = new byte[encryptCipher.getBlockSize()];
        System.arraycopy("".getBytes(), 0, ivBlock, 0,
                encryptCipher.getBlockSize());
        return new IvParameterSpec(ivBlock);
    }

    private static byte[] doCipher(Cipher cipher, byte[] bytes) throws Exception {
        try {
            return cipher.doFinal(bytes);
        }catch (Exception e) {
            // Rethrows unchanged, so callers see the cipher's own exception.
            throw e;
        }
    }

    private void initCiphers(String secretKey) throws Exception {
        // createIv throws first when encryptCipher is null.
        IvParameterSpec ivSpec = createIv();
        SecretKeySpec key = deriveKey(secretKey);

        if (encryptCipher == null || decryptCipher == null) {
            throw new Exception("error.");
        }
        encryptCipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        // Both ciphers share the same key and IV, so decryptValue reverses encryptValue.
        decryptCipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

    }

    private void putEncryptedValue(String key, String value) throws Exception {
        String encryptedValue = encryptValue(value);
        prefs.edit()
                .putString(key, encryptedValue)
                .apply();
    }

    private SecretKeySpec deriveKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            // The 32-byte digest becomes a 256-bit key, and the same password always yields the
            // same key.
            byte[] keyBytes = md.digest(password.getBytes(("UTF-8")));

            return new SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding");
    }

    private String normalizeKey(String key) {
        return key;
    }

    private String encryptValue(String value) throws Exception {
        // NO_WRAP keeps the stored string on one line, and decryptValue decodes with the same
        // flag.
        return Base64.encodeToString(doCipher(encryptCipher, value.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    private String decryptValue(String encryptedText) throws Exception {
        byte[] encryptedBytes = Base64.decode(encryptedText, Base64.NO_WRAP);
        byte[] decryptedBytes = doCipher(decryptCipher, encryptedBytes);
        return new String(decryptedBytes, "UTF-8");
    }

    public boolean contains(String key) {
        // Only checks that an entry exists, so it is true even for values that fail to decrypt.
        return prefs.contains(normalizeKey(key));
    }

    public boolean putValue(String key, String value) {
        if (value == null) {
            // A null value deletes the entry and still reports success.
            remove(key);
        } else {
            try {
                putEncryptedValue(normalizeKey(key), value);
            } catch (Exception e) {
                e.printStackTrace();
                // False only when encryption fails, for example when the ciphers are null.
                return false;
            }
        }
        return true;
    }


    public String getValue(String key, String defaultValue) {

        if (prefs.contains(normalizeKey(key))) {
            String encyptedValue = prefs.getString(normalizeKey(key), "");
            try {
                return decryptValue(encyptedValue);
            } catch (Exception e) {
                // A failed decryption (bad Base64, bad padding or null cipher) falls through to
                // defaultValue.
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    public void remove(String key) {
        // Removing a key that is absent changes nothing.
        prefs.edit()
                .remove(normalizeKey(key))
                .apply();
    }

}
