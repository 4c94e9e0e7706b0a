package com.meituan.android.cashier.fragment;

import android.app.Activity;
import android.net.Uri;

import com.meituan.android.paybase.webview.PayBaseWebViewWithTitansFragment;

/**
 * The web pay page (a wap pay). The page hands control back through a link out of the web (its
 * return url is an app link, not http): the pay is done, and the cashier hears RESULT_OK.
 */
public class MTCPayWebFragment extends PayBaseWebViewWithTitansFragment {

    @Override
    public boolean shouldOverrideUrl(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme != null && !scheme.startsWith("http") && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            return true;
        }
        return super.shouldOverrideUrl(url);
    }
}
