/*
 * Drives the image loader end to end under Robolectric. Most tests write a small image to a
 * temporary file and submit a file request through the load helper. They then check what comes
 * back: a decoded bitmap, an error code, or an animation decoder. The helper blocks by polling a
 * one-slot array that the listener fills, idling the main looper between sleeps so callbacks
 * posted there run. The last test bypasses the loader and feeds hand-built bytes straight to the
 * animated WebP decoder.
 */
package com.dianping.imagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dianping.imagemanager.animated.AnimatedImageDecoder;
import com.dianping.imagemanager.animated.webp.WebPAnimatedDecoder;
import com.dianping.imagemanager.context.ImageManagerBootstrap;
import com.dianping.imagemanager.loader.FileImageRequest;
import com.dianping.imagemanager.loader.ImageLoadExecutor;
import com.dianping.imagemanager.loader.ImageRequest;
import com.dianping.imagemanager.loader.ImageResult;
import com.dianping.imagemanager.loader.TaskParams;
import com.dianping.imagemanager.stream.TaskListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J34: a local image file loaded through the image manager's loader reaches the view its
 * listener fills; a missing file fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {

    /**
     * Returns whatever result the listener receives, success and failure alike, so callers tell
     * the cases apart by the result's fields. Returns null if nothing arrives within 500 polls of
     * 10 ms, about five seconds.
     */
    private static ImageResult load(String path) throws InterruptedException {
        // A one-element array lets the anonymous listener store the result while the local
        // reference stays effectively final.
        final ImageResult[] result = new ImageResult[1];
        ImageLoadExecutor.getInstance().submit(new TaskParams(new FileImageRequest(path, 0, -1, 0, 0),
                new TaskListener<ImageRequest, ImageResult>() {
                    @Override
                    public void onSuccess(ImageRequest source, ImageResult r) {
                        result[0] = r;
                    }

                    @Override
                    public void onFailure(ImageRequest source, ImageResult r) {
                        result[0] = r;
                    }
                }));
        // Each round sleeps, then runs the tasks pending on the main looper; under Robolectric a
        // callback posted there runs only when the looper is idled.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void fileImageReachesView() throws Exception {
        // Each test initialises the manager itself, since Robolectric gives every test a fresh
        // application.
        ImageManagerBootstrap.init(RuntimeEnvironment.getApplication());
        File png = File.createTempFile("image", ".png");
        // An all-black 40x30 PNG, so the width and height asserted below are known in advance.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The bitmap is set on an ImageView and read back from its drawable, checking that the
        // loaded result can fill a view, not only that it decodes.
        view.setImageBitmap(load(png.getPath()).getBitmap());
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertNotNull(bitmap);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());

        // The task answers every failed load with 10001.
        assertEquals(10001, load(png.getPath() + ".missing").getErrorCode());
    }

    @Test
    public void gifLoadsAsAnimationThatPlays() throws Exception {
        ImageManagerBootstrap.init(RuntimeEnvironment.getApplication());
        File gif = File.createTempFile("image", ".gif");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "gif", gif);

        // A GIF result carries an animation decoder. ImageIO writes a single frame here, hence the
        // frame count of 1.
        AnimatedImageDecoder animation = load(gif.getPath()).getAnimation();
        assertEquals(1, animation.getFrameCount());
        assertEquals(40, animation.getWidth());
        assertEquals(30, animation.getHeight());
        // After one advance the current bitmap must exist at the image's width.
        animation.advance();
        assertEquals(40, animation.getCurrentBitmap().getWidth());
    }

    @Test
    public void animationReportsTheFrameItShows() throws Exception {
        ImageManagerBootstrap.init(RuntimeEnvironment.getApplication());
        File gif = File.createTempFile("image", ".gif");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "gif", gif);

        AnimatedImageDecoder animation = load(gif.getPath()).getAnimation();
        // With a single frame, the first advance shows frame 0, so the index reported is the frame
        // on show, not a count of advances.
        animation.advance();
        assertEquals(0, animation.getCurrentFrame());
    }

    @Test
    public void animatedWebPReportsItsLoopCount() {
        // A 40x30 canvas, an ANIM chunk that plays the animation 3 times, one frame of 100 ms.
        ByteBuffer webp = ByteBuffer.allocate(76).order(ByteOrder.LITTLE_ENDIAN);
        webp.put("RIFF".getBytes()).putInt(68).put("WEBP".getBytes());
        webp.put("VP8X".getBytes()).putInt(10).putInt(2).put(new byte[]{39, 0, 0, 29, 0, 0});
        webp.put("ANIM".getBytes()).putInt(6).putInt(0).putShort((short) 3);
        webp.put("ANMF".getBytes()).putInt(24).put(new byte[6]).put(new byte[]{39, 0, 0, 29, 0, 0, 100, 0, 0, 0});
        webp.put("VP8L".getBytes()).putInt(0);
        WebPAnimatedDecoder decoder = new WebPAnimatedDecoder();
        // A zero return from feedData is what the test takes as a successful parse of the bytes
        // above; advance runs once before the loop count is read.
        assertEquals(0, decoder.feedData(webp.array()));
        decoder.advance();
        assertEquals(3, decoder.getLoopCount());
    }
}
