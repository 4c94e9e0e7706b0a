/*
 * Copies a database file bundled in the app's assets into the directory the platform uses for that
 * database name, creating the directory if it does not exist. The copy is skipped when the target
 * file already exists, unless isForceCopy is true, in which case the file is overwritten. Any I/O
 * error, including a missing asset, propagates to the caller.
 */
package com.meituan.passport.addifun.information.address;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把Assets中的数据库拷贝至系统目录下 并覆盖
 *
 */
public class DatabaseCopier {
    /**
     * 拷贝数据库
     *
     * @param context Context上下文
     * @param dbFileName 数据库名称
     */
    public static void copyDatabaseFromAssets(Context context,
                                              String dbFileName,
                                              boolean isForceCopy) throws Exception {
        String databasePath = context.getDatabasePath(dbFileName).getParent() + "/";
        File dir = new File(databasePath);
        if (!dir.exists())
            dir.mkdirs();
        // 判断是否已经拷贝过数据库

        File dbFile = new File(databasePath + dbFileName);
        // isForceCopy判断是否强制拷贝数据库文件
        boolean needCopy = !dbFile.exists() || isForceCopy;
        if (!needCopy)
            return;
        InputStream is = context.getAssets().open(dbFileName);
        try {
            // The nested finally blocks close the output before the input, and still close the
            // input if opening the output fails.
            OutputStream os = new FileOutputStream(databasePath + dbFileName);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in chunks of up to 1024 bytes until read returns -1, writing only the
                // bytes actually read.
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.flush();
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }
}
