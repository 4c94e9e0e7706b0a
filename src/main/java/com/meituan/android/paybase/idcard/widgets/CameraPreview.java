/*
 * Shows a live camera preview on a SurfaceView and passes its frames to PreviewFrameCallback for
 * colour analysis. The constructor registers the view as its own SurfaceHolder callback and as its
 * own click listener. surfaceChanged restarts the preview with one NV21 callback buffer and a new
 * PreviewFrameCallback, and surfaceDestroyed detaches them. A tap goes through requestAutoFocus,
 * and its result returns through onAutoFocus to the PreviewListener. Most methods first ask
 * PatchProxy.isSupport and, when it returns true, run PatchProxy.accessDispatch in place of their
 * own body; the static helpers give outside code and method references access to private members.
 */
package com.meituan.android.paybase.idcard.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressLint("ViewConstructor")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; it is public and
     * static and is not assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplied by the constructor and used by all preview, focus and frame code; this class never
     * calls open or release on it.
     */
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * May be null; onAutoFocus and PreviewFrameCallback both check for null before calling it.
     */
    private PreviewListener listener;
    /**
     * Set only after a successful startPreview in surfaceChanged, cleared when surfaceChanged
     * stops the preview and in surfaceDestroyed.
     * Taps focus only while it is true. surfaceCreated also starts the preview but leaves this
     * flag untouched.
     */
    private boolean previewing;
    /**
     * Sets the length of the callback buffer in surfaceChanged, while decodePreviewFrame reads the
     * frame size from the camera's current parameters instead.
     */
    private Camera.Size previewSize;
    /**
     * A value of 0 in either previewWidth or previewHeight means no size was set, and onMeasure
     * then takes the parent's size as is.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;

    /**
     * Receives the HSL values of the dominant swatch of each analysed frame, and the outcome of
     * each auto-focus attempt.
     */
    public interface PreviewListener {
        void onFaceData(float[] fArr);

        void onFocusChanged(boolean focused);
    }

    /**
     * Installed as the click listener in the constructor; a tap only asks for focus, and
     * requestAutoFocus decides whether focusing is possible right now.
     */
    private void onPreviewClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ef67659198e4b9f9f6274c9c9e62c12d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ef67659198e4b9f9f6274c9c9e62c12d", new Class[]{View.class}, Void.TYPE);
        } else {
            requestAutoFocus();
        }
    }

    /**
     * Static entry point to the private click handler.
     */
    public static void dispatchPreviewClick(CameraPreview cameraPreview, View view) {
        cameraPreview.onPreviewClick(view);
    }

    public static void dispatchAutoFocus(CameraPreview cameraPreview, boolean success, Camera camera) {
        cameraPreview.onAutoFocus(success, camera);
    }

    /**
     * Completion callback handed to camera.autoFocus. The listener hears every result, success or
     * failure; only on success is cancelAutoFocus called, which ends any focus run still in
     * progress before the next tap.
     */
    private void onAutoFocus(boolean success, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect, false, "398859c806623c8843bfaffee270e59e", 4611686018427387904L, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect, false, "398859c806623c8843bfaffee270e59e", new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE);
            return;
        }
        Log.d("ccc", "onAutoFocus:" + success);
        if (this.listener != null) {
            this.listener.onFocusChanged(success);
        }
        if (success) {
            this.camera.cancelAutoFocus();
        }
    }

    /**
     * True only when "auto" is among the supported focus modes; requestAutoFocus skips focusing
     * otherwise.
     */
    private boolean supportsAutoFocus(Camera.Parameters parameters) {
        if (PatchProxy.isSupport(new Object[]{parameters}, this, changeQuickRedirect, false, "3dd90e41d74dc1a0e5621559564ca975", 4611686018427387904L, new Class[]{Camera.Parameters.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{parameters}, this, changeQuickRedirect, false, "3dd90e41d74dc1a0e5621559564ca975", new Class[]{Camera.Parameters.class}, Boolean.TYPE)).booleanValue();
        }
        return parameters.getSupportedFocusModes().contains("auto");
    }

    /**
     * Stores the camera, size and listener, and registers for surface callbacks before any surface
     * exists, so surfaceCreated and surfaceChanged find these fields set.
     * SURFACE_TYPE_PUSH_BUFFERS is the legacy holder type that camera previews needed on old
     * platform levels; newer levels ignore it.
     */
    public CameraPreview(Context context, Camera camera, Camera.Size previewSize, PreviewListener listener) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, camera, previewSize, listener}, this, changeQuickRedirect, false, "15799c01a0b4c9a8bc024ec511237edf", 4611686018427387904L, new Class[]{Context.class, Camera.class, Camera.Size.class, PreviewListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, camera, previewSize, listener}, this, changeQuickRedirect, false, "15799c01a0b4c9a8bc024ec511237edf", new Class[]{Context.class, Camera.class, Camera.Size.class, PreviewListener.class}, Void.TYPE);
            return;
        }
        this.listener = listener;
        this.previewSize = previewSize;
        this.camera = camera;
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setOnClickListener(this::onPreviewClick);
    }

    /**
     * Reads the parameters first, so if getParameters throws the error is only reported and the
     * tap is dropped. Focus is requested only while previewing is set and auto mode is supported;
     * the outcome then arrives in onAutoFocus.
     */
    private void requestAutoFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3eb8e4fa738738b5caff1af6d8a84444", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3eb8e4fa738738b5caff1af6d8a84444", new Class[0], Void.TYPE);
            return;
        }
        Camera.Parameters parameters;
        try {
            parameters = this.camera.getParameters();
        } catch (Exception e) {
            PayStatistics.reportException(e);
            return;
        }
        if (this.previewing && supportsAutoFocus(parameters)) {
            try {
                this.camera.autoFocus(this::onAutoFocus);
            } catch (Exception e) {
                e.printStackTrace();
                PayStatistics.reportException(e);
            }
        }
    }

    /**
     * Stores the frame size that onMeasure uses to fix the aspect ratio. Negative values are
     * rejected, and 0 in either dimension turns the ratio off; requestLayout applies the new size
     * on the next measure pass.
     */
    public void setPreviewSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "cf32208f92fa94360c571a4d1855ddeb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "cf32208f92fa94360c571a4d1855ddeb", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        this.previewWidth = width;
        this.previewHeight = height;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "bd7fd6b75de9483adda62770803b0c64", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "bd7fd6b75de9483adda62770803b0c64", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the sizes of the specs are used, whatever their mode, so both branches take the
        // full offered width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: an offered width of 1080 with a 640x480 preview gives a height of 480 * 1080 /
        // 640 = 810. Multiplying before dividing keeps the integer rounding loss below one pixel.
        if (this.previewWidth == 0 || this.previewHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            // keep the preview's aspect ratio at the full measured width
            setMeasuredDimension(width, (this.previewHeight * width) / this.previewWidth);
        }
    }

    public boolean isPreviewing() {
        return this.previewing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Apart from the dispatch check this is the plain SurfaceView handling, which is what
        // delivers the click registered in the constructor.
        return PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "9b8c274cb1fc491c90bbb3a73b417227", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "9b8c274cb1fc491c90bbb3a73b417227", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue() : super.onTouchEvent(event);
    }

    /**
     * Restarts the preview on every surface change and does nothing while the holder has no
     * surface.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "fe08cd8de392ec1bb9d6cefb5b01e3ec", 4611686018427387904L, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "fe08cd8de392ec1bb9d6cefb5b01e3ec", new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.holder.getSurface() != null) {
            // Clearing the flag and detaching the frame callback before stopPreview keeps taps
            // from focusing and frames from being handled while the camera is reconfigured.
            this.previewing = false;
            try {
                this.camera.setPreviewCallbackWithBuffer(null);
                this.camera.stopPreview();
            } catch (Exception e) {
                // Stop errors are only printed, so the restart below still runs.
                e.printStackTrace();
            }
            try {
                // A new callback is created on every change, so its one-second throttle and
                // lastValue start over.
                this.camera.setPreviewCallbackWithBuffer(new PreviewFrameCallback(this));
                this.camera.setPreviewDisplay(this.holder);
                // Allocates one buffer of width * height * bits-per-pixel / 8 bytes for NV21,
                // the format decodePreviewFrame reads. At 12 bits per pixel, 640x480 needs
                // 640 * 480 * 12 / 8 = 460800 bytes. With a single buffer, each frame must be
                // handed back through addCallbackBuffer before the next one can arrive.
                this.camera.addCallbackBuffer(new byte[(((this.previewSize.width * this.previewSize.height) * ImageFormat.getBitsPerPixel(ImageFormat.NV21)) / 8)]);
                this.camera.startPreview();
                // previewing becomes true only after startPreview returns. If any earlier step
                // throws, the flag stays false.
                this.previewing = true;
                // Resets any focus run left over from before the restart; a tap starts a new one
                // through requestAutoFocus.
                this.camera.cancelAutoFocus();
            } catch (Exception e) {
                e.printStackTrace();
                PayStatistics.reportException(e);
            }
        }
    }

    /**
     * Any failure here is only logged; surfaceChanged, which the holder calls after a surface is
     * created, runs the full setup again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "8450f6de50ef6135188fd4e7ad73d051", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "8450f6de50ef6135188fd4e7ad73d051", new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        try {
            this.camera.setPreviewDisplay(holder);
            this.camera.startPreview();
        } catch (Throwable t) {
            Log.d("SF-CameraPreview", "Error setting camera preview: " + t.getMessage());
        }
    }

    /**
     * Clearing the flag first stops taps from focusing. Removing this view from the holder means
     * later surface events on this holder no longer reach it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "ff5ffb8c6dcabe5c4bfa94436f5d4a79", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "ff5ffb8c6dcabe5c4bfa94436f5d4a79", new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        this.previewing = false;
        this.camera.setPreviewCallback(null);
        this.holder.removeCallback(this);
    }

    /**
     * Turns one NV21 frame into a bitmap at half the width and height of the camera's current
     * preview size, so a 640x480 frame becomes 320x240. Returns null when JPEG compression fails
     * or an Exception is thrown.
     */
    private Bitmap decodePreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, "ba3df839f93b4c42d9503a4edc686e97", 4611686018427387904L, new Class[]{byte[].class, Camera.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, false, "ba3df839f93b4c42d9503a4edc686e97", new Class[]{byte[].class, Camera.class}, Bitmap.class);
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        int width = size.width;
        int height = size.height;
        ByteArrayOutputStream baos = null;
        Bitmap rawBitmap = null;
        try {
            // NV21 preview frame -> JPEG -> half-size RGB_565 bitmap
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            // The initial capacity is the raw frame length.
            baos = new ByteArrayOutputStream(data.length);
            // Compresses the whole frame rectangle at quality 60 of 100.
            if (image.compressToJpeg(new Rect(0, 0, width, height), 60, baos)) {
                byte[] rawImage = baos.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
                // memory the Palette pass works on.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 2;
                rawBitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
                rawBitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight());
            }
            // The stream is closed on every path: here after the try body, below after an
            // Exception, and before any other Throwable is rethrown.
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    PayStatistics.reportException(e);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            PayStatistics.reportException(ex);
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    PayStatistics.reportException(e);
                }
            }
        } catch (Throwable th) {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    PayStatistics.reportException(e);
                }
            }
            throw th;
        }
        return rawBitmap;
    }

    /**
     * Static access for PreviewFrameCallback to the private decoder.
     */
    public static Bitmap decodeFrame(CameraPreview cameraPreview, byte[] data, Camera camera) {
        return cameraPreview.decodePreviewFrame(data, camera);
    }

    /**
     * Lets PreviewFrameCallback reach the private camera so it can return frame buffers.
     */
    public static Camera getCamera(CameraPreview cameraPreview) {
        return cameraPreview.camera;
    }

    /**
     * Lets PreviewFrameCallback reach the private listener, which may be null.
     */
    public static PreviewListener getListener(CameraPreview cameraPreview) {
        return cameraPreview.listener;
    }
}
