package com.meituan.android.paybase.activity;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the pay and app screens: an AppCompat activity that opens the next screen without a
 * transition animation.
 */
public class BaseActivity extends AppCompatActivity {
    /** The screen's title bar; null under a theme without one. */
    public ActionBar getTitleBar() {
        return getSupportActionBar();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }
}
