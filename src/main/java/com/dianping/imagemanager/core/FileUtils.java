/*
 * Reads a whole file into a byte array sized from the file's length, returning null instead of
 * throwing when opening, sizing or reading fails; the call may be redirected through PatchProxy
 * first.
 */
package com.dianping.imagemanager.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] readFileBytes(File srcFile) {
        if (PatchProxy.isSupport(new Object[]{srcFile}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{File.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{srcFile}, null, changeQuickRedirect, true, "", new Class[]{File.class}, byte[].class);
        }
        byte[] result = null;
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(srcFile, "");
            result = new byte[(int) rf.length()];
            rf.read(result);
        } catch (Throwable t) {
            t.printStackTrace();
            result = null;
        } finally {
            try {
                if (rf != null) {
                    rf.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return result;
    }
}
