/*
 * Static helpers for the location cache. getLocationInfoFile finds or creates a file named
 * location_info in the app's private files directory, and writeFile and readFile move string
 * content into and out of such a file. delete clears files, and gz and the two ungz overloads turn
 * byte arrays into gzip form and back, with decompressed output capped at 10240 bytes. The four
 * file methods are synchronized on the class, so a write, read or delete in one thread waits for
 * any other in progress. Caught exceptions are logged; gz, ungz, writeFile and readFile report
 * them as a null or false result instead of throwing.
 */
package com.meituan.android.common.locate.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ReporterUtils {

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call below, so this one static value
     * is what those calls consult for every method in the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Name of the cache file inside Context.getFilesDir(); renaming it means getLocationInfoFile
     * no longer finds data already written under the old name.
     */
    private static final String FILE_NAME = "location_info";

    public ReporterUtils() {
        // If PatchProxy reports a replacement for the constructor it runs here; the object is
        // built either way, since a constructor cannot return early.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be70917d613a255a96a2e0a309424d44", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be70917d613a255a96a2e0a309424d44", new Class[0], void.class);
        }
    }

    /*获取本地信息文件*/
    public synchronized static File getLocationInfoFile(Context context) {
        // When PatchProxy reports a replacement, its File is returned and nothing below runs; the
        // same guard opens each method in both classes.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "40c6ec9ba1fc12873cb1440a3435aa6d", 4611686018427387904L, new Class[]{Context.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "40c6ec9ba1fc12873cb1440a3435aa6d", new Class[]{Context.class}, File.class);
        }
        File file = context.getFilesDir();
        File mLocationInfoFile = new File(file, FILE_NAME);
        if (!mLocationInfoFile.exists()) {
            try {
                // A creation failure is only logged and the File is still returned, so callers
                // must accept a path that may not exist: readFile then returns null, and
                // FileWriter in writeFile creates the file if it is absent.
                mLocationInfoFile.createNewFile();
            } catch (IOException e) {
                LogUtils.log(ReporterUtils.class, e);
            }
        }
        return mLocationInfoFile;
    }

    public static byte[] gz(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "b46c6737227eba3692c20612f53fbfff", 4611686018427387904L, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "b46c6737227eba3692c20612f53fbfff", new Class[]{byte[].class}, byte[].class);
        }
        // Stays null if compression throws, and that null is what callers receive on failure.
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            // A null data array throws here, so the result is null.
            gzip.write(data);
            // The gzip stream must be closed before toByteArray, because close writes the last
            // deflated block and the gzip trailer; reading bos earlier would give truncated
            // output.
            gzip.close();
            b = bos.toByteArray();
            bos.close();
            LogUtils.d("ReporterUtils execute gz result: " + b.length + ", original size: " + data.length);
        } catch (Exception e) {
            LogUtils.log(ReporterUtils.class, e);
        }
        return b;
    }

    /**
     * Decompresses a gzip stream into at most 10240 bytes and returns null on bad gzip data, on
     * any read error or when the output would be larger.
     */
    public static byte[] ungz(InputStream is) {
        if (PatchProxy.isSupport(new Object[]{is}, null, changeQuickRedirect, true, "a4c351f7ec1161d1b03948f79580a972", 4611686018427387904L, new Class[]{InputStream.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{is}, null, changeQuickRedirect, true, "a4c351f7ec1161d1b03948f79580a972", new Class[]{InputStream.class}, byte[].class);
        }
        byte[] b = null;
        // Fixed cap for decompressed output; the bytes actually read are copied into an exact-size
        // array afterwards.
        byte[] temp = new byte[10240];
        GZIPInputStream gunzip = null;
        try {
            gunzip = new GZIPInputStream(is);
            DataInputStream dis = new DataInputStream(gunzip);
            int offset = 0;
            int read = 0;
            // Reads in slices of at most 2048 bytes without passing the buffer end: at offset 9216
            // only 1024 bytes are requested, and the loop stops once offset reaches 10240 or the
            // stream ends.
            while (offset < temp.length && (read = dis.read(temp, offset, Math.min(2048, temp.length - offset))) != -1) {
                offset += read;
            }
            // A full buffer leaves open whether data remains, so one extra byte is probed: exactly
            // 10240 bytes of output reads -1 and is returned whole, while 10241 bytes throws here,
            // is caught below and gives null.
            if (offset == temp.length && dis.read() != -1) {
                throw new IOException("unzipped data exceeds " + temp.length + " bytes");
            }
            b = new byte[offset];
            System.arraycopy(temp, 0, b, 0, offset);
            dis.close();
            gunzip.close();
            // The caller's stream is closed as well, so it cannot be read again.
            is.close();
        } catch (Exception e) {
            // The size-limit exception ends up here too; b is still null because it is assigned
            // only after that check.
            LogUtils.d("ReportUtils execute unzip error");
        } finally {
            // Runs the closes again so the streams are released even when an exception skipped the
            // ones in the try block.
            try {
                if (gunzip != null) {
                    gunzip.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LogUtils.log(ReporterUtils.class, e);
            }
        }
        return b;
    }

    /**
     * Same capped decompression as the stream overload, but over an in-memory array; a null array
     * throws when ByteArrayInputStream is built and gives null.
     */
    public static byte[] ungz(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, changeQuickRedirect, true, "8a4e90b53836739cec8aeb025be13ede", 4611686018427387904L, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{bytes}, null, changeQuickRedirect, true, "8a4e90b53836739cec8aeb025be13ede", new Class[]{byte[].class}, byte[].class);
        }
        byte[] b = null;
        byte[] temp = new byte[10240];
        GZIPInputStream gunzip = null;
        try {
            ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(bytes);
            gunzip = new GZIPInputStream(arrayInputStream);
            DataInputStream dis = new DataInputStream(gunzip);
            int offset = 0;
            int read = 0;
            while (offset < temp.length && (read = dis.read(temp, offset, Math.min(2048, temp.length - offset))) != -1) {
                offset += read;
            }
            if (offset == temp.length && dis.read() != -1) {
                throw new IOException("unzipped data exceeds " + temp.length + " bytes");
            }
            b = new byte[offset];
            System.arraycopy(temp, 0, b, 0, offset);
            dis.close();
            gunzip.close();
            arrayInputStream.close();
        } catch (Exception e) {
            LogUtils.d("ReportUtils execute unzip error");
        } finally {
            try {
                // Only gunzip is closed here; the ByteArrayInputStream wraps memory alone.
                if (gunzip != null) {
                    gunzip.close();
                }
            } catch (IOException e) {
                LogUtils.log(ReporterUtils.class, e);
            }
        }
        return b;
    }

    /**
     * Returns true once the content has been written and flushed. A close failure in finally is
     * only logged and does not change that result.
     */
    public synchronized static boolean writeFile(File file, String content, boolean append) {
        if (PatchProxy.isSupport(new Object[]{file, content, new Byte(append ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fe4d0ac795b0acd312f4d8ab74103942", 4611686018427387904L, new Class[]{File.class, String.class, boolean.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{file, content, new Byte(append ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fe4d0ac795b0acd312f4d8ab74103942", new Class[]{File.class, String.class, boolean.class}, boolean.class);
        }
        FileWriter fw = null;
        try {
            // With append true the content goes after the existing text; with false the file is
            // truncated first.
            fw = new FileWriter(file, append);
            fw.write(content);
            fw.flush();
            return true;
        } catch (Exception e) {
            // Any exception, including one from a null file or null content, gives false.
            LogUtils.log(ReporterUtils.class, e);
            return false;
        } finally {
            if (fw != null) {
                try {
                    fw.flush();
                    fw.close();
                } catch (IOException e) {
                    LogUtils.log(ReporterUtils.class, e);
                }
            }
        }
    }

    /**
     * Returns the whole file as one string, or null when file is null, missing or unreadable; an
     * empty file gives an empty string.
     */
    public synchronized static String readFile(File file) {
        // 读取本地缓存文件
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, "d7e0996026a9e3d5ba1c99c830ff6972", 4611686018427387904L, new Class[]{File.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, "d7e0996026a9e3d5ba1c99c830ff6972", new Class[]{File.class}, String.class);
        }
        String read = null;
        if (file == null || !file.exists()) {
            return read;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        FileReader fr = null;
        try {
            fr = new FileReader(file);
            reader = new BufferedReader(fr);
            String line;
            // readLine drops line terminators, so lines are joined with no separator: a file
            // holding "a\nb" reads back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            read = sb.toString();
        } catch (Exception e) {
            LogUtils.log(ReporterUtils.class, e);
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                LogUtils.log(ReporterUtils.class, e);
            }
        }
        return read;
    }

    /**
     * Deletes a regular file, or walks a directory and deletes each regular file beneath it,
     * leaving the directories themselves in place; a path that does not exist is ignored. The
     * recursive calls re-enter the class monitor this thread already holds, which Java allows.
     */
    public synchronized static void delete(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, changeQuickRedirect, true, "0276c43c3dc0b0250f6206d5686af77b", 4611686018427387904L, new Class[]{File.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{file}, null, changeQuickRedirect, true, "0276c43c3dc0b0250f6206d5686af77b", new Class[]{File.class}, void.class);
            return;
        }
        //删除某个文件，或递归删除文件夹中的文件
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be listed, and nothing is deleted
            // then.
            if (files == null) {
                return;
            } else {
                for (File f : files) {
                    delete(f);
                }
            }
        }
    }
}
