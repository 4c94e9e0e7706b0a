/*
 * Runs a full-screen camera capture with its views built in code. onCreate opens the camera, adds
 * the preview, a hidden mask, image and tip, a back button and a bottom capture button, then
 * prepares an orientation listener. Tapping capture disables the button and takes a picture. The
 * callback reaches savePicture through onPictureCaptured; savePicture has the subclass decode the
 * frame, writes a JPEG into the OCR cache, re-enables capture, restarts the preview and passes the
 * path to onPictureSaved. The camera is held until onDestroy.
 */
package com.meituan.android.paybase.idcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.idcard.widgets.CameraPreview;
import com.meituan.android.paybase.idcard.widgets.RotateImageView;
import com.meituan.android.paybase.utils.PayStatistics;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Full-screen capture: shows the camera preview under a mask and a tip, takes a picture on the
 * capture button, lets the subclass decode and crop it, saves it to the OCR cache and hands the
 * path on.
 */
public abstract class BaseOcrCaptureActivity extends PayBaseActivity implements View.OnClickListener, CameraPreview.PreviewListener {
    /**
     * Stays null if opening throws; onClick and onDestroy both check it.
     */
    public Camera camera;
    /**
     * Read in onCreate to open and orient the camera, so a subclass must set it before calling
     * super.onCreate; otherwise it stays 0.
     */
    public int cameraId;
    /** The device rotation in degrees: 0, 90, 180 or 270. */
    public int orientation;
    /**
     * Filled in onCreate with the display's real size, which includes the system bars.
     */
    public Point screenSize = new Point();
    public RelativeLayout rootView;
    public CameraPreview preview;
    public RotateImageView maskView;
    public ImageView tipView;
    public ImageView imageView;
    public ImageView backButton;
    public TextView captureButton;
    private OrientationEventListener orientationListener;

    /**
     * Anything this throws is caught by savePicture, which then shows a failure toast and skips
     * onPictureSaved.
     */
    public abstract Bitmap decodePicture(byte[] data);

    public abstract void onPictureSaved(String path);

    /**
     * Called with true when a picture is requested and with false once saving ends, whether it
     * succeeded or failed.
     */
    public abstract void onCaptureStateChanged(boolean capturing);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window feature and fullscreen flag are set before any content view exists, as Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        rootView = new RelativeLayout(this);
        rootView.setBackgroundColor(Color.BLACK);
        maskView = new RotateImageView(this);
        maskView.setVisibility(View.GONE);
        tipView = new ImageView(this);
        tipView.setVisibility(View.GONE);
        imageView = new ImageView(this);
        imageView.setVisibility(View.GONE);
        backButton = new ImageView(this);
        backButton.setImageResource(R.drawable.paybase__ocr_base_icon_back);
        backButton.setOnClickListener(this);
        captureButton = new TextView(this);
        captureButton.setText(R.string.paybase__ocr_start_capture);
        captureButton.setTextColor(Color.WHITE);
        captureButton.setGravity(Gravity.CENTER);
        captureButton.setOnClickListener(this);
        try {
            // If opening fails, the rest of the screen is still built and a toast reports the
            // error; with camera null, capture taps then do nothing.
            camera = CameraFrameSource.open(cameraId);
            camera.setDisplayOrientation(getCameraOrientation(cameraId));
            preview = new CameraPreview(this, camera, camera.getParameters().getPreviewSize(), this);
            rootView.addView(preview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            PayStatistics.reportException(e);
            DialogToast.show(this, "相机打开失败");
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; these views are added after the preview so
        // they draw above it.
        rootView.addView(maskView, centered(-1, -1));
        rootView.addView(imageView, centered(-2, -2));
        rootView.addView(tipView, centered(-2, -2));
        rootView.addView(backButton, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams captureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        captureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(captureButton, captureParams);
        setContentView(rootView);
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Rounds to the nearest quarter turn: 44 gives 0, 46 gives 90, and 350 gives
                // 395/90*90 = 360, which becomes 0.
                int rotation = ((degrees + 45) / 90 * 90) % 360;
                // Only a change is forwarded, so each new rotation reaches onOrientationChanged
                // once.
                if (rotation != orientation) {
                    BaseOcrCaptureActivity.this.onOrientationChanged(rotation);
                }
            }
        };
    }

    private static RelativeLayout.LayoutParams centered(int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    /**
     * Overrides that skip super leave orientation stale.
     */
    public void onOrientationChanged(int rotation) {
        this.orientation = rotation;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == captureButton && camera != null) {
            // Stays disabled until savePicture finishes, so a second tap cannot start another
            // takePicture while one is pending.
            captureButton.setEnabled(false);
            onCaptureStateChanged(true);
            camera.takePicture(null, null, CameraPictureCallback.create(this));
        }
    }

    public static void onPictureCaptured(BaseOcrCaptureActivity activity, byte[] data, Camera camera) {
        activity.savePicture(data, camera);
    }

    private void savePicture(byte[] data, Camera camera) {
        String path = null;
        try {
            Bitmap bitmap = decodePicture(CameraFrameSource.picture(data, camera.getParameters().getPictureSize()));
            File dir = new File(getCacheDir(), CleanOcrCacheService.CACHE_DIR + "/capture");
            // A failed mkdirs is not checked here; the FileOutputStream then throws, and the catch
            // below handles it.
            dir.mkdirs();
            // The current time in milliseconds names the file.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // The stream is closed even when compress throws.
                out.close();
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            PayStatistics.reportException(e);
            DialogToast.show(this, "拍摄失败，请重试");
        }
        // Runs after success and after failure; startPreview is needed because the preview stops
        // after takePicture.
        captureButton.setEnabled(true);
        onCaptureStateChanged(false);
        camera.startPreview();
        // A null path means the save failed and a toast was already shown.
        if (path != null) {
            onPictureSaved(path);
        }
    }

    /** Degrees the preview must turn to stand upright on the current display. */
    public int getCameraOrientation(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        // getRotation gives 0 to 3 quarter turns, so degrees is 0, 90, 180 or 270.
        int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera mirrors, so the angles add up: sensor 270 on display 90 gives (360
            // - 0) % 360 = 0. On a back camera, sensor 90 on display 0 gives 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Decodes the JPEG, turns it by rotation degrees (mirrored for the front camera) and cuts the
     * rectangle at (left, top) of the given width and height, kept inside the picture.
     */
    public Bitmap cropBitmap(byte[] data, int left, int top, int width, int height, boolean mirror, int rotation) {
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        if (mirror) {
            // The mirror is applied before the rotation, so the flip runs along the picture's own
            // horizontal axis.
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(rotation);
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // The start point is clamped inside the turned bitmap and the size is shrunk to fit: width
        // 1000, left 900 and width 300 give x 900 and width 100.
        int x = Math.max(0, Math.min(left, turned.getWidth() - 1));
        int y = Math.max(0, Math.min(top, turned.getHeight() - 1));
        return Bitmap.createBitmap(turned, x, y, Math.min(width, turned.getWidth() - x), Math.min(height, turned.getHeight() - y));
    }

    @Override
    public void onFaceData(float[] hsl) {
    }

    @Override
    public void onFocusChanged(boolean focused) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is enabled only when the device can report orientation.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    public void onPause() {
        // Disabled while paused so sensor updates stop.
        orientationListener.disable();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The camera is kept through pause and resume and freed only here.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
