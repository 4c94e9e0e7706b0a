package com.dianping.imagemanager.loader;

import android.content.Context;

import java.io.File;
import java.util.UUID;

/**
 * The disk cache of downloaded images: one file per url, named by the url's MD5-based UUID.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private File cacheDir;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        cacheDir = new File(context.getCacheDir(), "imagemanager");
        cacheDir.mkdirs();
    }

    public File getCacheFile(String url) {
        return new File(cacheDir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
    }
}
