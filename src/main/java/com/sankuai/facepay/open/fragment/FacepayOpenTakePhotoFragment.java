/*
 * Runs the face photo screen's camera. onResume opens the first front-facing camera and puts a
 * CameraPreview into the preview frame, and onPause releases it. A tap calls takePicture, and the
 * capturing flag keeps overlapping shots out. The JPEG callback decodes the bytes, crops the
 * largest centred square, saves it through ImageUtils, and passes the file's path to the host
 * FacepayOpenDetectActivity. A failed decode restarts the preview so the user can tap again.
 */
package com.sankuai.facepay.open.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.DialogToast;
import com.sankuai.facepay.fragment.base.FacepayBaseFragment;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.activity.FacepayOpenDetectActivity;
import com.sankuai.facepay.open.ui.CameraPreview;
import com.sankuai.facepay.open.utils.ImageUtils;

/**
 * Takes the face photo: the front camera's preview, and a button that takes the picture, crops
 * it square around the middle, stores it and hands its path back through the detect page.
 */
public class FacepayOpenTakePhotoFragment extends FacepayBaseFragment {

    private Camera camera;
    private TextView tips;
    /**
     * True from a tap until its picture fails and the preview restarts. After a successful shot it
     * stays true, so taps are ignored until the next onResume resets it.
     */
    private boolean capturing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.facepayopen__take_photo_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        tips = (TextView) view.findViewById(R.id.facepay_take_photo_tips);
        tips.setText(R.string.conch_face_pay_scan_tips_text_1);
        view.findViewById(R.id.facepay_take_photo_button).setOnClickListener(v -> takePicture());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened here and released in onPause, so another app can use it while this
        // screen is in the background.
        camera = openFrontCamera();
        capturing = false;
        FrameLayout previewLayout = (FrameLayout) getView().findViewById(R.id.facepay_take_photo_preview);
        // Removes any preview left from an earlier resume, which held a camera that has since been
        // released.
        previewLayout.removeAllViews();
        if (camera != null) {
            previewLayout.addView(new CameraPreview(getActivity(), camera));
        } else {
            // With no camera, the tip changes instead and takePicture shows the same message on a
            // tap.
            tips.setText(R.string.face_pay_not_has_camera_permission_tips);
        }
    }

    @Override
    public void onPause() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private static Camera openFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first front-facing camera in index order. It returns null when there is
        // none, or when Camera.open throws because the camera cannot be connected.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    return Camera.open(i);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private void takePicture() {
        // Ignores taps while a shot is still in progress, so one preview never sees two
        // takePicture calls.
        if (capturing) {
            return;
        }
        if (camera == null) {
            DialogToast.show(getActivity(), getString(R.string.face_pay_not_has_camera_permission_tips));
            return;
        }
        tips.setText(R.string.conch_face_pay_scan_tips_text_2);
        capturing = true;
        try {
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            camera.takePicture(null, null, (data, cam) -> onPicture(data));
        } catch (RuntimeException e) {
            // The preview has not started yet (its surface is not ready); a later tap tries again.
            capturing = false;
            // Puts back the first tip, because the second one was shown before the shot was known
            // to fail.
            tips.setText(R.string.conch_face_pay_scan_tips_text_1);
        }
    }

    private void restartPreview() {
        if (camera != null) {
            // The platform stops the preview after takePicture, so it must be started again before
            // another shot.
            camera.startPreview();
        }
        capturing = false;
    }

    private void onPicture(byte[] data) {
        // A fragment already detached from its activity, or an empty callback, skips the save and
        // just restarts the preview.
        if (!isAdded() || data == null) {
            restartPreview();
            return;
        }
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
            restartPreview();
            return;
        }
        // Crops the largest square centred on the picture. For a 640x480 shot, size is 480 and the
        // crop runs from x 80 to 560 and from y 0 to 480.
        int size = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = ImageUtils.cropSquare(picture, (picture.getWidth() - size) / 2, (picture.getHeight() - size) / 2,
                (picture.getWidth() + size) / 2, (picture.getHeight() + size) / 2);
        String path = ImageUtils.saveToFile(getActivity(), square);
        // The host activity must be a FacepayOpenDetectActivity, or this cast throws. The path is
        // set before returnPhotoResult, which hands the result back.
        FacepayOpenDetectActivity activity = (FacepayOpenDetectActivity) getActivity();
        activity.setPhotoPath(path);
        activity.returnPhotoResult();
    }
}
