/*
 * Finds, extracts and checks the native library libmtguard.so inside an APK-style zip, and also
 * reports the app's version and the device's CPU architecture. getArch reduces the device ABIs to
 * "x86", "armeabi" or null, and that string is the abi that tryUnzipLibrary and verifyLocalSo
 * take. Both of those look for the entry lib/<abi>/libmtguard.so and, for "armeabi", retry with
 * "armeabi-v7a" when no such entry exists. tryUnzipLibrary writes the entry into destDir only when
 * the file there is missing or older, and verifyLocalSo compares an extracted file with the entry.
 * I/O and lookup failures are mostly logged through MTGuardLog and turned into false, null, -1 or
 * empty results.
 */
package com.meituan.android.common.utils.mtguard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@SuppressLint({"NewApi"})
public class MtguardUtils {
    // Handed to the PatchProxy.isSupport call at the top of each method. When that call reports a
    // replacement, the result of accessDispatch is returned and the body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;
    // This is the only library name ever looked up. Entry paths are built as "lib/" + abi + "/" +
    // soName, for example lib/x86/libmtguard.so.
    private static final String soName = "libmtguard.so";

    public MtguardUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3493085ada7be89f40cff3fe0e5cdcac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3493085ada7be89f40cff3fe0e5cdcac", new Class[0], Void.TYPE);
        }
    }

    // Takes each stream's available() count and reads that many bytes into a buffer, then compares
    // the two buffers position by position. For example, two 5-byte inputs that differ at the
    // third byte return false at i = 2. Any IOException is logged and gives false.
    private static boolean compare2files(BufferedInputStream b1, BufferedInputStream b2) {
        boolean same = true;
        if (PatchProxy.isSupport(new Object[]{b1, b2}, null, changeQuickRedirect, true, "ec81e37bc7388fabd764b9020b93dd9f", 4611686018427387904L, new Class[]{BufferedInputStream.class, BufferedInputStream.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{b1, b2}, null, changeQuickRedirect, true, "ec81e37bc7388fabd764b9020b93dd9f", new Class[]{BufferedInputStream.class, BufferedInputStream.class}, Boolean.TYPE)).booleanValue();
        } else {
            try {
                int n1 = b1.available();
                int n2 = b2.available();
                // When the counts differ the contents cannot match, so false is returned without
                // reading any bytes.
                if (n1 == n2) {
                    byte[] buffer1 = new byte[n1];
                    byte[] buffer2 = new byte[n2];
                    b1.read(buffer1);
                    b2.read(buffer2);
                    for (int i = 0; i < n1; i++) {
                        if (buffer1[i] != buffer2[i]) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            } catch (FileNotFoundException e) {
                MTGuardLog.error(e);
                same = false;
            } catch (IOException e2) {
                MTGuardLog.error(e2);
                same = false;
            }
        }
        return same;
    }

    // -1 stands for both a null context and a failed package lookup, so the return value alone
    // cannot tell these two cases apart.
    public static int getVersionCode(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0ceefeee310084da424d801b9eed2552", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0ceefeee310084da424d801b9eed2552", new Class[]{Context.class}, Integer.TYPE)).intValue();
        } else if (context == null) {
            MTGuardLog.error("context is null");
            return -1;
        } else {
            PackageInfo packageInfo = getPackageInfo(context);
            return packageInfo != null ? packageInfo.versionCode : -1;
        }
    }

    // The empty string plays the same role here that -1 plays in getVersionCode.
    public static String getVersionName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "abcc8eaf1c843a3d37233298aadcd66f", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "abcc8eaf1c843a3d37233298aadcd66f", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            MTGuardLog.error("context is null");
            return "";
        } else {
            PackageInfo packageInfo = getPackageInfo(context);
            return packageInfo != null ? packageInfo.versionName : "";
        }
    }

    // Looks up the app's own package through the application context. Any exception from the
    // package manager is logged and yields null, which both version getters turn into their
    // fallback value.
    private static PackageInfo getPackageInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b78e5950daf25aa18e04fb5c66d552c0", 4611686018427387904L, new Class[]{Context.class}, PackageInfo.class)) {
            return (PackageInfo) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b78e5950daf25aa18e04fb5c66d552c0", new Class[]{Context.class}, PackageInfo.class);
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 16384);
        } catch (Exception e) {
            MTGuardLog.error(e);
        }
        return packageInfo;
    }

    // Walks the zip one entry at a time with ZipInputStream, which can only read the data of the
    // current entry, so unpackZipFile must run while the stream is positioned on the match.
    // Returns true once an entry named lib/<abi>/libmtguard.so has been seen, whether or not the
    // file needed rewriting. A missing zip or a read error is logged and leaves the result false.
    private static boolean doTryUnzipLibrary(String zipFilePath, String abi, File destDir) {
        if (PatchProxy.isSupport(new Object[]{zipFilePath, abi, destDir}, null, changeQuickRedirect, true, "7692d82ef385aae51228329319136516", 4611686018427387904L, new Class[]{String.class, String.class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{zipFilePath, abi, destDir}, null, changeQuickRedirect, true, "7692d82ef385aae51228329319136516", new Class[]{String.class, String.class, File.class}, Boolean.TYPE)).booleanValue();
        }
        boolean ret = false;
        ZipInputStream zipIn = null;
        try {
            InputStream in = new FileInputStream(new File(zipFilePath));
            zipIn = new ZipInputStream(in);
            for (ZipEntry ze = zipIn.getNextEntry(); ze != null; ze = zipIn.getNextEntry()) {
                if (ze.getName().equals("lib/" + abi + "/" + soName)) {
                    String name = ze.getName();
                    long lastModifiedTime = ze.getTime();
                    File destFile = new File(destDir, name.substring(name.lastIndexOf(47) + 1));
                    // Compares millisecond timestamps. An entry stamped later than the existing
                    // file triggers a rewrite, while an equal or earlier stamp leaves the file
                    // alone. An entry with no stored time has getTime -1, so it never replaces an
                    // existing file.
                    boolean needUpdate = !destFile.exists() || destFile.lastModified() < lastModifiedTime;
                    if (needUpdate) {
                        unpackZipFile(zipIn, destFile);
                    }
                    ret = true;
                }
            }
            // safeClose in the finally block closes the stream again, so it is still released when
            // an exception skips this line. Closing a stream twice has no effect under the
            // Closeable contract.
            zipIn.close();
        } catch (Exception e) {
            MTGuardLog.error(e);
        } finally {
            safeClose(zipIn);
        }
        return ret;
    }

    // getArch reports armeabi-v7a devices as "armeabi", so when no armeabi entry exists the v7a
    // directory is tried next. Any other abi gets exactly one attempt. abi must be non-null,
    // because abi.equals runs after the first attempt fails.
    public static boolean tryUnzipLibrary(String zipFilePath, String abi, File destDir) {
        if (PatchProxy.isSupport(new Object[]{zipFilePath, abi, destDir}, null, changeQuickRedirect, true, "ecaa087439d0b8cd0fae109827ad8738", 4611686018427387904L, new Class[]{String.class, String.class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{zipFilePath, abi, destDir}, null, changeQuickRedirect, true, "ecaa087439d0b8cd0fae109827ad8738", new Class[]{String.class, String.class, File.class}, Boolean.TYPE)).booleanValue();
        }
        boolean ret = doTryUnzipLibrary(zipFilePath, abi, destDir);
        if (!ret && abi.equals("armeabi")) {
            return doTryUnzipLibrary(zipFilePath, "armeabi-v7a", destDir);
        }
        return ret;
    }

    // Returns the stream of the first entry named lib/<abi>/libmtguard.so, or null when no entry
    // matches or the entries cannot be read. An abi that contains "../" never matches. The stream
    // belongs to apkFile, and verifyLocalSo closes it before closing the ZipFile.
    private static InputStream doGetInputStreamFromZip(ZipFile apkFile, String abi) {
        if (PatchProxy.isSupport(new Object[]{apkFile, abi}, null, changeQuickRedirect, true, "dfce8f9898c5fe3f5b277b075224398f", 4611686018427387904L, new Class[]{ZipFile.class, String.class}, InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{apkFile, abi}, null, changeQuickRedirect, true, "dfce8f9898c5fe3f5b277b075224398f", new Class[]{ZipFile.class, String.class}, InputStream.class);
        }
        try {
            Enumeration<? extends ZipEntry> entries = apkFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().equals("lib/" + abi + "/" + soName) && !abi.contains("../")) {
                    return apkFile.getInputStream(entry);
                }
            }
            return null;
        } catch (IOException e) {
            MTGuardLog.error(e);
            return null;
        }
    }

    // Applies the same armeabi-to-armeabi-v7a fallback as tryUnzipLibrary, here for random-access
    // ZipFile lookups. A non-null stream, or any other abi, returns the first result unchanged.
    private static InputStream getInputStreamFromZip(ZipFile apkFile, String abi) {
        if (PatchProxy.isSupport(new Object[]{apkFile, abi}, null, changeQuickRedirect, true, "fbf3e095f7517cd6e3ea477262a106a2", 4611686018427387904L, new Class[]{ZipFile.class, String.class}, InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{apkFile, abi}, null, changeQuickRedirect, true, "fbf3e095f7517cd6e3ea477262a106a2", new Class[]{ZipFile.class, String.class}, InputStream.class);
        }
        InputStream in = doGetInputStreamFromZip(apkFile, abi);
        if (in != null || !abi.equals("armeabi")) {
            return in;
        }
        return doGetInputStreamFromZip(apkFile, "armeabi-v7a");
    }

    // Copies the current entry in 1 KB chunks and overwrites outFile, since append is false.
    // ZipInputStream.read returns -1 at the end of the current entry, so only that entry is
    // written, and zipIn stays open for the caller's next getNextEntry. For example, a 2500-byte
    // entry is written as 1024, 1024 and 452 bytes.
    private static boolean unpackZipFile(ZipInputStream zipIn, File outFile) {
        if (PatchProxy.isSupport(new Object[]{zipIn, outFile}, null, changeQuickRedirect, true, "8351547edcfc8d183b2bb92779e3342a", 4611686018427387904L, new Class[]{ZipInputStream.class, File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{zipIn, outFile}, null, changeQuickRedirect, true, "8351547edcfc8d183b2bb92779e3342a", new Class[]{ZipInputStream.class, File.class}, Boolean.TYPE)).booleanValue();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int len = zipIn.read(buffer);
                if (len <= 0) {
                    break;
                }
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            MTGuardLog.error(e);
            return false;
        } finally {
            safeClose(out);
        }
    }

    // Null-tolerant close used in finally blocks. A failure to close is logged rather than thrown,
    // so it cannot replace an exception already in flight or the method's return value.
    private static void safeClose(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, changeQuickRedirect, true, "da11a1e906ec07094f123290e5da68b0", 4611686018427387904L, new Class[]{Closeable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, changeQuickRedirect, true, "da11a1e906ec07094f123290e5da68b0", new Class[]{Closeable.class}, Void.TYPE);
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                MTGuardLog.error(e);
            }
        }
    }

    // Returns false without opening the zip when soFilePath does not exist. Otherwise it finds the
    // library for abi, using the armeabi fallback, and compares it with the local file through
    // compare2files. IOExceptions from opening either file are logged and leave the result false.
    public static boolean verifyLocalSo(String zipFilePath, String abi, String soFilePath) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{zipFilePath, abi, soFilePath}, null, changeQuickRedirect, true, "699d3536a600530d776ce17534cbafa0", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{zipFilePath, abi, soFilePath}, null, changeQuickRedirect, true, "699d3536a600530d776ce17534cbafa0", new Class[]{String.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        File localPath = new File(soFilePath);
        if (!localPath.exists()) {
            return false;
        }
        InputStream inputSource = null;
        InputStream inputSo = null;
        ZipFile apk = null;
        try {
            apk = new ZipFile(zipFilePath);
            inputSource = getInputStreamFromZip(apk, abi);
            inputSo = new FileInputStream(soFilePath);
            // When no entry matched, inputSource is null. BufferedInputStream then throws
            // IOException from available(), which compare2files logs, and the result is false.
            result = compare2files(new BufferedInputStream(inputSource), new BufferedInputStream(inputSo));
        } catch (IOException e) {
            MTGuardLog.error(e);
        } finally {
            // The entry stream is closed before the ZipFile that owns it.
            safeClose(inputSource);
            safeClose(inputSo);
            safeClose(apk);
        }
        return result;
    }

    // x86 is tested first, so a device that lists both x86 and ARM ABIs reports "x86". armeabi and
    // armeabi-v7a devices both map to "armeabi", which relies on the v7a fallback in the unzip and
    // lookup methods. When no ABI matches, the result is null.
    public static String getArch() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1bc81fc72241ea3dcd4ff5bb025040df", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1bc81fc72241ea3dcd4ff5bb025040df", new Class[0], String.class);
        } else if (isSupportArch("x86")) {
            return "x86";
        } else {
            if (isSupportArch("armeabi") || isSupportArch("armeabi-v7a")) {
                return "armeabi";
            }
            return null;
        }
    }

    // Matches machineName as a substring of each 32-bit ABI the platform lists, so for example
    // "armeabi" matches "armeabi-v7a". The body always returns a non-null Boolean.
    private static Boolean isSupportArch(String machineName) {
        String line;
        if (PatchProxy.isSupport(new Object[]{machineName}, null, changeQuickRedirect, true, "682f7d29aa2db17064bbdb13128f8111", 4611686018427387904L, new Class[]{String.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{machineName}, null, changeQuickRedirect, true, "682f7d29aa2db17064bbdb13128f8111", new Class[]{String.class}, Boolean.class);
        }
        try {
            for (String abi : Build.SUPPORTED_32_BIT_ABIS) {
                if (abi.contains(machineName)) {
                    return Boolean.valueOf(true);
                }
            }
        } catch (NoSuchFieldError e7) {
            // Systems without SUPPORTED_32_BIT_ABIS: fall back to CPU_ABI/CPU_ABI2 and build.prop
            if (Build.CPU_ABI.contains(machineName) || Build.CPU_ABI2.contains(machineName)) {
                return Boolean.valueOf(true);
            }
            RandomAccessFile reader = null;
            try {
                // Accepts any line that contains both ro.product.cpu.abi and machineName, so
                // ro.product.cpu.abi2 lines count as well. A missing or unreadable file is logged
                // and leaves the result false.
                reader = new RandomAccessFile("/system/build.prop", "r");
                for (line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (line.contains("ro.product.cpu.abi") && line.contains(machineName)) {
                        return Boolean.valueOf(true);
                    }
                }
            } catch (FileNotFoundException e2) {
                MTGuardLog.error(e2);
            } catch (IOException e4) {
                MTGuardLog.error(e4);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e6) {
                    }
                }
            }
        }
        return Boolean.valueOf(false);
    }
}
