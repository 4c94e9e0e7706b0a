/*
 * Decodes a list of local image files off the main thread, scales each to requested limits, can
 * rotate it upright, and reports it as an ImageInfo. The ImageInfo url is either a parameterised
 * file URL or a base64 JPEG data URI. The caller builds the task with a callback and a response
 * object, then runs it with one ImageParams. doInBackground narrows the raw Object[] and hands it
 * to compressImages, which writes images or errorMsg into the shared result field. onPostExecute
 * passes that same object to deliverResult, which reports it through the callback on the main
 * thread.
 */
package com.sankuai.common.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.dianping.photo.ImageInfo;
import com.dianping.photo.ImageResponse;
import com.dianping.photo.params.ChooseParams;
import com.dianping.titans.js.JsHandlerCallback;
import com.dianping.titans.utils.ImageUrlUtils.ParamsBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.image.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Declared on the raw AsyncTask type, so the framework passes Object[] into doInBackground and
 * Object into onPostExecute, and the overrides below cast them.
 */
public class ImageCompressTask extends AsyncTask {
    /**
     * Passed to every PatchProxy.isSupport check in this class; when that check returns true,
     * PatchProxy.accessDispatch runs and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the finished response only through successCallback in deliverResult; failCallback
     * is never used here, so problems reach the caller only as errorMsg inside the response.
     */
    public JsHandlerCallback<ImageResponse> callback;
    /**
     * Supplied by the caller and changed in place: compressImages writes images or errorMsg into
     * it and returns this same object.
     */
    public ImageResponse result;

    /**
     * Input for one run; compressImages reads only the first instance it is given.
     */
    protected static class ImageParams {
        public List<File> files;
        public ChooseParams options;

        public ImageParams() {
        }
    }

    /**
     * Neither argument is checked here, but compressImages dereferences result and deliverResult
     * dereferences callback.
     */
    public ImageCompressTask(JsHandlerCallback<ImageResponse> jsHandlerCallback, ImageResponse imageResponse) {
        if (PatchProxy.isSupport(new Object[]{jsHandlerCallback, imageResponse}, this, changeQuickRedirect, false, "b6e9f765c876b83b4ceae89dbc2992c6", 4611686018427387904L, new Class[]{JsHandlerCallback.class, ImageResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsHandlerCallback, imageResponse}, this, changeQuickRedirect, false, "b6e9f765c876b83b4ceae89dbc2992c6", new Class[]{JsHandlerCallback.class, ImageResponse.class}, Void.TYPE);
            return;
        }
        this.callback = jsHandlerCallback;
        this.result = imageResponse;
    }

