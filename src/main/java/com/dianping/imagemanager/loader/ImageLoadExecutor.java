/*
 * Loads images from local file paths on a worker pool and hands each result to every request item
 * waiting on the same parameters. Requests accepted by canHandle reach either load, which decodes
 * on the calling thread, or submit, which wraps the shared TaskParams in a LoadTask passed to
 * execute. Both paths end in loadImage, which checks the file, resolves a type code from the
 * detected format when the caller passes -1, and decodes either a still bitmap or an animation.
 * When an image id is given, a still bitmap is decoded from a MediaStore thumbnail when one
 * exists. Most methods first ask PatchProxy.isSupport and, when it answers true, return
 * PatchProxy.accessDispatch's result instead of running their own body.
 */
package com.dianping.imagemanager.loader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dianping.imagemanager.context.ImageManagerBootstrap;
import com.dianping.imagemanager.core.ImageFormats;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Iterator;

public class ImageLoadExecutor extends ImageTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int     CPU_COUNT      = Runtime.getRuntime().availableProcessors();

    /**
     * Sizes handed to the ImageTask constructor; on a device reporting 4 processors this gives a
     * core size of 5 and a maximum of 9.
     */
    public static final int      CORE_POOL_SIZE = CPU_COUNT + 1;

    public static final int      MAX_POOL_SIZE  = CPU_COUNT * 2 + 1;

    private ContentResolver      contentResolver;

    /**
     * The holder class is initialised by the JVM only on the first getInstance call, so INSTANCE
     * is built lazily and exactly once for this holder.
     */
    private static class SingletonHolder {
        public final static ImageLoadExecutor INSTANCE = new ImageLoadExecutor();
    }

    public static ImageLoadExecutor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f3a714a5402e81b661d7d55c1d30b7dc", 4611686018427387904L, new Class[0], ImageLoadExecutor.class)) {
            return (ImageLoadExecutor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f3a714a5402e81b661d7d55c1d30b7dc", new Class[0], ImageLoadExecutor.class);
        } else {
            return SingletonHolder.INSTANCE;
        }
    }

    /**
     * ImageManagerBootstrap.appContext must already be set when an instance is built, since its
     * content resolver is read here for the thumbnail queries in loadImage.
     */
    public ImageLoadExecutor() {
        super(CORE_POOL_SIZE, MAX_POOL_SIZE);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89074264421261f76a8879fe99edf363", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89074264421261f76a8879fe99edf363", new Class[0], Void.TYPE);
        } else {
            contentResolver = ImageManagerBootstrap.appContext.getContentResolver();
        }
    }

    @Override
    public boolean canHandle(ImageRequest imageRequest) {
        // Only file requests are accepted, which is what lets load and LoadTask cast their request
        // to FileImageRequest without a check.
        return imageRequest instanceof FileImageRequest;
    }

    @Override
    public ImageResult load(ImageRequest imageRequest) {
        if (PatchProxy.isSupport(new Object[]{imageRequest}, this, changeQuickRedirect, false, "8c831ed648c72d83e21f64da73a1d2ab", 4611686018427387904L, new Class[]{ImageRequest.class}, ImageResult.class)) {
            return (ImageResult) PatchProxy.accessDispatch(new Object[]{imageRequest}, this, changeQuickRedirect, false, "8c831ed648c72d83e21f64da73a1d2ab", new Class[]{ImageRequest.class}, ImageResult.class);
        } else {
            // Runs the whole decode synchronously on the caller's thread; the cast expects a
            // request that canHandle accepted.
            return loadImage(imageRequest.getImageType(), imageRequest.getUrl(), ((FileImageRequest) imageRequest).getImageId(), imageRequest.getReqWidth(), imageRequest.getReqHeight(), imageRequest.isFileApply());
        }
    }

    @Override
    public void cancel(TaskParams taskParams) {

    }


    @Override
    public void submit(TaskParams taskParams) {
        if (PatchProxy.isSupport(new Object[]{taskParams}, this, changeQuickRedirect, false, "0486281c07b71f08a7dca497022499ff", 4611686018427387904L, new Class[]{TaskParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskParams}, this, changeQuickRedirect, false, "0486281c07b71f08a7dca497022499ff", new Class[]{TaskParams.class}, Void.TYPE);
        } else {
            // Every submitted TaskParams gets its own LoadTask; the decode and result delivery
            // happen later when execute runs it.
            execute(new LoadTask(taskParams));
        }
    }

    /**
     * Decodes one image for a TaskParams and fans the single result out to all of its waiting
     * items, so the file is read once however many requests share it.
     */
    class LoadTask extends BaseImageTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LoadTask(TaskParams params) {
            super(params);
            if (PatchProxy.isSupport(new Object[]{ImageLoadExecutor.this, params}, this, changeQuickRedirect, false, "a0f29a2b6c525e618903f423202844b4", 4611686018427387904L, new Class[]{ImageLoadExecutor.class, TaskParams.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ImageLoadExecutor.this, params}, this, changeQuickRedirect, false, "a0f29a2b6c525e618903f423202844b4", new Class[]{ImageLoadExecutor.class, TaskParams.class}, Void.TYPE);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44b91111506bf869d8b0b62a68155b15", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44b91111506bf869d8b0b62a68155b15", new Class[0], Void.TYPE);
            } else if (params.getState() != TaskState.FINISHED) {

                // The image id picks the MediaStore thumbnail row inside loadImage; ids of zero or
                // below skip the thumbnail lookup.
                int bizid = ((FileImageRequest) params.request).getImageId();

                ImageResult result = loadImage(params.getImageType(), params.getUrl(), bizid, params.getReqWidth(), params.getReqHeight(), params.isFileApply());


                //reuqest产生结果后，其他请求的对象也都共享这个结果
                if (result != null && result.isSuccess()) {
                    result.setSource(1);

                    Iterator<TaskItem> iterator = params.itemIterator();
                    while (iterator.hasNext()) {
                        TaskItem item = iterator.next();
                        com.dianping.imagemanager.core.BitmapProcessor processor = item.request.getProcessor();

                        // A request with its own processor gets a private bitmap only for still
                        // types 0 and -1; animated results are shared as-is because they carry no
                        // bitmap to process.
                        if (processor != null && (result.getType() == 0 || result.getType() == -1)) {
                            // The shared bitmap is copied first so one item's processor cannot
                            // alter the pixels that other items receive.
                            Bitmap bmp = result.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                            bmp = processor.process(bmp);
                            item.result = new ImageResult(true, 0).setBitmap(bmp).setPath(params.getUrl()).setSource(1);
                        } else {
                            // Items without a processor all receive the same ImageResult object.
                            item.result = result;
                        }

                        // The item is sent before removal, and removeItem is given the live
                        // iterator so the loop can keep walking the remaining items.
                        ImageLoadExecutor.this.sendResult(3, item);
                        params.removeItem(iterator);
                    }
                } else {
                    // On a null or failed result every item gets its own 10001 result carrying the
                    // url, so each listener still learns which file failed.
                    Iterator<TaskItem> iterator = params.itemIterator();
                    while (iterator.hasNext()) {
                        TaskItem item = iterator.next();
                        item.result = new ImageResult(10001);
                        item.result.setPath(params.getUrl());
                        ImageLoadExecutor.this.sendResult(4, item);
                        params.removeItem(iterator);
                    }

                }

            }
        }
    }

    public ImageResult loadImage(int bizType, String url, int bizId, int reqWidth, int reqHeight, boolean isFileApply) {
        if (PatchProxy.isSupport(new Object[]{new Integer(bizType), url, new Integer(bizId), new Integer(reqWidth), new Integer(reqHeight), new Byte(isFileApply ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "38520a9b803f5ee3f8d6a40cab9ea558", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, ImageResult.class)) {
            return (ImageResult) PatchProxy.accessDispatch(new Object[]{new Integer(bizType), url, new Integer(bizId), new Integer(reqWidth), new Integer(reqHeight), new Byte(isFileApply ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "38520a9b803f5ee3f8d6a40cab9ea558", new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, ImageResult.class);
        } else if (TextUtils.isEmpty(url)) {
            // An empty or null url yields 10004 without touching the file system.
            return new ImageResult(10004);
        } else {
            File file = new File(url);
            if (!file.exists()) {
                // A missing file yields 10009 before any format detection or decoding.
                return new ImageResult(10009);
            }
            ImageResult result;
            boolean supportReview = false;
            // With type -1 the code is taken from the file's bytes: PNG, JPEG, still WebP variants
            // and BMP become 0, GIF becomes 1, animated WebP becomes 2; a format not listed leaves
            // it at -1.
            if (bizType == -1) {
                ImageFormats.ImageFormat imfmt = ImageFormats.detectFormat(url);
                switch (imfmt) {
                    case PNG:
                    case PNG_A:
                    case JPEG:
                        bizType = 0;
                        break;
                    case GIF:
                        bizType = 1;
                        break;
                    case ANIMATED_WEBP:
                        bizType = 2;
                        break;
                    case LOSSLESS_WEBP:
                    case EXTENDED_WEBP_WITH_ALPHA:
                    case SIMPLE_WEBP:
                        bizType = 0;
                        break;
                    case BMP:
                        bizType = 0;
                        break;
                }
                // After detection, orientation is read only for JPEG files, so a detected PNG is
                // never rotated.
                supportReview = (imfmt == ImageFormats.ImageFormat.JPEG);
            } else if (bizType == 0) {
                // A caller-declared type 0 always has its orientation read, whatever the file
                // format.
                supportReview = true;
            }

            // Type -1 still reaches this branch when detection matched none of the switch cases,
            // so unknown formats are decoded as still bitmaps.
            if (bizType == -1 || bizType == 0) {

                int degree = 0;
                if (supportReview) {
                    // The degree is read from the original url, not the thumbnail, because a
                    // thumbnail file may not carry the source's orientation.
                    degree = readRotation(url);
                }
                boolean hasThumb = false;

                // 优先使用媒体库中的缩略图
                String path = url;
                if (bizId > 0) {
                    String[] projection = new String[]{MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID};
                    Cursor cursor = null;
                    try {
                        // The thumbnail row is matched by IMAGE_ID and only the first row is used.
                        cursor = contentResolver
                                .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Thumbnails.IMAGE_ID + "=" + bizId, null, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            path = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Images.Thumbnails.DATA));

                            // A thumbnail path is kept only if it names an existing regular file;
                            // otherwise decoding falls back to the original url.
                            File thumbFile = new File(path);
                            if (thumbFile.exists() && thumbFile.isFile()) {
                                hasThumb = true;
                            } else {
                                path = url;
                            }
                        }
                    } catch (Exception e) {
                        // Any query failure also falls back to the original url instead of failing
                        // the load.
                        e.printStackTrace();
                        path = url;
                    } finally {
                        // The cursor is closed in every outcome, including after an exception.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                // Both the chosen path and the original url are passed, so decodeBitmap can decode
                // a thumbnail while still knowing the source file.
                result = decodeBitmap(path, supportReview, url, reqWidth, reqHeight, isFileApply);

                // 缩略图需按原图角度旋转
                if (hasThumb && degree != 0 && result != null && result.isSuccess()) {
                    Matrix matrix = new Matrix();
                    Bitmap bmp = result.getBitmap();
                    // Rotation is about the bitmap's centre; for a 200x100 thumbnail at 90 degrees
                    // the pivot is (100, 50) and the new bitmap is 100x200.
                    matrix.setRotate(degree, (float) bmp.getWidth() / 2,
                            (float) bmp.getHeight() / 2);
                    Bitmap target = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                    // createBitmap may return the source itself, so the old bitmap is recycled
                    // only when a new one was made; recycling the returned bitmap would destroy
                    // the result.
                    if (target != bmp) {
                        bmp.recycle();
                    }
                    result.setBitmap(target);
                }

            } else if (bizType == 1 || bizType == 2) {
                // Types 1 and 2 are returned as decoded animations from the original file;
                // thumbnails and rotation do not apply to them.
                result = new ImageResult(true, bizType).setAnimation(decodeAnimation(url)).setPath(url);
            } else {
                // Any other caller-supplied type is returned as a success holding only the path,
                // with nothing decoded.
                result = new ImageResult(true, bizType).setPath(url);
            }

            // Every result that reaches this point, from any branch, is tagged with source 1
            // before it is returned.
            result.setSource(1);

            return result;
        }
    }

}
