/*
 * Listener with three hooks; only onBitmap carries data, the loaded bitmap.
 */
package com.dianping.imagemanager.core;

import android.graphics.Bitmap;

/**
 * 回调接口
 */
public interface BitmapCallback {
    void onStart();

    void onBitmap(Bitmap bitmap);

    void onEnd();

}
