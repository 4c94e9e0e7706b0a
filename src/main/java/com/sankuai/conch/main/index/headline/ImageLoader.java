/*
 * onLoadStart runs on the calling thread before a new worker thread starts. The worker fetches the
 * first URL and then the second, and posts to a main-looper Handler, which calls onFailed unless
 * both bitmaps arrived and onLoaded otherwise. The first image becomes the fallback for every
 * state other than the one LoadMode picks.
 */
package com.sankuai.conch.main.index.headline;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Builds a two-state icon from two image URLs (normal, then pressed or selected): the bitmaps are
 * fetched off the main thread and the drawable is handed back on it.
 */
public class ImageLoader {

    /** Which state the second image stands for. */
    public enum LoadMode {
        NORMAL_PRESSED, NORMAL_SELECTED
    }

    public interface BitmapFetcher {
        Bitmap fetch(String url);
    }

    public interface DrawableCallback {
        default void onLoadStart() {
        }

        void onLoaded(StateListDrawable drawable);

        default void onFailed() {
        }
    }

    public void load(final List<String> urls, final BitmapFetcher fetcher, final DrawableCallback callback, final LoadMode mode) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onLoadStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap normal = null;
                Bitmap other = null;
                try {
                    // A null list or fewer than two URLs skips fetching, so both bitmaps stay null
                    // and onFailed follows; URLs past the second are ignored.
                    if (urls != null && urls.size() >= 2) {
                        normal = fetcher.fetch(urls.get(0));
                        other = fetcher.fetch(urls.get(1));
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final Bitmap normalBitmap = normal;
                final Bitmap otherBitmap = other;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (normalBitmap == null || otherBitmap == null) {
                            callback.onFailed();
                            return;
                        }
                        StateListDrawable drawable = new StateListDrawable();
                        int state = mode == LoadMode.NORMAL_PRESSED ? android.R.attr.state_pressed : android.R.attr.state_selected;
                        // The specific state is added first because StateListDrawable uses the
                        // first matching entry, and the empty state set matches every state.
                        drawable.addState(new int[]{state}, new BitmapDrawable(null, otherBitmap));
                        drawable.addState(new int[0], new BitmapDrawable(null, normalBitmap));
                        callback.onLoaded(drawable);
                    }
                });
            }
        }).start();
    }
}
