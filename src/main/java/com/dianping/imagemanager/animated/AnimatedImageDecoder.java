/*
 * Contract for an animated image decoder that is fed raw bytes and then steps through frames,
 * returning them as bitmaps with sizes and counts.
 */
package com.dianping.imagemanager.animated;

import android.graphics.Bitmap;

public interface AnimatedImageDecoder {
    public  int feedData( byte[] data);

    public  Bitmap getCurrentBitmap();

    public  void recycle();

    public  void advance();

    public  int getWidth();

    public  int getHeight();
    
    public Bitmap getNextBitmap();

    public int getCurrentFrame();

    public  int getFrameCount();

    public int getLoopCount();

    public  void stop();

}