    /**
     * Maps the EXIF orientation tag of the file at imagePath to 90, 180 or 270 for the three plain
     * rotation values. It returns 0 when the file cannot be opened, when the tag is missing (the
     * -1 default), or when the tag holds any other value, such as a mirrored orientation.
     */
    private int readExifRotation(String imagePath) {
        int degrees = 0;
        if (PatchProxy.isSupport(new Object[]{imagePath}, this, changeQuickRedirect, false, "68889d82195676070f88a15594d25be5", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{imagePath}, this, changeQuickRedirect, false, "68889d82195676070f88a15594d25be5", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (IOException e) {
        }
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degrees = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degrees = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degrees = 270;
                        break;
                    default:
                        break;
                }
            }
        }
        return degrees;
    }

    /**
     * Builds one ImageInfo per usable file, in list order, and stores them as result.images. Null,
     * missing or non-regular files are skipped without notice, so the array can be shorter than
     * the input. With no params, result is returned unchanged; a null or empty file list sets
     * errorMsg instead and leaves images untouched.
     */
    public ImageResponse compressImages(ImageParams... imageParamsArr) {
        if (PatchProxy.isSupport(new Object[]{imageParamsArr}, this, changeQuickRedirect, false, "ac2c333988c20a95fea46357cb00f509", 4611686018427387904L, new Class[]{ImageParams[].class}, ImageResponse.class)) {
            return (ImageResponse) PatchProxy.accessDispatch(new Object[]{imageParamsArr}, this, changeQuickRedirect, false, "ac2c333988c20a95fea46357cb00f509", new Class[]{ImageParams[].class}, ImageResponse.class);
        }
        if (imageParamsArr != null && imageParamsArr.length >= 1) {
            ImageParams imageParams = imageParamsArr[0];
            if (imageParams.files == null || imageParams.files.size() <= 0) {
                this.result.errorMsg = "choose nothing.";
            } else {
                List arrayList = new ArrayList();
                for (File file : imageParams.files) {
                    if (file != null && file.exists() && file.isFile()) {
                        BitmapFactory.Options options;
                        int quality;
                        String absolutePath = file.getAbsolutePath();
                        // The first pass reads only the size. With inJustDecodeBounds set,
                        // decodeFile returns no bitmap and fills just outWidth and outHeight, so
                        // decodeFile stays null unless the options branch below replaces it.
                        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                        boundsOptions.inJustDecodeBounds = true;
                        Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath(), boundsOptions);
                        int width = boundsOptions.outWidth;
                        int height = boundsOptions.outHeight;
                        if (imageParams.options != null) {
                            // The larger of width and maxWidth, and of height and maxHeight,
                            // serves as the limit on each side; zero or less means that side has
                            // no limit.
                            int maxWidth = Math.max(imageParams.options.width, imageParams.options.maxWidth);
                            int maxHeight = Math.max(imageParams.options.height, imageParams.options.maxHeight);
                            if (maxHeight > 0 || maxWidth > 0) {
                                options = boundsOptions;
                                // scale down to fit the requested limits, keeping the aspect ratio
                                double min = Math.min(1.0d, Math.min(maxWidth <= 0 ? Double.MAX_VALUE : ((double) maxWidth) / width, maxHeight <= 0 ? Double.MAX_VALUE : ((double) maxHeight) / height));
                                // Example: a 4000x3000 image with maxWidth 1000 and no height
                                // limit gives min(1.0, 0.25, MAX_VALUE) = 0.25, so 1000x750. An
                                // image already inside the limits keeps factor 1.0 and is never
                                // enlarged.
                                width = (int) (((double) width) * min);
                                height = (int) (min * ((double) height));
                            } else {
                                options = boundsOptions;
                            }
                            // Decodes the pixels for the computed width and height; if this yields
                            // null, rotation is skipped and a base64 request later gets a data URI
                            // with no payload.
                            Bitmap scaledBitmap = ImageUtils.decodeScaledBitmap(width, height, boundsOptions, file);
                            // Quality outside 1 to 99 falls back to 100: 0 or 150 both become 100,
                            // while 80 stays 80.
                            if (imageParams.options.quality <= 0 || imageParams.options.quality >= 100) {
                                quality = 100;
                            } else {
                                quality = imageParams.options.quality;
                            }
                            // Rotation happens only when ImageUtils returns a matrix and the
                            // decode succeeded. An OutOfMemoryError while building the rotated
                            // copy keeps the unrotated bitmap.
                            if (imageParams.options.ensureUpright) {
                                Matrix matrix = ImageUtils.getOrientationMatrix(file);
                                if (!(matrix == null || scaledBitmap == null)) {
                                    try {
                                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, width, height, matrix, true);
                                    } catch (OutOfMemoryError e) {
                                    }
                                }
                            }
                            // From here decodeFile holds the scaled, and possibly rotated, bitmap
                            // that the base64 branch encodes.
                            decodeFile = scaledBitmap;
                        } else {
                            // Without options the image keeps its original size and quality 100.
                            // Because returnType cannot be "base64" here, it always takes the URL
                            // branch.
                            options = boundsOptions;
                            quality = 100;
                        }
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.width = width;
                        imageInfo.height = height;
                        // Any returnType other than exactly "base64", including absent options,
                        // yields a URL built on the file. Only dimensions that changed are added,
                        // so an unscaled image gets no maxWidth or maxHeight parameter.
                        if (imageParams.options == null || !TextUtils.equals("base64", imageParams.options.returnType)) {
                            ParamsBuilder builder = new ParamsBuilder(file);
                            if (height != options.outHeight) {
                                builder.addParam("maxHeight", String.valueOf(height));
                            }
                            if (width != options.outWidth) {
                                builder.addParam("maxWidth", String.valueOf(width));
                            }
                            if (quality > 0) {
                                builder.addParam("quality", String.valueOf(quality));
                            }
                            String url = builder.build();
                            // An empty URL drops this file from the output entirely, and its EXIF
                            // data is never read.
                            if (TextUtils.isEmpty(url)) {
                                continue;
                            } else {
                                imageInfo.url = url;
                            }
                        } else if (decodeFile == null) {
                            imageInfo.url = String.format("data:image/jpeg;base64,%s", new Object[]{""});
                            arrayList.add(imageInfo);
                            continue;
                        } else {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // Re-encodes as JPEG at the chosen quality whatever the source format
                            // was. Flag 0 is Base64.DEFAULT, which wraps the encoded text with
                            // line breaks.
                            decodeFile.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                            imageInfo.url = String.format("data:image/jpeg;base64,%s", new Object[]{Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0)});
                        }
                        // Orientation and location are read from the original file, not from the
                        // processed bitmap, so an image turned upright still reports its EXIF
                        // rotation.
                        imageInfo.orientation = readExifRotation(absolutePath);
                        float[] fArr = new float[2];
                        try {
                            ExifInterface exifInterface = new ExifInterface(absolutePath);
                            // getLatLong fills fArr as latitude then longitude. It returns false
                            // when the file has no GPS tags, which leaves both fields unset; read
                            // errors are ignored in the same way.
                            if (exifInterface.getLatLong(fArr)) {
                                imageInfo.latitude = String.valueOf(fArr[0]);
                                imageInfo.longitude = String.valueOf(fArr[1]);
                            }
                        } catch (IOException e) {
                        }
                        arrayList.add(imageInfo);
                    }
                }
                // Replaces any earlier images array on the shared result.
                this.result.images = (ImageInfo[]) arrayList.toArray(new ImageInfo[arrayList.size()]);
            }
        }
        return this.result;
    }

    /**
     * Runs on the main thread by way of onPostExecute. After the base onPostExecute it reports
     * through successCallback, also when errorMsg was set or images is empty.
     */
    public void deliverResult(ImageResponse imageResponse) {
        if (PatchProxy.isSupport(new Object[]{imageResponse}, this, changeQuickRedirect, false, "201260c786b6e4216f67cecaf16aee8c", 4611686018427387904L, new Class[]{ImageResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageResponse}, this, changeQuickRedirect, false, "201260c786b6e4216f67cecaf16aee8c", new Class[]{ImageResponse.class}, Void.TYPE);
            return;
        }
        super.onPostExecute(imageResponse);
        this.callback.successCallback(imageResponse);
    }

    /**
     * Arrays.copyOf into ImageParams[] throws ArrayStoreException if any argument passed to
     * execute is not an ImageParams.
     */
    @Override
    public Object doInBackground(Object[] objArr) {
        // execute() on the raw type hands over an Object[], not an ImageParams[].
        return compressImages(Arrays.copyOf(objArr, objArr.length, ImageParams[].class));
    }

    @Override
    public void onPostExecute(Object result) {
        // The cast holds because compressImages is the only producer of this value.
        deliverResult((ImageResponse) result);
    }
}
