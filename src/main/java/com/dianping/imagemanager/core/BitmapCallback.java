package com.dianping.imagemanager.core;

import android.graphics.Bitmap;

/**
 * 回调接口
 */
public interface Callback2 {
    void onStart();

    void onBitmap(Bitmap bitmap);

    void onEnd();

}
