package com.meituan.android.paybase.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.sankuai.meituan.android.knb.KnbJsHost;
import com.sankuai.meituan.android.knb.webclient.WebEventListener;

/**
 * A pay web page in the KNB container: the container (jsBridge) loads the "url" argument and runs
 * the page's bridge calls; subclasses follow the page through the WebEventListener methods.
 */
public class PayBaseWebViewWithTitansFragment extends PayBaseFragment implements WebEventListener {
    protected KnbJsHost jsBridge;
    private boolean released;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsBridge = new KnbJsHost(0);
        jsBridge.onCreate(getActivity(), getArguments());
        jsBridge.setWebEventListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return jsBridge.onCreateView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        jsBridge.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        jsBridge.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        jsBridge.onResume();
    }

    @Override
    public void onPause() {
        jsBridge.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        jsBridge.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /** Frees the page; later calls do nothing. */
    public void releaseResources() {
        if (!released) {
            released = true;
            jsBridge.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        jsBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    public void onPageFinished(String url) {
    }
}
