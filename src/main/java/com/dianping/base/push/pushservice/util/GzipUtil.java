/*
 * Two static helpers that never throw: one turns the installed app's version name into an int by
 * dropping the dots from its first numeric run, the other gzip-compresses one file into another
 * path. Failures are printed and become 0 or false.
 */
package com.dianping.base.push.pushservice.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    public static ChangeQuickRedirect changeQuickRedirect = null;

    public GzipUtil() {
    }

    // Digits of the version name with the dots removed, e.g. "9.1.2" -> 912
    public static int getVersionCode(Context context) {
        // When PatchProxy reports a redirect for this method, the dispatched result is returned
        // and the body below is skipped; most methods in these files open with the same guard.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a610d35d4fbcaa7782f7b24a16dc3912", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a610d35d4fbcaa7782f7b24a16dc3912", new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        int version = 0;
        // A missing package, a null version name or a digit run too long for an int each raise an
        // exception here and leave the result at 0.
        try {
            // The pattern takes the first run of digits each optionally followed by a dot, so
            // "10.2.0-beta" matches "10.2.0" and yields 1020.
            Matcher matcher = Pattern.compile("(\\d+\\.?)+").matcher(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            // A version name with no digits finds nothing, so 0 is returned.
            if (matcher.find()) {
                version = Integer.parseInt(matcher.group().replace(".", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean gzipFile(String sourcePath, String outPath) {
        if (PatchProxy.isSupport(new Object[]{sourcePath, outPath}, null, changeQuickRedirect, true, "c01787332570a1cf060b6b52a99b22c6", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{sourcePath, outPath}, null, changeQuickRedirect, true, "c01787332570a1cf060b6b52a99b22c6", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean ret = false;
        FileInputStream inputStream = null;
        GZIPOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(sourcePath);
            if (inputStream != null) {
                outputStream = new GZIPOutputStream(new FileOutputStream(outPath));
                // Data moves in 1024-byte chunks until read returns -1, which marks end of file.
                byte[] bs = new byte[1024];
                while (true) {
                    int len = inputStream.read(bs);
                    if (len <= 0) {
                        break;
                    }
                    outputStream.write(bs, 0, len);
                }
                inputStream.close();
                // finish writes the gzip trailer before close; ret turns true only after the whole
                // copy and both closes succeed.
                outputStream.finish();
                outputStream.close();
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing again here releases the streams on the failure path too; on success it
            // repeats the closes above.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
