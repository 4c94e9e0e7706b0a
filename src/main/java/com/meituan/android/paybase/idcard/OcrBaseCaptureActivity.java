package com.meituan.android.paybase.idcard;

import android.graphics.Bitmap;

/**
 * Capture screen that keeps the whole picture, turned upright, and reports the saved path and the
 * capture state (1 while taking, 0 when done) to the subclass.
 */
public abstract class OcrBaseCaptureActivity extends BaseOcrCaptureActivity {

    public abstract void onImageCaptured(String imagePath);

    public abstract void onFlashToggled(boolean isFlashOn);

    public abstract void onStateChanged(int newState);

    @Override
    public Bitmap decodePicture(byte[] data) {
        int rotation = (orientation + getCameraOrientation(cameraId)) % 360;
        return cropBitmap(data, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, cameraId == 1, rotation);
    }

    @Override
    public void onPictureSaved(String path) {
        onImageCaptured(path);
    }

    @Override
    public void onCaptureStateChanged(boolean capturing) {
        onStateChanged(capturing ? 1 : 0);
    }
}
