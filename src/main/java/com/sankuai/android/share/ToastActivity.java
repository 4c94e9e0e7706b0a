package com.sankuai.android.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Shows the "text" extra as a toast from any context, then closes.
 */
public class ToastActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("text");
        if (text != null) {
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
