/*
 * Keeps a process-wide AES key agreed by ECDH between a freshly generated EC key pair and a fixed
 * server public key, and offers gzip-plus-AES/CBC helpers for strings. The first call to getKey or
 * getEncodedPublicKey runs initKeys, which fills both cached fields, so later calls to either
 * return the same values. Callers pass the key from getKey into aesEncrypt and aesDecryptToString,
 * and send the URL-encoded public key so the other side can derive the same secret. Payloads are
 * gzipped before encryption and gunzipped after decryption.
 */
package com.dianping.luban;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * ECDH协商Aes秘钥工具类
 */
public class EcdhAesCrypto {

    /**
     * Shared by aesEncrypt and aesDecryptToString, so both sides of a round trip use the same IV.
     */
    private static final byte[] iv;

    /**
     * Null until initKeys runs; then holds the 16-byte AES key.
     */
    private static byte[] key = null;

    private static String encodedPublicKey = null;


    static {
        iv = new byte[] {};
    }

    /*
     * 获取 ECDH ,AES协商秘钥
     */
    private static void initKeys() throws Exception {
        Map<String, Object> keys = generateEcdhKeys();

        KeyFactory factory = KeyFactory.getInstance("");

        // getEncoded gives X.509 bytes for the public key and PKCS#8 bytes for the private key,
        // matching the specs used below.
        byte[] publicKeyBytes = ((ECPublicKey) keys.get("ECDHPublicKey")).getEncoded();
        byte[] privateKeyBytes = ((ECPrivateKey) keys.get("ECDHPrivateKey")).getEncoded();


        // The peer key is rebuilt from a constant Base64 X.509 encoding, so every run agrees
        // against the same server key.
        PublicKey ecdhServerKey = factory.generatePublic(
                new X509EncodedKeySpec(Base64.decode("", Base64.DEFAULT)));
        PrivateKey ecdhPrivateKey = factory.generatePrivate(
                new PKCS8EncodedKeySpec(privateKeyBytes));

        KeyAgreement ka = KeyAgreement.getInstance("");
        ka.init(ecdhPrivateKey);
        ka.doPhase(ecdhServerKey, true);
        // Passing true to doPhase marks the server key as the last phase, so generateSecret can
        // return the shared secret.
        byte[] sharedKey = ka.generateSecret("AES").getEncoded();

        // 取前16byte作为秘钥
        byte[] realKey = new byte[16];
        // Throws if the secret is shorter than 16 bytes; a 32-byte secret keeps bytes 0 to 15 as
        // an AES-128 key.
        System.arraycopy(sharedKey, 0, realKey, 0, 16);
        key = realKey;

        // Base64.DEFAULT adds line breaks, and the URL encoding turns them into escapes along with
        // '+', '/' and '='.
        encodedPublicKey = URLEncoder.encode(Base64.encodeToString(publicKeyBytes, Base64.DEFAULT));
    }

    /**
     * ECDH 密钥对生成
     */
    public static  Map<String, Object> generateEcdhKeys() {
        // Checked provider errors are wrapped in RuntimeException, so callers need not declare
        // them.
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("");
            generator.initialize(new ECGenParameterSpec(""));
            KeyPair keyPair = generator.generateKeyPair();
            ECPublicKey ecdhPublicKey = (ECPublicKey) keyPair.getPublic();
            ECPrivateKey ecdhPrivateKey = (ECPrivateKey) keyPair.getPrivate();
            Map<String, Object> map = new HashMap<String, Object>();
            // These map keys must match the lookups in initKeys.
            map.put("ECDHPublicKey", ecdhPublicKey);
            map.put("ECDHPrivateKey", ecdhPrivateKey);
            return map;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String aesDecryptToString(byte[] data, byte[] key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        // Decryption runs first and gunzip second, the reverse of aesEncrypt; bad padding or a
        // corrupt gzip stream throws.
        return new String(gunzip(cipher.doFinal(data)), "UTF-8");
    }

    public static byte[] aesEncrypt(String content, byte[] key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher encipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec vector = new IvParameterSpec(iv);
        encipher.init(Cipher.ENCRYPT_MODE, keySpec, vector);
        // The UTF-8 bytes are compressed first and the gzip output is encrypted.
        return encipher.doFinal(gzip(content.getBytes("UTF-8")));
    }

    private static byte[] gunzip(byte[] bytes) throws Exception {
        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(new ByteArrayInputStream(bytes));
            ByteArrayOutputStream baos = new ByteArrayOutputStream(16 * 1024);
            byte[] temp = new byte[4096];
            int len;
            // Reads 4096-byte chunks into a buffer that starts at 16 KB and grows as needed, until
            // read signals the end of the stream.
            while ((len = gis.read(temp)) > 0) {
                baos.write(temp, 0, len);
            }

            return baos.toByteArray();
        } finally {
            if (gis != null) {
                // Closing in finally releases the stream even when the data is not valid gzip.
                gis.close();
            }
        }
    }
    /**
     * 秘钥
     */
    public static synchronized byte[] getKey() throws Exception {
        if (key == null) {
            // Both getters lock the same class monitor, so initKeys cannot run twice at once.
            initKeys();
        }
        return key;
    }
    /**
     * gzip压缩
     */
    private static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        gzip.write(data);
        gzip.flush();
        // close writes the gzip trailer, so it must come before toByteArray.
        gzip.close();
        return baos.toByteArray();
    }

    public static synchronized String getEncodedPublicKey() throws Exception {
        if (encodedPublicKey == null) {
            // Runs initKeys whenever this field is still null, and that also replaces key.
            initKeys();
        }
        return encodedPublicKey;
    }

}
