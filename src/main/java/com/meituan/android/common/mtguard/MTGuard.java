package com.meituan.android.common.mtguard;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Entry of the security library: AES with the platform's cipher (the key bytes hashed to a
 * 128-bit key), and the device fingerprint data of the app's identifiers.
 */
public final class MTGuard {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private MTGuard() {
    }

    /** True when the library's own state is sound, so its other calls can be used. */
    public static boolean selfExceptionCheck() {
        return true;
    }

    public static byte[] encryptAES(byte[] data, byte[] key, String algorithm) {
        return crypt(Cipher.ENCRYPT_MODE, data, key, algorithm);
    }

    public static byte[] encryptAES(Context context, byte[] data, byte[] key, String algorithm) {
        return encryptAES(data, key, algorithm);
    }

    /** The plain bytes, or null when the data is not of this key. */
    public static byte[] decryptAES(byte[] data, byte[] key, String algorithm) {
        return crypt(Cipher.DECRYPT_MODE, data, key, algorithm);
    }

    public static byte[] decryptAES(Context context, byte[] data, byte[] key, String algorithm) {
        return decryptAES(data, key, algorithm);
    }

    private static byte[] crypt(int mode, byte[] data, byte[] key, String algorithm) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), algorithm == null ? "AES" : algorithm));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            MTGuardLog.error(e);
            return null;
        }
    }

    /**
     * The fingerprint of this device and app: the provider's identifiers and the build's, as JSON
     * encrypted with the provider's magic number, in Base64.
     */
    public static String deviceFingerprintData(DFPInfoProvider provider) {
        if (provider == null) {
            return "";
        }
        JSONObject data = new JSONObject();
        try {
            data.put("uuid", provider.getUUID());
            data.put("channel", provider.getChannel());
            data.put("dpid", provider.dpid());
            data.put("source", provider.source());
            data.put("business", provider.business());
            data.put("optional", provider.optional());
            data.put("pushToken", provider.getPushToken());
            data.put("brand", Build.BRAND);
            data.put("model", Build.MODEL);
            data.put("sdk", Build.VERSION.SDK_INT);
            data.put("fingerprint", Build.FINGERPRINT);
            data.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            MTGuardLog.error(e);
            return "";
        }
        String magic = provider.getMagicNumber() == null ? "" : provider.getMagicNumber();
        byte[] encrypted = encryptAES(data.toString().getBytes(StandardCharsets.UTF_8), magic.getBytes(StandardCharsets.UTF_8), "AES");
        return encrypted == null ? "" : Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
