/*
 * Runs a verify step inside a WebView: onViewCreated loads the given or built URL, and the client
 * routes each URL the page navigates to through handleResultUrl. A result URL becomes a
 * verifyCallback call instead of being loaded. releaseListeners detaches that client when the view
 * goes, so later navigations report nothing.
 */
package com.meituan.android.yoda.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.android.yoda.util.PageUrlBuilder;

/**
 * A verify step shown as a web page: the "wenview_url" argument, else the server's page
 * (PageUrlBuilder). The page ends the step by
 * loading a URL with "response_code" (success) or "nextVerifyMethodId" (another type).
 */
public final class YodaWebViewFragment extends BaseFragment {
    private WebView webView;

    @Override
    public int getType() {
        return 2147483644;
    }

    @Override
    public String getChannel() {
        return "web";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the URL was a result and the WebView does not load it,
                // while false lets it load as usual.
                return handleResultUrl(url);
            }
        });
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString("wenview_url");
        if (TextUtils.isEmpty(url)) {
            String theme = arguments == null ? null : arguments.getString("theme");
            // A missing or empty URL argument falls back to the server page, and a missing theme
            // is passed as an empty string.
            url = PageUrlBuilder.buildPageUrl(mRequestCode, mAction, theme == null ? "" : theme);
        }
        webView.loadUrl(url);
    }

    private boolean handleResultUrl(String url) {
        Uri uri = Uri.parse(url);
        String responseCode = uri.getQueryParameter("response_code");
        String next = uri.getQueryParameter("nextVerifyMethodId");
        // Without a callback, or with neither parameter, the URL is ordinary navigation. If both
        // parameters are present, response_code wins and nextVerifyMethodId is ignored.
        if (verifyCallback == null || (TextUtils.isEmpty(responseCode) && TextUtils.isEmpty(next))) {
            return false;
        }
        if (!TextUtils.isEmpty(responseCode)) {
            verifyCallback.onSuccess(mRequestCode, responseCode);
        } else {
            // The value goes through Integer.parseInt, so "2" becomes group index 2, and it must
            // be a decimal int.
            verifyCallback.onNextVerify(mRequestCode, Integer.parseInt(next), null);
        }
        return true;
    }

    @Override
    public void releaseListeners() {
        if (webView != null) {
            webView.setWebViewClient(null);
        }
    }
}
