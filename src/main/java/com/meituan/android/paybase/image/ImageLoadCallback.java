package com.meituan.android.paybase.image;

import android.graphics.Bitmap;

/**
 * Receives an image that ImageLoader.into(callback) loaded.
 */
public interface ImageLoadCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure();
}
