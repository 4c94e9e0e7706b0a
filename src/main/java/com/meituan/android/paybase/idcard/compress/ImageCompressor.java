/*
 * Shrinks one image file to a JPEG near a byte limit, reporting through a CompressCallback on the
 * calling thread. compress returns the source path if the file is already under the limit, then
 * reuses an existing output file. Otherwise it decodes a downsampled bitmap using
 * computeInSampleSize and re-encodes it at falling JPEG quality until it fits or quality reaches
 * 50. Decode and write failures are reported to PayStatistics and passed to onError.
 */
package com.meituan.android.paybase.idcard.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.meituan.android.paybase.utils.PayStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String inputPath;
    private long maxSize;
    private String outputPath;

    public ImageCompressor(String inputPath, String outputPath, long maxSize) {
        if (PatchProxy.isSupport(new Object[]{inputPath, outputPath, new Long(maxSize)}, this, changeQuickRedirect, false, "d63be4b47a7c82cd0b62f6d41da88dd7", 4611686018427387904L, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{inputPath, outputPath, new Long(maxSize)}, this, changeQuickRedirect, false, "d63be4b47a7c82cd0b62f6d41da88dd7", new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        // Limits under 10240 bytes are raised to 10240; e.g. 500 becomes 10240 while 512000 stays
        // 512000.
        if (maxSize < 10240) {
            this.maxSize = 10240;
        } else {
            this.maxSize = maxSize;
        }
        this.outputPath = outputPath;
        this.inputPath = inputPath;
    }

    // Picks the sample size from the longer side and the aspect ratio of the image
    private int computeInSampleSize(BitmapFactory.Options options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, changeQuickRedirect, false, "c25255ced5f6b202d63c348e090cac5f", 4611686018427387904L, new Class[]{BitmapFactory.Options.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{options}, this, changeQuickRedirect, false, "c25255ced5f6b202d63c348e090cac5f", new Class[]{BitmapFactory.Options.class}, Integer.TYPE)).intValue();
        }
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        // Odd dimensions are rounded up to even, e.g. 1081 becomes 1082.
        if ((srcHeight & 1) == 1) {
            srcHeight++;
        }
        if ((srcWidth & 1) == 1) {
            srcWidth++;
        }
        // After the swap srcHeight is the shorter side and srcWidth the longer, so scale lies in
        // (0, 1] and the result ignores orientation.
        if (srcHeight > srcWidth) {
            int x = srcHeight;
            srcHeight = srcWidth;
            srcWidth = x;
        }
        double scale = ((double) srcHeight) / ((double) srcWidth);
        int inSampleSize = 1;
        // Near-square images with a long side under 1664 px keep factor 1; e.g. 3000x4000 gives
        // scale 0.75 and long side 4000, hence 2.
        if (scale <= 1.0d && scale > 0.5625d) {
            if (srcWidth >= 1664) {
                if (srcWidth < 4990) {
                    inSampleSize = 2;
                } else if (srcWidth < 10240) {
                    inSampleSize = 4;
                } else if (srcWidth / 1280 != 0) {
                    inSampleSize = srcWidth / 1280;
                }
            }
        } else if (scale <= 0.5625d && scale > 0.5d) {
            if (srcWidth / 1280 != 0) {
                inSampleSize = srcWidth / 1280;
            }
        } else {
            // Long side times scale equals the short side, so this is ceil(short / 1280); e.g.
            // 1000x3000 gives ceil(3000 / 3840) = 1, and 3000x9000 gives ceil(9000 / 3840) = 3.
            inSampleSize = (int) Math.ceil(srcWidth / (1280.0d / scale));
        }
        Log.d("aaa", "computeSize:" + inSampleSize);
        return inSampleSize;
    }

    public void compress(CompressCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "2574b3fa8a389b4cee61d2df01f70d3c", 4611686018427387904L, new Class[]{CompressCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "2574b3fa8a389b4cee61d2df01f70d3c", new Class[]{CompressCallback.class}, Void.TYPE);
            return;
        }
        if (callback != null) {
            // onStart fires before any file access, so it is called even when the input later
            // proves unreadable.
            callback.onStart(this.inputPath);
        }
        File file = new File(this.inputPath);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // Already small enough: the original file is the result
            if (inputStream.available() < this.maxSize) {
                if (callback != null) {
                    callback.onSuccess(this.inputPath, this.inputPath);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PayStatistics.reportException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    PayStatistics.reportException(e);
                }
            }
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File outFile = new File(this.outputPath);
            // Compression runs only when no regular file sits at outputPath; an existing one is
            // returned as is, and the manager's name already encodes the source's path, time and
            // size.
            if (!outFile.isFile() || !outFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the dimensions, so the factor is chosen without
                // loading pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.inputPath, options);
                options.inSampleSize = computeInSampleSize(options);
                options.inJustDecodeBounds = false;
                Bitmap result = BitmapFactory.decodeFile(this.inputPath, options);
                byteArrayOutputStream = new ByteArrayOutputStream();
                int quality = 90;
                // Tries quality 90, 80, 70, 60 and 50, stopping at the first encoding within
                // maxSize; if 50 is still too large its bytes are kept, so the output can exceed
                // the limit.
                while (true) {
                    // Clearing the buffer makes the size check measure only the current attempt.
                    byteArrayOutputStream.reset();
                    result.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                    Log.d("aaa", quality + "压缩等级(KB):" + (byteArrayOutputStream.toByteArray().length / 1024));
                    if (byteArrayOutputStream.toByteArray().length <= this.maxSize) {
                        break;
                    } else if (quality <= 50) {
                        break;
                    } else {
                        quality -= 10;
                    }
                }
                // The bitmap can be freed before writing because the encoded bytes are already in
                // the buffer.
                result.recycle();
                fileOutputStream = new FileOutputStream(this.outputPath);
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.flush();
                if (callback != null) {
                    callback.onSuccess(this.inputPath, this.outputPath);
                }
            } else if (callback != null) {
                callback.onSuccess(this.inputPath, this.outputPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PayStatistics.reportException(e);
            if (callback != null) {
                callback.onError(this.inputPath, e);
            }
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip the
            // other.
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    PayStatistics.reportException(e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    PayStatistics.reportException(e);
                }
            }
        }
    }
}
