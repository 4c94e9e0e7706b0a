/*
 * Reads signing certificates and file digests. getApkSignInfo opens an APK as a jar and reads each
 * content entry through loadCertificates, so the jar verifier attaches that entry's certificates,
 * then returns the encoded first certificate of the last entry examined. getSelfCert instead asks
 * PackageManager for the running app's first signature. fileMd5 hashes a file to a lowercase hex
 * string, and a static flag with a getter and setter records whether signature verification is
 * switched on. Caught exceptions come back as null, an empty array or an empty string.
 */
package com.meituan.android.common.locate.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class VerifyUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true, so verification counts as enabled until setSignatureVerifyEnable(false) is
     * called; it is static state shared by the whole process.
     */
    private static boolean mSignatureVerifyState = true;

    public VerifyUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12adada017cfd267af9d909e985261c1", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12adada017cfd267af9d909e985261c1", new Class[0], void.class);
        }
    }

    /**
     * Returns the encoded signing certificate of the APK at apkPath, or null if the file cannot be
     * opened or read or its entries carry no certificates.
     */
    public static byte[] getApkSignInfo(String apkPath) {
        if (PatchProxy.isSupport(new Object[]{apkPath}, null, changeQuickRedirect, true, "a17db0b578c07e6f0d2c27640a0c0190", 4611686018427387904L, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{apkPath}, null, changeQuickRedirect, true, "a17db0b578c07e6f0d2c27640a0c0190", new Class[]{String.class}, byte[].class);
        } else {
            byte[] result = null;
            JarFile jarFile = null;
            // One 64000-byte buffer is reused for every entry, because only reading matters and
            // the bytes themselves are thrown away.
            byte[] chunk = new byte[64000];
            try {
                jarFile = new JarFile(apkPath);
                Enumeration<JarEntry> elements = jarFile.entries();
                Certificate[] certs = null;
                while (elements.hasMoreElements()) {
                    JarEntry jarEntry = elements.nextElement();
                    // Directories carry no certificates, and META-INF/ holds the signature files
                    // rather than signed content.
                    if (jarEntry.isDirectory() || jarEntry.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    // certs is overwritten on each pass, so only the last qualifying entry counts;
                    // if that entry gives null, the method returns null even when earlier entries
                    // were signed.
                    certs = loadCertificates(jarFile, jarEntry, chunk);
                }
                if (certs != null && certs.length > 0) {
                    // getEncoded gives the certificate's encoded form, DER for an X.509
                    // certificate.
                    result = certs[0].getEncoded();
                }
            } catch (Exception e) {
                // Any failure, such as a path that is not a jar, is logged and leaves result null.
                LogUtils.d("getApkSignInfo " + e.getMessage());
            } finally {
                if (jarFile != null) {
                    try {
                        jarFile.close();
                    } catch (IOException e) {
                        LogUtils.d("jarFile close exception: " + e.getMessage());
                    }
                }
            }
            return result;
        }
    }

    public static byte[] getSelfCert(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8b89be16158d531789ea2540f988727e", 4611686018427387904L, new Class[]{Context.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8b89be16158d531789ea2540f988727e", new Class[]{Context.class}, byte[].class);
        } else {
            try {
                PackageInfo packinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] signatures = packinfo.signatures;
                // When the app has several signatures, only the first is used.
                if (signatures.length > 0) {
                    return signatures[0].toByteArray();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Reached when the package lookup fails or no signature is present; an empty array,
            // not null, marks that case.
            return new byte[0];
        }
    }

    public static boolean isSignatureVerifyEnable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2cb4f87654ed6a3d3d92c78bf75db542", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2cb4f87654ed6a3d3d92c78bf75db542", new Class[0], boolean.class);
        } else {
            LogUtils.d("VerifyUtils get signature verify function state: " + mSignatureVerifyState);
            return mSignatureVerifyState;
        }
    }

    public static void setSignatureVerifyEnable(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "01bdbf169b1f0fa9e4453cef372f9893", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "01bdbf169b1f0fa9e4453cef372f9893", new Class[]{boolean.class}, void.class);
            return;
        }
        LogUtils.d("VerifyUtils set signature verify function to: " + enable);
        mSignatureVerifyState = enable;
    }

    public static String fileMd5(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, "d34bf8e7d5e96b0be6a9764e47d68040", 4611686018427387904L, new Class[]{File.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, "d34bf8e7d5e96b0be6a9764e47d68040", new Class[]{File.class}, String.class);
        }
        // Directories and missing paths give an empty string, the same value as a read failure, so
        // callers cannot tell them apart.
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest;
        FileInputStream in = null;
        byte buffer[] = new byte[4096];
        String md5 = "";
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads at most 1024 bytes at a time into the 4096-byte buffer and feeds each chunk to
            // the digest.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            // On any failure the md5 value is returned while it is still empty.
            return md5;
        }
        // The sign argument 1 makes the 16 digest bytes a non-negative number, and %032x pads with
        // leading zeros, so a digest starting with byte 0x00 still prints 32 digits instead of 30.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        md5 = String.format("%032x", bigInt);
        return md5;
    }

    /**
     * Reads one entry to its end, then returns its certificates, or null if reading fails or the
     * entry is unsigned.
     */
    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        if (PatchProxy.isSupport(new Object[]{jarFile, je, readBuffer}, null, changeQuickRedirect, true, "2e90b54d7118a826fc10aadb470e0513", 4611686018427387904L, new Class[]{JarFile.class, JarEntry.class, byte[].class}, Certificate[].class)) {
            return (Certificate[]) PatchProxy.accessDispatch(new Object[]{jarFile, je, readBuffer}, null, changeQuickRedirect, true, "2e90b54d7118a826fc10aadb470e0513", new Class[]{JarFile.class, JarEntry.class, byte[].class}, Certificate[].class);
        } else {
            try {
                // the entry has to be read fully before its certificates are available
                InputStream is = jarFile.getInputStream(je);
                // Nothing is done with the data; readBuffer is only scratch space that all calls
                // share.
                while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                }
                is.close();
                return je != null ? je.getCertificates() : null;
            } catch (Exception e) {
            }
            // Any exception ends here with null, which getApkSignInfo may keep as its final certs.
            return null;
        }
    }
}
