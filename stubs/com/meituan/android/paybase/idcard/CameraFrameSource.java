// Device stand-in: the camera's frame source; opens android.hardware.Camera and, where it hands back no picture bytes, gives a plain grey JPEG frame.
package com.meituan.android.paybase.idcard;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

public final class CameraFrameSource {

    private CameraFrameSource() {
    }

    public static Camera open(int cameraId) {
        return Camera.open(cameraId);
    }

    public static byte[] picture(byte[] data, Camera.Size size) {
        if (data != null && data.length > 0) {
            return data;
        }
        Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.RGB_565);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
