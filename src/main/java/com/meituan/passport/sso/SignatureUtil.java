/*
 * Checks a calling package by comparing an MD5 digest of its signing certificate with a fixed list
 * of digests and with the digest of this app's own certificate. getSignature fetches the
 * certificate bytes from the PackageManager, and md5Hex turns a string into a lowercase hex
 * digest. isTrustedCaller chains the two: a package with this app's own name passes at once; any
 * other needs a digest that is in the list or matches this app's digest. Any exception along the
 * way gives false.
 */
package com.meituan.passport.sso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

public class SignatureUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    // MD5 hex digests of the trusted signing certificates
    private static List<String> trustedSignatures;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4c08d72645edca906a47de82c3ba0096", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4c08d72645edca906a47de82c3ba0096", new Class[0], Void.TYPE);
        } else {
            // Fixed when the class loads; Arrays.asList gives a fixed-size list, so entries cannot
            // be added or removed.
            trustedSignatures = Arrays.asList("69898dff4a7be36cf36a49cf9970d19a", "e5c418104f3e3e404b254ebcd484bc8a", "c5004af5f0b10acbcb031e9e61df2fd8");
        }
    }

    public static String md5Hex(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "4fb0bdfad6915ad0bf946b3496ab0ed3", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "4fb0bdfad6915ad0bf946b3496ab0ed3", new Class[]{String.class}, String.class);
        }
        // Null or empty input gives the empty string rather than a digest. isTrustedCaller relies
        // on this to skip the own-app comparison.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        byte[] digest = null;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Log.d("Passport", e.getMessage(), e);
            // Returns null here, unlike the empty string returned for empty input, so callers must
            // handle both.
            return null;
        }
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Pads each byte to two hex digits: b & 255 maps the signed byte into 0..255. For
            // example, byte -1 becomes 255, giving "ff", and byte 10 becomes "0" followed by "a".
            if ((b & 255) < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b & 255));
        }
        return sb.toString();
    }

    // Returns the first non-null signature of the given package, or null
    @SuppressLint({"PackageManagerGetSignatures"})
    public static byte[] getSignature(Context context, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true, "a6a909278f47fa7b5fb1bc1287920141", 4611686018427387904L, new Class[]{Context.class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect, true, "a6a909278f47fa7b5fb1bc1287920141", new Class[]{Context.class, String.class}, byte[].class);
        }
        byte[] signature = null;
        try {
            // NameNotFoundException for a package that is not installed is caught below and leaves
            // the result null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            int length = packageInfo.signatures.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                signature = packageInfo.signatures[i].toByteArray();
                if (signature != null) {
                    break;
                }
                i++;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signature;
    }

    public static boolean isTrustedCaller(Context context, String packageName) {
        boolean trusted = false;
        if (PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true, "04a6de7f6142e9462f73f56ea654bd6e", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect, true, "04a6de7f6142e9462f73f56ea654bd6e", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (TextUtils.equals(packageName, context.getPackageName())) {
            return true;
        }
        try {
            // The certificate bytes are decoded into a String with the platform default charset
            // and re-encoded as UTF-8 before hashing, so the listed digests must have been made
            // the same way. A null signature makes new String throw, and the catch turns that into
            // false.
            String md5Hex = md5Hex(new String(getSignature(context, packageName)));
            trusted = trustedSignatures.contains(md5Hex);
            // Also trust packages signed with the same certificate as this app
            if (!trusted && !TextUtils.isEmpty(md5Hex)) {
                trusted = md5Hex.equals(md5Hex(new String(getSignature(context, context.getPackageName()))));
            }
            return trusted;
        } catch (Exception ignored) {
            return false;
        }
    }
}
