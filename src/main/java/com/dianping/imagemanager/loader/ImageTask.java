package com.dianping.imagemanager.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.dianping.imagemanager.animated.AnimatedImageDecoder;
import com.dianping.imagemanager.animated.webp.WebPAnimatedDecoder;
import com.dianping.imagemanager.core.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * An executor of image loads: runs its tasks on its own pool and hands each result to the
 * waiting item's listener on the main thread.
 */
public abstract class ImageTask {
    public static final int MSG_SUCCESS = 3;
    public static final int MSG_FAILURE = 4;

    private final ThreadPoolExecutor pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageTask(int corePoolSize, int maxPoolSize) {
        pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public abstract boolean canHandle(ImageRequest imageRequest);

    public abstract ImageResult load(ImageRequest imageRequest);

    public abstract void cancel(TaskParams taskParams);

    public abstract void submit(TaskParams taskParams);

    public void execute(Runnable task) {
        pool.execute(task);
    }

    /**
     * what is MSG_SUCCESS or MSG_FAILURE; an item without a listener is dropped.
     */
    public void sendResult(final int what, final TaskItem item) {
        if (item.listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (what == MSG_SUCCESS) {
                    item.listener.onSuccess(item.request, item.result);
                } else {
                    item.listener.onFailure(item.request, item.result);
                }
            }
        });
    }

    /**
     * Decodes path, sampled down to about reqWidth x reqHeight (0 keeps the full size), and turns
     * it upright by its EXIF orientation when supportReview is set. The result carries url.
     */
    protected ImageResult decodeBitmap(String path, boolean supportReview, String url, int reqWidth, int reqHeight, boolean isFileApply) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        if (bmp == null) {
            Logger.warnText("loader", "cannot decode " + path);
            return new ImageResult(10002).setPath(url);
        }
        int degree = supportReview ? readRotation(path) : 0;
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree, (float) bmp.getWidth() / 2, (float) bmp.getHeight() / 2);
            Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
            if (rotated != bmp) {
                bmp.recycle();
            }
            bmp = rotated;
        }
        return new ImageResult(true, 0).setBitmap(bmp).setPath(url);
    }

    /**
     * The clockwise rotation in degrees that the file's EXIF orientation asks for.
     */
    protected int readRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A decoder fed with the file's bytes, or null when they cannot be decoded.
     */
    protected AnimatedImageDecoder decodeAnimation(String path) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
        WebPAnimatedDecoder decoder = new WebPAnimatedDecoder();
        return decoder.feedData(bytes) == 0 ? decoder : null;
    }
}
