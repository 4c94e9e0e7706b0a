package com.sankuai.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Places for a photo that the camera or the crop screen writes: a new file under Pictures, or a
 * new entry of the media store.
 */
public class ImageFileUtils {

    /** A new, not yet written JPEG file under the public Pictures folder; null without storage. */
    public static Uri createImageFileUri() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return Uri.fromFile(new File(dir, "conch_" + System.currentTimeMillis() + ".jpg"));
    }

    /** A new JPEG entry of the media store; null when the store refuses it. */
    public static Uri insertImageUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "conch_" + System.currentTimeMillis() + ".jpg");
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
