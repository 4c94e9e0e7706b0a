/*
 * Bridges the camera's picture callback to BaseOcrCaptureActivity. create builds a callback bound
 * to one host, and onPictureTaken hands the captured bytes and the camera to the host's static
 * onPictureCaptured. Each entry point first asks PatchProxy whether a patch is registered for it,
 * and if so runs that patch instead of the local body.
 */
package com.meituan.android.paybase.idcard;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CameraPictureCallback implements Camera.PictureCallback {
    /**
     * Starts null and is read by PatchProxy on every call to decide whether to redirect the
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host that receives every captured picture; fixed at construction.
     */
    private final BaseOcrCaptureActivity cameraHelper;

    public CameraPictureCallback(BaseOcrCaptureActivity cameraHelper) {
        this.cameraHelper = cameraHelper;
    }

    /**
     * Static factory; with no patch active it simply wraps host in a new callback.
     */
    public static Camera.PictureCallback create(BaseOcrCaptureActivity host) {
        return PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{BaseOcrCaptureActivity.class}, Camera.PictureCallback.class) ? (Camera.PictureCallback) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, "", new Class[]{BaseOcrCaptureActivity.class}, Camera.PictureCallback.class) : new CameraPictureCallback(host);
    }

    @Override // android.hardware.Camera.PictureCallback
    public void onPictureTaken(byte[] bArr, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{bArr, camera}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{byte[].class, Camera.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bArr, camera}, this, changeQuickRedirect, false, "", new Class[]{byte[].class, Camera.class}, Void.TYPE);
        } else {
            // Passes the host explicitly to a static accessor, so the capture handling stays in
            // the activity and this class holds no logic of its own.
            BaseOcrCaptureActivity.onPictureCaptured(this.cameraHelper, bArr, camera);
        }
    }
}
