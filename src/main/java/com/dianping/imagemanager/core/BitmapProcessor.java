package com.dianping.imagemanager.core;

import android.graphics.Bitmap;

/**
 * 对图片进行处理
 * The bitmap processor.
 *
 */
public interface BitmapProcessor {

    /**
     * Process the bitmap.
     *
     * @param source Source bitmap.
     * @return Processed bitmap.
     */
    Bitmap process(Bitmap source);

    /**
     * 图片处理标记
     * @return String flag
     */
    String getKey();

}
