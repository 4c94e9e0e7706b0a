package com.meituan.android.paybase.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;

/**
 * The pay web page: shows the address in the "url" extra in a PayBaseWebViewWithTitansFragment,
 * which subclasses may replace.
 */
public class WebViewActivity extends PayBaseActivity {
    public static final String KEY_URL = "url";

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra(KEY_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public PayBaseWebViewWithTitansFragment createFragment() {
        return (PayBaseWebViewWithTitansFragment) Fragment.instantiate(this, PayBaseWebViewWithTitansFragment.class.getName(), getFragmentArguments());
    }

    /** The launch extras ("url" and the page's own ones). */
    public Bundle getFragmentArguments() {
        return getIntent().getExtras();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.paycommon__fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.paycommon__fragment_container, createFragment()).commit();
        }
    }
}
