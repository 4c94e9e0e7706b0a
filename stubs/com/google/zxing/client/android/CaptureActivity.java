// Stand-in for zxing's barcode scanner screen (not the product's code): the camera is a device,
// so no frames arrive; a decoded result is handed in through handleDecode as the camera would.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class CaptureActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    public Handler getHandler() {
        return handler;
    }

    /** A code was read from a camera frame. */
    public void handleDecode(Result rawResult) {
    }

    /** The camera could not be opened. */
    public void displayFrameworkBugMessageAndExit() {
        finish();
    }

    /** Scans again after the delay; with no camera there is nothing to restart. */
    public void restartPreviewAfterDelay(long delayMS) {
    }
}
