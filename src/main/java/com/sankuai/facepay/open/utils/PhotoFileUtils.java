package com.sankuai.facepay.open.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** The face photo file that the detect page stores. */
public final class PhotoFileUtils {

    private PhotoFileUtils() {
    }

    /** Deletes the photo; with wipe, its bytes are overwritten first, as it is a face. */
    public static boolean deletePhoto(String path, boolean wipe) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (wipe && file.isFile()) {
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                byte[] zeros = new byte[4096];
                for (long left = file.length(); left > 0; left -= zeros.length) {
                    out.write(zeros, 0, (int) Math.min(zeros.length, left));
                }
            } catch (IOException e) {
                // the file is deleted all the same
            }
        }
        return file.delete();
    }
}
