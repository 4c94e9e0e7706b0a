/*
 * Queues image compression jobs on a shared background pool and decides where each compressed
 * result is stored. getInstance lazily builds one shared instance holding a three-thread pool. On
 * every call it also points that instance at a compress subfolder of the app cache directory, with
 * a 500 KB limit. compressImage builds an output name from the source file's path, modification
 * time and size, then runs an ImageCompressor on the pool, so callbacks arrive on a pool thread.
 * In each method, when PatchProxy.isSupport returns true the call goes to
 * PatchProxy.accessDispatch and the body below is skipped.
 */
package com.meituan.android.paybase.idcard.compress;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageCompressManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance; the static block leaves it null and only getInstance assigns it, and
     * nothing here clears it once set.
     */
    private static ImageCompressManager ins;
    /**
     * Set by configure and read by each job only when it runs, so a later configure also changes
     * where already-queued jobs write.
     */
    private String cacheDir;
    private ExecutorService executor;
    private long maxCacheSize;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6f3a51d3bcc0c67a951b64689d778fbf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6f3a51d3bcc0c67a951b64689d778fbf", new Class[0], Void.TYPE);
        } else {
            ins = null;
        }
    }

    public ImageCompressManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e6ffeac334d4fbb007cb0d8f304cf89a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e6ffeac334d4fbb007cb0d8f304cf89a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // At most three compressions run at once and further jobs wait in the pool's queue; the
        // Context is not kept.
        this.executor = Executors.newFixedThreadPool(3);
    }

    public static ImageCompressManager getInstance(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, true, "c5b0d3736dbffac0e0594d02795e3eb4", 4611686018427387904L, new Class[]{Context.class}, ImageCompressManager.class)) {
            return (ImageCompressManager) PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, true, "c5b0d3736dbffac0e0594d02795e3eb4", new Class[]{Context.class}, ImageCompressManager.class);
        }
        // Double-checked so only the first caller constructs the instance; a later caller's
        // Context is used only for the cache directory below.
        if (ins == null) {
            synchronized (ImageCompressManager.class) {
                if (ins == null) {
                    ins = new ImageCompressManager(ctx);
                }
            }
        }
        // Runs on every call, not just the first: the directory is recreated if it was deleted,
        // and configure overwrites the path and limit each time.
        File appCacheDir = ctx.getCacheDir();
        String compressD = "meituan_idcard_ocr/compress";
        File cacheFileDir = new File(appCacheDir, compressD);
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdirs();
        }
        // The limit 500 * 1024 = 512000 bytes is above ImageCompressor's 10240-byte floor, so it
        // is used unchanged.
        ins.configure(cacheFileDir.toString(), 500 * 1024);
        return ins;
    }

    private String md5(String input) {
        if (PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, "46c7082f103038b20a77ded81d511077", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, "46c7082f103038b20a77ded81d511077", new Class[]{String.class}, String.class);
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            // Signum 1 keeps the number non-negative; toString(16) drops leading zeros, so the
            // name can be shorter than 32 hex digits but is stable for a given key.
            return new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            PayStatistics.reportException(e);
            // On failure the raw key itself becomes the file name.
            return input;
        }
    }

    public void configure(String cacheDir, long maxCacheSize) {
        if (PatchProxy.isSupport(new Object[]{cacheDir, new Long(maxCacheSize)}, this, changeQuickRedirect, false, "7cd6db062e8eb3fd746f03911afd756c", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cacheDir, new Long(maxCacheSize)}, this, changeQuickRedirect, false, "7cd6db062e8eb3fd746f03911afd756c", new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
    }

    public void compressImage(String imagePath, final CompressCallback callback) {
        if (PatchProxy.isSupport(new Object[]{imagePath, callback}, this, changeQuickRedirect, false, "0eaa644169989477eeee7a4d8bce29a2", 4611686018427387904L, new Class[]{String.class, CompressCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imagePath, callback}, this, changeQuickRedirect, false, "0eaa644169989477eeee7a4d8bce29a2", new Class[]{String.class, CompressCallback.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(this.cacheDir) && !TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                // Example: /sdcard/a.jpg last modified at 1000 with 2048 bytes gives the key
                // /sdcard/a.jpg_1000_2048.
                final String cacheKey = file.getAbsolutePath() + "_" + file.lastModified() + "_" + file.length();
                final String sourcePath = imagePath;
                this.executor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1977db17fd7b781b424a91011192284e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1977db17fd7b781b424a91011192284e", new Class[0], Void.TYPE);
                            return;
                        }
                        // The output name depends on the full path, modification time and size, so
                        // different or re-captured images get separate outputs. cacheDir and
                        // maxCacheSize are read when the job runs, not when it is queued.
                        new ImageCompressor(sourcePath, ImageCompressManager.this.cacheDir + "/" + ImageCompressManager.this.md5(cacheKey) + ".jpg", ImageCompressManager.this.maxCacheSize).compress(callback);
                    }
                });
            }
        }
    }
}
