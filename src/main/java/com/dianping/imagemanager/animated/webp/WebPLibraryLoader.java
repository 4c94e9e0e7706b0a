package com.dianping.imagemanager.animated.webp;

/**
 * Loads the WebP library behind WebPImage and WebPFrame before their first call. Stand-in: their
 * frames are decoded by Android's BitmapFactory, so there is no native library to load.
 */
public class WebPLibraryLoader {

    public static void load() {
    }
}
