/*
 * Drives the ID card flow against a stub server that setUp starts and saves as the pay
 * environment, and that tearDown stops after each test. The test signs in a user and waits on the
 * demo page until its start button is enabled. It checks that the click starts the capture screen,
 * then builds the preview with two written frames, confirms, and checks both the authenticate
 * request and the result intent started back to the demo page. waitFor pumps the main looper
 * between sleeps, so callbacks posted by network work run while the test thread waits.
 */
package com.meituan.android.paybase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.android.paybase.idcard.CameraFrameSource;
import com.meituan.android.paybase.idcard.IdCardCaptureActivity;
import com.meituan.android.paybase.idcard.IdCardOcrDemoActivity;
import com.meituan.android.paybase.idcard.OcrCapturePreviewActivity;
import com.meituan.android.paybase.idcard.store.StringStore;
import com.sankuai.conch.TestApp;
import com.sankuai.configuration.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stubserver.PayEndpoints;
import stubserver.StubServer;

/**
 * J15: the ID card demo page asks the server whether the user is real-name authenticated and then
 * opens the capture screen; the preview of the two captured sides uploads both and has the server
 * check them. The capture screen itself stops at start on a hidden colour string.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardOcrTest {
    /**
     * A new stub is started for each test, and its base URL is what the pay config is pointed at.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Done before any activity is built, so every page the test creates sends its requests to
        // the stub.
        ConfigManager.Companion.getInstance(app).getPayConfig()
                .saveCurrentEnv(server.baseUrl(), app.getSharedPreferences("evn-config", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 300 times at 50 ms, about 15 s, idling the main looper each round so queued
     * callbacks run. It returns quietly when time runs out, which leaves the caller's next
     * assertion to report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String frame(String name) throws Exception {
        // Camera.Size is an inner class, so a camera instance is opened only to construct a
        // 640x480 size.
        Camera.Size size = Camera.open(0).new Size(640, 480);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the bytes CameraFrameSource.picture builds from a zero-length frame at that
            // size; the test later checks that such a file decodes as a bitmap.
            out.write(CameraFrameSource.picture(new byte[0], size));
        }
        return file.getAbsolutePath();
    }

    @Test
    public void demoOpensCaptureAndPreviewUploadsBothSides() throws Exception {
        // Authenticated, name withheld: a shown name is coloured by a hidden colour string.
        String token = TestApp.signInNewUser(server, app, 1025, "13800000025", "holder");
        PayEndpoints.setRealName(server, token, "");
        IdCardOcrDemoActivity demo = Robolectric.buildActivity(IdCardOcrDemoActivity.class,
                new Intent(app, IdCardOcrDemoActivity.class)).setup().get();
        // Clicks only once the button reports enabled, waiting up to about 15 s for that.
        waitFor(() -> demo.findViewById(R.id.start_capture).isEnabled());
        demo.findViewById(R.id.start_capture).performClick();
        assertEquals(IdCardCaptureActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The second side is captured: the preview is opened as IdCardCaptureActivity opens it.
        StringStore.setAuthType("0");
        String portrait = frame("portrait.jpg");
        String emblem = frame("emblem.jpg");
        // The extras match what the capture screen passes: both side paths in order, type 1, and
        // the path of the side to display.
        Intent intent = new Intent(app, OcrCapturePreviewActivity.class).putExtra("paths", new String[]{portrait, emblem})
                .putExtra("type", 1).putExtra("showPath", emblem);
        OcrCapturePreviewActivity preview = Robolectric.buildActivity(OcrCapturePreviewActivity.class, intent).setup().get();
        TextView confirm = preview.findViewById(R.id.txt_confirm);
        assertEquals("确认并提交", confirm.getText().toString());
        assertTrue(BitmapFactory.decodeFile(emblem).getWidth() > 0);
        confirm.performClick();
        // Waits for both the authenticate request and the next started activity, because the
        // upload and the navigation back complete at different times.
        waitFor(() -> server.last("/api/ocr/authenticate") != null && shadowOf(app).peekNextStartedActivity() != null);
        StubServer.Request check = server.last("/api/ocr/authenticate");
        // The front image must already have been uploaded, so its URL points at the stub's
        // /ocr/img/ path instead of the local file.
        assertTrue(check.param("front_url").startsWith(server.baseUrl() + "/ocr/img/"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IdCardOcrDemoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("success", next.getStringExtra("result"));
    }
}
