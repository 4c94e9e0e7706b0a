/*
 * Gathers the device checks and crypto calls used around offline QR payment codes. Loading the
 * class runs a static block that sets the shared AES key and loads the native qrcode-engine
 * library. If the normal load fails, that block extracts the library from the installed APK into
 * the app's files directory. checkSafe combines the root, emulator and environment checks, while
 * FF1, SHA256 and SHA512 forward to QREncrypt. encrypt and decrypt pair AES through MTGuard with
 * Base64, using the static key. Errors are logged or swallowed, so callers see false, null or
 * empty strings rather than exceptions.
 */
package com.meituan.android.quickpass.qrcode.safe;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.rootdetection.RootDetectionProcessor;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.engine.QrCodeEngine;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class QRSafe {
    public static final String TAG;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * AES key used by both encrypt and decrypt. It is assigned only in the static block, so a
     * round trip works only while both calls see the same bytes.
     */
    private static byte[] key;

    /**
     * The offline code of a card. QRPayManager.generateOfflineQRCode passes, in this order, the
     * seed, tweak, verifyPin, rate, fpeKey, sessionKey and timestamp. libqrcode-engine can't be
     * had here, so this hands on to its stand-in, QrCodeEngine.
     */
    public static String createQRcode(long now, String merchantId, String terminalId, int qrType, String phone, String token, long expire) {
        return QrCodeEngine.create(now, merchantId, terminalId, qrType, phone, token, expire);
    }

    static {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "04eab08b499f2082a8c1b7bbed584d19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "04eab08b499f2082a8c1b7bbed584d19", new Class[0], Void.TYPE);
            TAG = null;
        } else {
            TAG = QRSafe.class.getSimpleName();
            // Key bytes (placeholder)
            key = new byte[]{0, 0, 0, 0, 0, 0};
            // loadLibrary searches the app's own native library directory. Only when it throws
            // (any Throwable, including UnsatisfiedLinkError) does the fallback below try to copy
            // the library out of the APK.
            try {
                System.loadLibrary("qrcode-engine");
            } catch (Throwable th2) {
                QrLogger.logError("load libqrcode-engine.so error");
                ZipInputStream zipInputStream = null;
                try {
                    // The fallback needs a Context from QRPayManager. If that is still null when
                    // this class first loads, nothing is extracted or loaded, and the failure is
                    // not logged again.
                    Context context = QRPayManager.getContext();
                    if (context != null) {
                        String libPath = context.getFilesDir().getPath() + "/libqrcode-engine.so";
                        File libFile = new File(libPath);
                        // An existing file is reused without checking its contents, so a copy
                        // written by an earlier run is loaded as it stands.
                        if (!libFile.exists()) {
                            // Extract the library from the installed APK into the files directory
                            String apkPath = context.getPackageResourcePath();
                            // The APK is a zip archive. Entries are read in order until the
                            // armeabi build of the library is found and copied.
                            zipInputStream = new ZipInputStream(new FileInputStream(new File(apkPath)));
                            ZipEntry zipEntry = zipInputStream.getNextEntry();
                            while (zipEntry != null) {
                                if (zipEntry.getName().equals("lib/armeabi/libqrcode-engine.so")) {
                                    // Passing false truncates any existing file instead of
                                    // appending to it.
                                    FileOutputStream out = new FileOutputStream(libPath, false);
                                    boolean copied = false;
                                    try {
                                        byte[] bytes = new byte[1024];
                                        while (true) {
                                            int len = zipInputStream.read(bytes);
                                            // read returns -1 at the end of the current zip entry,
                                            // which ends the copy loop.
                                            if (len <= 0) {
                                                break;
                                            }
                                            out.write(bytes, 0, len);
                                        }
                                        out.flush();
                                        copied = true;
                                    } catch (Exception e) {
                                        QrLogger.logError(e.getMessage());
                                    } catch (Throwable th3) {
                                        out.close();
                                        throw th3;
                                    }
                                    out.close();
                                    // A failed copy deletes the partial file, so a later start
                                    // does not reuse it; the scan then moves on to later entries.
                                    if (!copied) {
                                        libFile.delete();
                                    }
                                    if (copied) {
                                        break;
                                    }
                                }
                                zipEntry = zipInputStream.getNextEntry();
                            }
                        }
                        // This line is reached even when no entry matched. System.load then
                        // throws, the outer catch logs it, and native code stays unavailable.
                        System.load(libPath);
                    }
                } catch (Throwable th) {
                    QrLogger.logError(th.getMessage());
                } finally {
                    // Closing in finally releases the APK file handle whether extraction
                    // succeeded, failed or was never needed.
                    if (zipInputStream != null) {
                        try {
                            zipInputStream.close();
                        } catch (IOException e2) {
                            QrLogger.logError(e2.getMessage());
                        }
                    }
                }
            }
        }
    }

    public QRSafe() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d9e132dfb55f652b3ecabbd054ae7ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d9e132dfb55f652b3ecabbd054ae7ed", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reports root only when the detector returns a value above zero. Any exception from the
     * detector counts as not rooted.
     */
    public static boolean checkRoot() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "be9c6cab6fc382bdda1f906d9a3aace9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "be9c6cab6fc382bdda1f906d9a3aace9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        try {
            if (RootDetectionProcessor.getIsRoot() > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Follows the same pattern as checkRoot, for emulator detection: the result is true only for a
     * positive value, and an exception counts as false.
     */
    public static boolean checkSimulation() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "690f755176b157b7156b49db5b6bf2a3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "690f755176b157b7156b49db5b6bf2a3", new Class[0], Boolean.TYPE)).booleanValue();
        }
        try {
            if (EmulatorDetectionProcessor.getIsEmulator() > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkEnv() {
        Object[] objArr = new Object[0];
        // Without a PatchProxy replacement this returns false, so it only affects checkSafe when a
        // patch supplies a body.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7b5d9b9a5a5b884e28f37bf4ebcde8e3", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7b5d9b9a5a5b884e28f37bf4ebcde8e3", new Class[0], Boolean.TYPE)).booleanValue() : false;
    }

    public static boolean checkParam(String phone, String token, String timeExpiring, String appId, String key, String sign, long now) {
        Object[] objArr = {phone, token, timeExpiring, appId, key, sign, new Long(now)};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1e48af8404a2e345c1c114d6372b3312", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1e48af8404a2e345c1c114d6372b3312", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone) || phone.length() != 11) {
            return false;
        } else {
            return false;
        }
    }

    public static int[] FF1(byte[] key, byte[] tweak, int[] x, int radix, int minLen) {
        Object[] objArr = {key, tweak, x, Integer.valueOf(radix), Integer.valueOf(minLen)};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "df6c3b745af8d347b3dc8a38e4eb107d", 4611686018427387904L, new Class[]{byte[].class, byte[].class, int[].class, Integer.TYPE, Integer.TYPE}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "df6c3b745af8d347b3dc8a38e4eb107d", new Class[]{byte[].class, byte[].class, int[].class, Integer.TYPE, Integer.TYPE}, int[].class);
        }
        // Thin wrapper over QREncrypt.ff1Encrypt. It returns null on any FF1 failure.
        return QREncrypt.ff1Encrypt(key, tweak, x, radix, minLen);
    }

    public static byte[] SHA256(byte[] input) {
        Object[] objArr = {input};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "dd014223344ad109b435e24b977ed34c", 4611686018427387904L, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "dd014223344ad109b435e24b977ed34c", new Class[]{byte[].class}, byte[].class);
        }
        // Returns null for null or empty input, like the QREncrypt method it calls.
        return QREncrypt.SHA256(input);
    }

    public static byte[] SHA512(byte[] input) {
        Object[] objArr = {input};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0d8abfc64585f1e8588a0164b2ad6d27", 4611686018427387904L, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0d8abfc64585f1e8588a0164b2ad6d27", new Class[]{byte[].class}, byte[].class);
        }
        return QREncrypt.SHA512(input);
    }

    /**
     * Short-circuit order matters: the first check that reports a problem makes this return false,
     * and later checks don't run. The result is true only when all three return false.
     */
    public static boolean checkSafe() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d5f2b7e1cb777a0cf2dfdb29cfd6bd35", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d5f2b7e1cb777a0cf2dfdb29cfd6bd35", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (checkRoot() || checkSimulation() || checkEnv()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Encrypts the default-charset bytes of input with AES under the static key via MTGuard, then
     * Base64-encodes the result with flag 0 (DEFAULT), which pads and adds line breaks. Null
     * input, empty input and any failure all give "", so a caller can't tell a failure from empty
     * input.
     */
    public static String encrypt(Context context, String input) {
        Object[] objArr = {context, input};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6563b16bac734b58c0ff29c503946f7f", 4611686018427387904L, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6563b16bac734b58c0ff29c503946f7f", new Class[]{Context.class, String.class}, String.class);
        } else if (input == null || TextUtils.isEmpty(input)) {
            return "";
        } else {
            try {
                String result = Base64.encodeToString(MTGuard.encryptAES(context, input.getBytes(), key, "AES"), 0);
                // Guards against an empty encoding, for example when the cipher returns an empty
                // array.
                if (TextUtils.isEmpty(result)) {
                    return "";
                }
                return result;
            } catch (Throwable e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Reverses encrypt. It Base64-decodes with the same DEFAULT flag, decrypts under the same
     * static key, and reads the bytes as UTF-8. That matches encrypt's getBytes on Android, where
     * the default charset is UTF-8.
     */
    public static String decrypt(Context context, String input) {
        Object[] objArr = {context, input};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3bbdf3f3d4b28b3f0a4540a5cfd4a920", 4611686018427387904L, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3bbdf3f3d4b28b3f0a4540a5cfd4a920", new Class[]{Context.class, String.class}, String.class);
        } else if (input == null || TextUtils.isEmpty(input)) {
            return "";
        } else {
            try {
                // Malformed Base64 makes decode throw IllegalArgumentException, and a wrong key or
                // tampered data makes decryption fail. Both are caught below and returned as "".
                return new String(MTGuard.decryptAES(context, Base64.decode(input, 0), key, "AES"), "UTF-8");
            } catch (Throwable e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
