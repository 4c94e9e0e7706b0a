/*
 * Static helpers read device files: fileExist tests a path, getFileSize sums the lengths of
 * regular files under a directory tree, and readFile joins a file's lines and passes them through
 * StringUtils.change. readFile calls fileExist before opening anything. readFile and getFileSize
 * log failures through MTGuardLog and return a default ("unknown" or a partial sum) instead of
 * throwing. Each method, and the constructor, first offers the call to PatchProxy.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FileUtils {

    /**
     * Returned by readFile when the path is missing, is not a regular file, or reading fails.
     */
    private static final String UNKNOWN = "unknown";
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FileUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc4dd6642aa637bb604dd1c277615de1", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc4dd6642aa637bb604dd1c277615de1", new Class[0], void.class);
        }
    }

    /**
     * @return 路径是否存在文件
     */
    public static boolean fileExist(String path) {
        // When PatchProxy.isSupport reports a replacement, the call goes through accessDispatch
        // and its Boolean is unboxed; otherwise the body below runs. The same guard opens every
        // method here.
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "a07983093e2537b547299e31cc8f2f70", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "a07983093e2537b547299e31cc8f2f70", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // A failure from creating the File or from exists(), such as a null path, is logged and
        // answered with false.
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            MTGuardLog.error(e);
        }
        return false;
    }

    public static long getFileSize(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, "da560393dac9a759ef5685c0f405683d", 4611686018427387904L, new Class[]{File.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, "da560393dac9a759ef5685c0f405683d", new Class[]{File.class}, Long.TYPE)).longValue();
        }
        // Only regular files add to size: a directory holding a.txt (100 bytes) and sub/b.txt (50
        // bytes) gives 150. A plain file passed in gives null from listFiles and so 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null && fileList.length != 0) {
                for (File aFileList : fileList) {
                    if (aFileList.isDirectory()) {
                        // Each recursive call catches its own Throwable, so a failure deep in the
                        // tree returns that level's partial sum and the levels above keep adding.
                        size = size + getFileSize(aFileList);
                    } else {
                        size = size + aFileList.length();
                    }
                }
            }
        } catch (Throwable e) {
            MTGuardLog.error(e);
        }
        return size;
    }


    /**
     * 按行读取文件，各行直接拼接后经 StringUtils.change 处理返回
     */
    public static String readFile(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "9a90fa02d566ef219d0addc123c8fd14", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "9a90fa02d566ef219d0addc123c8fd14", new Class[]{String.class}, String.class);
        }
        // fileExist screens bad input first, so a null path returns "unknown" before new File is
        // reached here.
        if (!fileExist(path)) {
            return UNKNOWN;
        }
        try {
            StringBuilder sb = null;
            BufferedReader reader = null;
            File file = new File(path);
            if (!file.exists()) {
                return UNKNOWN;
            }
            // A directory passes exists() but not isFile(), so it falls through to the final
            // "unknown".
            if (file.isFile()) {
                sb = new StringBuilder();
                reader = new BufferedReader(new FileReader(file));
                String temp = null;
                try {
                    while ((temp = reader.readLine()) != null) {
                        // readLine strips line terminators, so a file holding "ab" and "cd" on two
                        // lines becomes "abcd" before StringUtils.change.
                        sb.append(temp);
                    }
                } finally {
                    // The reader is closed even when readLine throws; that exception then reaches
                    // the outer catch and "unknown" is returned.
                    reader.close();
                }
                return StringUtils.change(sb.toString());
            }
        } catch (Throwable e) {
            MTGuardLog.error(e);
        }
        return UNKNOWN;
    }
}
