/*
 * Shows a WebView that opens the jumpUrl from the hosting activity's Intent, with the token
 * appended as a query parameter, and watches navigation for a success marker URL. When the marker
 * appears, in either shouldOverrideUrlLoading or onPageStarted, the activity finishes with result
 * code -1 (Activity.RESULT_OK). Every other link is loaded by hand: links on the same host as
 * jumpUrl get the token appended, and other links load unchanged. launch adds the fragment under
 * the "accountmerge" tag, and the activity calls goBackInWebView on each back press.
 */
package com.meituan.passport.accountmerge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.SafeWebView;
import com.meituan.passport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountMergeConfirmFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the Intent in onViewCreated, then reused to tag each same-host link the user
     * follows.
     */
    private String token;
    /**
     * Null until onViewCreated finds both extras non-empty; goBackInWebView treats null as having
     * no history.
     */
    private WebView webView;

    public AccountMergeConfirmFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f6015a0591cb34adc2dd263f2e92446", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f6015a0591cb34adc2dd263f2e92446", new Class[0], Void.TYPE);
        }
    }

    /**
     * These static accessors let the anonymous WebViewClient reach the token field and
     * appendToken.
     */
    public static String getToken(AccountMergeConfirmFragment accountMergeConfirmFragment) {
        return accountMergeConfirmFragment.token;
    }

    public static String appendTokenTo(AccountMergeConfirmFragment accountMergeConfirmFragment, String url, String token) {
        return accountMergeConfirmFragment.appendToken(url, token);
    }

    /**
     * Adds the token as the last query parameter: "page" with "t" gives "page?token=t", and
     * "page?x=1" gives "page?x=1&token=t". An empty or null url yields "" rather than a token-only
     * string. The token is concatenated as is, so a null token would appear as the text "null".
     */
    private String appendToken(String url, String token) {
        if (PatchProxy.isSupport(new Object[]{url, token}, this, changeQuickRedirect, false, "640ebc1355789a5a566c37cdef66a7c7", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, token}, this, changeQuickRedirect, false, "640ebc1355789a5a566c37cdef66a7c7", new Class[]{String.class, String.class}, String.class);
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            return url + (url.contains("?") ? "&token=" + token : "?token=" + token);
        }
    }

    /**
     * Stores token and jumpUrl as arguments, then adds the fragment to R.id.activity_container
     * under the tag AccountMergeConfirmActivity searches for. The host must be a FragmentActivity
     * whose layout has that container.
     */
    public static void launch(String token, String jumpUrl, FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{token, jumpUrl, activity}, null, changeQuickRedirect, true, "e47966de1e6ab70dce93d942078431d4", 4611686018427387904L, new Class[]{String.class, String.class, FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token, jumpUrl, activity}, null, changeQuickRedirect, true, "e47966de1e6ab70dce93d942078431d4", new Class[]{String.class, String.class, FragmentActivity.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("jumpUrl", jumpUrl);
        AccountMergeConfirmFragment accountMergeConfirmFragment = new AccountMergeConfirmFragment();
        accountMergeConfirmFragment.setArguments(bundle);
        // commit only schedules the transaction, so the fragment cannot yet be found by its tag
        // when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.activity_container, accountMergeConfirmFragment, "accountmerge").commit();
    }

    /**
     * Returns true only when it actually moved back a page, which tells the caller the back press
     * was consumed; it returns false when no page was set up or there is no earlier page.
     */
    public boolean goBackInWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4593eed7b4318d2ddece7874ad2f121", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4593eed7b4318d2ddece7874ad2f121", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.webView == null || !this.webView.canGoBack()) {
            return false;
        } else {
            this.webView.goBack();
            return true;
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "6a639fbeb72122c0a1e12b237cd95239", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "6a639fbeb72122c0a1e12b237cd95239", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "8e05b58824b536b9ad178b889d4a9cec", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "8e05b58824b536b9ad178b889d4a9cec", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The WebView is built in code rather than inflated, and is given R.id.webview so that
        // findViewById in onViewCreated returns it.
        View safeWebView = new SafeWebView(getActivity());
        safeWebView.setId(R.id.webview);
        return safeWebView;
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "0873586c1359fe20ef536c60061dfbb8", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "0873586c1359fe20ef536c60061dfbb8", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Both values come from the hosting activity's Intent extras; the arguments set in launch
        // are not read here.
        this.token = getActivity().getIntent().getStringExtra("token");
        String jumpUrl = getActivity().getIntent().getStringExtra("jumpUrl");
        // Unless both values are non-empty, nothing is loaded and webView stays null, leaving a
        // blank view.
        if (!TextUtils.isEmpty(this.token) && !TextUtils.isEmpty(jumpUrl)) {
            this.webView = (WebView) view.findViewById(R.id.webview);
            // A failure to enable JavaScript is swallowed, so the page still loads, just without
            // scripts.
            try {
                this.webView.getSettings().setJavaScriptEnabled(true);
            } catch (Exception unused) {
            }
            this.webView.getSettings().setCacheMode(1);
            this.webView.getSettings().setSavePassword(false);
            this.webView.getSettings().setSaveFormData(false);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setUseWideViewPort(true);
            // The host of the starting page, computed once and captured by the client to decide
            // which followed links get the token.
            final String jumpHost = Uri.parse(jumpUrl).getHost();
            this.webView.setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Always returns true, so the WebView never follows a link by itself: this method
                // either finishes the activity on the marker URL or calls loadUrl itself. The host
                // comparison ignores case, and an empty url or one without a host is loaded
                // plainly, with an empty url mapped to "". For example, if jumpUrl's host is h, a
                // link to another page on h gets "?token=" or "&token=" added, while a link on any
                // other host goes out unchanged.
                @Override // android.webkit.WebViewClient
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, "f377a92c47a5a52dd750094e8b9a0f2c", 4611686018427387904L, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, "f377a92c47a5a52dd750094e8b9a0f2c", new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
                    }
                    if (url != null && url.contains("imeituan://www.meituan.com?accountVerifiedSucceed")) {
                        AccountMergeConfirmFragment.this.getActivity().setResult(-1);
                        AccountMergeConfirmFragment.this.getActivity().finish();
                    } else {
                        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
                        if (host != null && host.equalsIgnoreCase(jumpHost)) {
                            webView.loadUrl(AccountMergeConfirmFragment.appendTokenTo(AccountMergeConfirmFragment.this, url, AccountMergeConfirmFragment.getToken(AccountMergeConfirmFragment.this)));
                        } else {
                            webView.loadUrl(TextUtils.isEmpty(url) ? "" : url);
                        }
                    }
                    return true;
                }

                // Loads started by loadUrl, including the first one below, do not pass through
                // shouldOverrideUrlLoading, so the marker URL is also checked here to close the
                // screen with RESULT_OK.
                @Override // android.webkit.WebViewClient
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    if (PatchProxy.isSupport(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, "502c9823c3e5e114e153a7582e9bc9c9", 4611686018427387904L, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, "502c9823c3e5e114e153a7582e9bc9c9", new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                    } else if (url != null && url.contains("imeituan://www.meituan.com?accountVerifiedSucceed")) {
                        AccountMergeConfirmFragment.this.getActivity().setResult(-1);
                        AccountMergeConfirmFragment.this.getActivity().finish();
                    }
                }
            });
            // The first load puts the token onto jumpUrl by the same appendToken rule used for
            // later same-host links.
            this.webView.loadUrl(appendToken(jumpUrl, this.token));
        }
    }
}
