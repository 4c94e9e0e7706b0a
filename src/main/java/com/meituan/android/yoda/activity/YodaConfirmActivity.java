/*
 * The verify page of one request code. It reads the code and the first type from its Intent, finds
 * the caller's callback in ResultDispatcher, and shows the first step with VerifyWidget into a
 * plain container. It is the VerifyCallback of its own steps: each success, error or cancel first
 * ends the page once, then passes the result on to the caller's callback.
 */
package com.meituan.android.yoda.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.config.manager.ConfigManager;
import com.meituan.android.yoda.data.ResultDispatcher;
import com.meituan.android.yoda.data.ResultEvent;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.widget.dialog.VerifyWidget;

/**
 * The verify page: shows the steps of a request code, starting with the given type, and reports
 * the end of the flow to the callback dispatched with the request code.
 */
public class YodaConfirmActivity extends AppCompatActivity implements VerifyCallback {
    private static final String EXTRA_REQUEST_CODE = "request_code";
    private static final String EXTRA_TYPE = "type";

    private String requestCode;
    private VerifyCallback callback;
    /**
     * Set once the flow has ended, so the release and finish run only once.
     */
    private boolean ended;

    /**
     * Does nothing when the activity is null.
     */
    public static void start(Activity activity, String requestCode, int type) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, YodaConfirmActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate for the page's views to use it; 0 keeps
        // the manifest theme.
        int theme = ConfigManager.getInstance().getTheme();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        String title = ConfigManager.getInstance().getTitle();
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.yoda_title) : title);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.yoda_activity_container);
        setContentView(container);
        YodaUtils.init(this);
        requestCode = getIntent().getStringExtra(EXTRA_REQUEST_CODE);
        // The callback is kept in a field because end() removes the dispatcher entry. With no
        // entry it stays null, and results reach no one.
        ResultEvent event = ResultDispatcher.get(requestCode);
        callback = event == null ? null : event.callback;
        // Skipped when the page is restored from saved state, so a recreated page does not start
        // the first step again.
        if (savedInstanceState == null) {
            // When the extra is missing, the type falls back to 2147483646.
            int type = getIntent().getIntExtra(EXTRA_TYPE, 2147483646);
            // A false return means the step could not be shown, and the flow ends at once with a
            // verify error.
            if (!VerifyWidget.create(requestCode, this, R.id.yoda_activity_container).setCallback(this)
                    .show(requestCode, type, null)) {
                onError(requestCode, YodaUtils.createVerifyError());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The base class is not called, so back always cancels the flow, and end() closes the
        // page.
        onCancel(requestCode);
    }

    @Override
    public void onSuccess(String requestCode, String responseCode) {
        // The caller's callback runs even if the page had already ended, because only the release
        // and finish are guarded.
        end();
        if (callback != null) {
            callback.onSuccess(requestCode, responseCode);
        }
    }

    @Override
    public void onError(String requestCode, Error error) {
        end();
        if (callback != null) {
            callback.onError(requestCode, error);
        }
    }

    @Override
    public void onCancel(String requestCode) {
        end();
        if (callback != null) {
            callback.onCancel(requestCode);
        }
    }

    /**
     * The first call frees the request code's page data and closes the page; later calls do
     * nothing.
     */
    private void end() {
        if (!ended) {
            ended = true;
            ResultDispatcher.release(requestCode);
            finish();
        }
    }
}
