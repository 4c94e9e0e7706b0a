/*
 * Holds what both uploaders share: a report object for error messages and an image service built
 * on a fixed picture host. buildBean turns a local image id into a JPEG multipart part: it reads
 * the file's bounds, shrinks them to the optional maxWidth and maxHeight parameters carried by the
 * id, decodes the bitmap at that size and compresses it at the requested quality. buildResult then
 * wraps the uploaded URL with that size. Subclasses call buildBean before uploading and
 * buildResult after, and write failures into reporter.errorMsg.
 */
package com.sankuai.common.webview.venus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dianping.photo.UploadReport;
import com.dianping.photo.UploadedImage;
import com.dianping.titans.utils.LocalIdUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.http.RetrofitFactory;
import com.sankuai.meituan.android.knb.image.BridgeImageRetrofitService;
import com.sankuai.meituan.android.knb.image.ImageUtils;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

public abstract class VenusUploadBase implements VenusUploader {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BridgeImageRetrofitService imageService;
    protected UploadReport reporter;

    public VenusUploadBase(UploadReport reporter) {
        if (PatchProxy.isSupport(new Object[]{reporter}, this, changeQuickRedirect, false, "d696dbb84260e6fb12ab01538281327e", 4611686018427387904L, new Class[]{UploadReport.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{reporter}, this, changeQuickRedirect, false, "d696dbb84260e6fb12ab01538281327e", new Class[]{UploadReport.class}, Void.TYPE);
            return;
        }
        // The reporter object is shared with the caller, so an errorMsg written here or in a
        // subclass can be read through it.
        this.reporter = reporter;
        this.imageService = RetrofitFactory.createRetrofit("https://pic.meituan.com/").create(BridgeImageRetrofitService.class);
    }

    /**
     * The int sizes from VenusBean are widened to double for UploadedImage, and the URL is stored
     * as given, even when it is null.
     */
    public UploadedImage buildResult(String localId, double width, double height, String url) {
        if (PatchProxy.isSupport(new Object[]{localId, new Double(width), new Double(height), url}, this, changeQuickRedirect, false, "19f6c2da6cf1afe21ccbf944a580374b", 4611686018427387904L, new Class[]{String.class, Double.TYPE, Double.TYPE, String.class}, UploadedImage.class)) {
            return (UploadedImage) PatchProxy.accessDispatch(new Object[]{localId, new Double(width), new Double(height), url}, this, changeQuickRedirect, false, "19f6c2da6cf1afe21ccbf944a580374b", new Class[]{String.class, Double.TYPE, Double.TYPE, String.class}, UploadedImage.class);
        }
        UploadedImage image = new UploadedImage();
        image.localId = localId;
        image.url = url;
        image.height = height;
        image.width = width;
        return image;
    }

    public VenusBean buildBean(String localId) {
        if (PatchProxy.isSupport(new Object[]{localId}, this, changeQuickRedirect, false, "c32fadd732de632dc365d53f6f4d6034", 4611686018427387904L, new Class[]{String.class}, VenusBean.class)) {
            return (VenusBean) PatchProxy.accessDispatch(new Object[]{localId}, this, changeQuickRedirect, false, "c32fadd732de632dc365d53f6f4d6034", new Class[]{String.class}, VenusBean.class);
        }
        // A missing or nonexistent file, or a path that is not a regular file, returns null
        // without setting errorMsg.
        File file = LocalIdUtils.getFile(localId);
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image size into options and
        // allocates no pixels, so the scale can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int height = options.outHeight;
        int width = options.outWidth;
        // A null params map is tolerated, because every read of it below sits in a try: the limits
        // then stay 0 and quality falls back to the default.
        Map<String, String> params = LocalIdUtils.getParams(localId);
        int maxHeight = 0;
        int maxWidth;
        // If either value fails to parse, the catch sets maxWidth to 0, but maxHeight keeps any
        // value parsed before the failure, e.g. maxHeight "800" with maxWidth "abc" gives a
        // height-only limit of 800.
        try {
            maxHeight = params.containsKey("maxHeight") ? Integer.valueOf(params.get("maxHeight")).intValue() : 0;
            maxWidth = params.containsKey("maxWidth") ? Integer.valueOf(params.get("maxWidth")).intValue() : 0;
        } catch (Exception e) {
            maxWidth = 0;
        }
        // Scale down to fit the requested bounds, keeping the aspect ratio
        if (maxHeight > 0 || maxWidth > 0) {
            // The smaller factor keeps both bounds, e.g. 4000x3000 with both limits 1000 gives
            // min(0.25, 0.333) = 0.25, so 1000x750. A factor above 1 is capped at 1, so a smaller
            // image keeps its size.
            double min = Math.min(1.0, Math.min(maxWidth <= 0 ? Double.MAX_VALUE : (double) maxWidth / width, maxHeight <= 0 ? Double.MAX_VALUE : (double) maxHeight / height));
            // The cast truncates toward zero, e.g. 1001 × 0.5 = 500.5 becomes 500.
            height = (int) (height * min);
            width = (int) (width * min);
        }
        // The decode uses the target size and the options filled above. A null bitmap is reported
        // and returns null.
        Bitmap bitmap = ImageUtils.decodeScaledBitmap(width, height, options, file);
        if (bitmap == null) {
            this.reporter.errorMsg = "decode the bitmap, but is null";
            return null;
        }
        // A quality that is zero, negative, missing or unparsable falls back to 100 at the
        // compress call.
        int quality = 0;
        try {
            if (params.containsKey("quality")) {
                quality = Integer.valueOf(params.get("quality")).intValue();
            }
        } catch (Exception e) {
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        boolean compressed;
        try {
            // A quality above 100 is passed on unchanged. Bitmap.compress rejects values outside
            // 0–100 with an exception, which the catch turns into a failed compress.
            compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality <= 0 ? 100 : quality, stream);
        } catch (Exception e) {
            compressed = false;
        }
        if (!compressed) {
            this.reporter.errorMsg = "compress bitmap failed";
            return null;
        }
        if (bitmap != null) {
            // The part is named "file", and its filename is the decimal hash of localId, so equal
            // ids give equal filenames. The size stored is the scaled size, not the size of the
            // file.
            return new VenusBean(MultipartBody.Part.createFormData("file", String.valueOf(localId.hashCode()), RequestBodyBuilder.build(stream.toByteArray(), "image/jpeg")), width, height);
        }
        this.reporter.errorMsg = "scale bitmap failed, bitmap is null";
        return null;
    }
}
