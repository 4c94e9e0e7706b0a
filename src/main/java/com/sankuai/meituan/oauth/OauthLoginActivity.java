/*
 * Shows the provider's authorize page in a WebView built in code, asking for a token-type
 * response, and checks each navigation for the configured redirect URL. When the redirect arrives,
 * the access token and openid are read from it and saved under the type name. The activity then
 * finishes, with RESULT_OK only if a token was found.
 */
package com.sankuai.meituan.oauth;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Logs the user in at an OAuth provider (the "type" extra) in a web page; the token the provider
 * hands back on its redirect is kept by OAuthManager.
 */
public class OauthLoginActivity extends Activity {
    private String type;
    private ProviderConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        config = OAuthManager.getInstance(this).getProvider(type);
        // Without an authorize URL the activity closes at once without setting a result.
        if (TextUtils.isEmpty(config.getAuthorizeUrl())) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onRedirect(url);
            }
        });
        webView.loadUrl(Uri.parse(config.getAuthorizeUrl()).buildUpon()
                .appendQueryParameter("client_id", config.getAppKey())
                .appendQueryParameter("redirect_uri", config.getRedirectUrl())
                .appendQueryParameter("scope", config.getScope())
                .appendQueryParameter("response_type", "token").build().toString());
    }

    private boolean onRedirect(String url) {
        // Other URLs return false so the WebView keeps loading them; an empty redirect URL matches
        // nothing.
        if (TextUtils.isEmpty(config.getRedirectUrl()) || !url.startsWith(config.getRedirectUrl())) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The token usually arrives in the fragment, so the fragment is reparsed as a query
        // string: ...#access_token=abc&openid=x becomes ?access_token=abc&openid=x.
        Uri values = uri.getFragment() == null ? uri : Uri.parse("?" + uri.getFragment());
        String accessToken = values.getQueryParameter("access_token");
        if (!TextUtils.isEmpty(accessToken)) {
            OAuthManager.getInstance(this).saveToken(type, new OAuthToken(accessToken, values.getQueryParameter("openid")));
            setResult(RESULT_OK);
        }
        finish();
        return true;
    }
}
