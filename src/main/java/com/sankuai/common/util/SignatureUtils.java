/*
 * Hashes the first signing certificate of this app's package with MD5 and writes the digest as
 * hex. If there are no signatures, or any step throws, the result is an empty string.
 */
package com.sankuai.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The MD5 of this app's signing certificate, as lower-case hex.
 */
public class SignatureUtils {

    public static String getAppSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                // Masking with 0xff and formatting with %02x give two digits per byte: -1 becomes
                // "ff" and 10 becomes "0a", so the result is 32 characters long.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
