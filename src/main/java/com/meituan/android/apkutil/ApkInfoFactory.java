package com.meituan.android.apkutil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel value of an APK: the comment of its zip end record.
 */
public final class ApkInfoFactory {
    /** End of central directory record: signature, then 18 bytes, then the comment length. */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    private ApkInfoFactory() {
    }

    /** The APK's info, or null when the file cannot be read or has no comment. */
    public static ApkInfo create(File apk) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            long lowest = Math.max(0, length - EOCD_SIZE - 0xFFFF);
            for (long at = length - EOCD_SIZE; at >= lowest; at--) {
                file.seek(at);
                if (Integer.reverseBytes(file.readInt()) != EOCD_SIGNATURE) {
                    continue;
                }
                file.seek(at + EOCD_SIZE - 2);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xFFFF;
                if (commentLength == 0 || at + EOCD_SIZE + commentLength != length) {
                    return null;
                }
                byte[] comment = new byte[commentLength];
                file.readFully(comment);
                return new ApkInfo(new String(comment, StandardCharsets.UTF_8).trim());
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
