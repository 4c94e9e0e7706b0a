/*
 * Receives camera preview frames, analyses at most one per second, and reports the dominant colour
 * of each analysed frame to the CameraPreview's listener. onPreviewFrame hands the buffer back to
 * the camera, decodes the frame through CameraPreview.decodeFrame, and starts an asynchronous
 * Palette pass whose result arrives in handleResult. lastFrameTime and lastValue are the only
 * state, and CameraPreview creates a new instance on each surface change.
 */
package com.meituan.android.paybase.idcard.widgets;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v7.graphics.Palette;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviewFrameCallback implements Camera.PreviewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lightness (HSL index 2, from 0 to 1) last recorded; it starts at 0 and changes only when a
     * new reading differs by 0.2 or more.
     */
    public float lastValue;
    public final CameraPreview cameraPreview;
    /**
     * Starting at 0 lets the very first frame pass the one-second check.
     */
    public long lastFrameTime = 0;

    public PreviewFrameCallback(CameraPreview cameraPreview) {
        this.cameraPreview = cameraPreview;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, "7ac955762bdd9421f920e1e825b7f858", 4611686018427387904L, new Class[]{byte[].class, Camera.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, false, "7ac955762bdd9421f920e1e825b7f858", new Class[]{byte[].class, Camera.class}, Void.TYPE);
            return;
        }
        // Frames arrive only in buffers queued with addCallbackBuffer, and CameraPreview queues a
        // single buffer, so it is handed back first to keep frames coming.
        CameraPreview.getCamera(this.cameraPreview).addCallbackBuffer(data);
        long curTime = System.currentTimeMillis();
        // analyse at most one frame per second
        if (curTime - this.lastFrameTime >= 1000) {
            // Example: frames at t, t+400 ms and t+1000 ms are handled, dropped and handled; the
            // time is taken only when a frame is accepted.
            this.lastFrameTime = curTime;
            Bitmap map = CameraPreview.decodeFrame(this.cameraPreview, data, camera);
            if (map != null) {
                // generate with a listener runs the Palette analysis off the calling thread and
                // delivers the result to handleResult when it is done.
                Palette.from(map).generate(this::handleResult);
            }
        }
    }

    private void handleResult(Palette result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "d5d9e3459ce7ce72b33002a1a14d2702", 4611686018427387904L, new Class[]{Palette.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "d5d9e3459ce7ce72b33002a1a14d2702", new Class[]{Palette.class}, Void.TYPE);
        } else if (result != null) {
            // The listener gets the swatch's HSL on every result, whether or not the lightness
            // check below updates lastValue. Example: with lastValue 0.5, a reading of 0.65 leaves
            // it at 0.5, while 0.75 replaces it.
            Palette.Swatch red = result.getDominantSwatch();
            if (red != null) {
                if (CameraPreview.getListener(this.cameraPreview) != null) {
                    CameraPreview.getListener(this.cameraPreview).onFaceData(red.getHsl());
                }
                // remember the lightness only when it moved by at least 0.2
                if (!(Math.abs(red.getHsl()[2] - this.lastValue) < 0.2d)) {
                    this.lastValue = red.getHsl()[2];
                }
            }
        }
    }

    /**
     * Static bridge to the private result handler.
     */
    public static void dispatchResult(PreviewFrameCallback callback, Palette result) {
        callback.handleResult(result);
    }
}
