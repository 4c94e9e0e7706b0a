/*
 * Measures, formats and deletes the app's cache directories. getTotalCacheSize adds the recursive
 * sizes of the internal and external cache folders and formats the byte total as a number with no
 * unit. clearAllCache deletes both folders through the recursive deleteFile, and the external one
 * only when storage is mounted. The file walks catch exceptions and print the stack trace, so a
 * failure yields a partial size or a partial delete instead of an error.
 */
package com.sankuai.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.math.BigDecimal;

public class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取文件夹大小（包括其子文件夹）。
     *
     * @return File size in Byte
     */
    public static long getFolderSize(File folder) {
        if (PatchProxy.isSupport(new Object[]{folder}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{File.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{folder}, null, changeQuickRedirect, true, "", new Class[]{File.class}, Long.TYPE)).longValue();
        }
        long size = 0;
        try {
            // A null folder, or one whose listFiles returns null because it is not a directory or
            // cannot be read, throws inside the try. The method then returns what it had summed,
            // which is 0 when the top folder itself cannot be listed.
            File[] fileList = folder.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // Recursion sums nested folders, and folder entries themselves add no size.
                    size += getFolderSize(fileList[i]);
                } else {
                    size += fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Formats a byte count in the largest unit below 1024, with two decimals and no unit suffix.
     */
    public static String formatFileSize(double fileS) {
        if (PatchProxy.isSupport(new Object[]{new Double(fileS)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Double.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Double(fileS)}, null, changeQuickRedirect, true, "", new Class[]{Double.TYPE}, String.class);
        }
        String fileSizeString;
        double kiloByte = fileS / 1024;
        double megaByte = kiloByte / 1024;
        // The unit steps up by 1024 until the next larger unit would fall below 1, and bytes are
        // never the unit: 512 bytes gives 0.50 (KB) and 1,572,864 gives 1.50 (MB). setScale mode 4
        // is ROUND_HALF_UP.
        if (megaByte < 1) {
            fileSizeString = new BigDecimal(Double.toString(kiloByte)).setScale(2, 4).toPlainString() + "";
        } else {
            double gigaByte = megaByte / 1024;
            if (gigaByte < 1) {
                fileSizeString = new BigDecimal(Double.toString(megaByte)).setScale(2, 4).toPlainString() + "";
            } else {
                double teraByte = gigaByte / 1024;
                fileSizeString = teraByte < 1 ? new BigDecimal(Double.toString(gigaByte)).setScale(2, 4).toPlainString() + ""
                        : new BigDecimal(teraByte).setScale(2, 4).toPlainString() + "";
            }
        }
        return fileSizeString;
    }

    public static String getTotalCacheSize(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "", new Class[]{Context.class}, String.class);
        }
        // The returned string has no suffix, so a caller cannot tell whether the number is in KB,
        // MB, GB or TB.
        long cacheSize = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatFileSize((double) cacheSize);
    }

    public static void deleteFile(String fileName, boolean deleteSelf) {
        if (PatchProxy.isSupport(new Object[]{fileName, new Byte(deleteSelf ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName, new Byte(deleteSelf ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(fileName)) {
            try {
                File file = new File(fileName);
                // Children are always deleted with deleteSelf true, so deleteSelf only decides
                // whether the named path itself survives. With false, a directory is emptied but
                // kept, and a plain file is left alone.
                if (file.isDirectory()) {
                    for (File fileEach : file.listFiles()) {
                        deleteFile(fileEach.getAbsolutePath(), true);
                    }
                }
                if (deleteSelf) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearAllCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        clearInternalCache(context);
        clearExternalCache(context);
    }

    public static void clearInternalCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        String cachePath = context.getCacheDir().getAbsolutePath();
        // Passing true removes the cache directory itself as well as its contents.
        deleteFile(cachePath, true);
    }

    public static void clearExternalCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            // "mounted" is the Environment.MEDIA_MOUNTED state, and any other state skips
            // deletion. Any exception while resolving the path or deleting is caught and printed.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String cachePath = context.getExternalCacheDir().getAbsolutePath();
                deleteFile(cachePath, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
