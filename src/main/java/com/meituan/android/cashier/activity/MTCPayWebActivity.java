/*
 * Keeps WebViewActivity's behaviour and changes only the hosted fragment type. createFragment
 * builds MTCPayWebFragment reflectively through Fragment.instantiate, using the arguments from
 * getFragmentArguments. For that reason the fragment class must keep a public no-argument
 * constructor.
 */
package com.meituan.android.cashier.activity;

import android.support.v4.app.Fragment;

import com.meituan.android.cashier.fragment.MTCPayWebFragment;
import com.meituan.android.paybase.webview.PayBaseWebViewWithTitansFragment;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 此类继承WebViewActivity,不更改原有结构，只覆写WebFragment的初始化方法
 * */
public class MTCPayWebActivity extends WebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MTCPayWebActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00a23c40e0f7cc7bfb820b32c79341b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00a23c40e0f7cc7bfb820b32c79341b0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public PayBaseWebViewWithTitansFragment createFragment() {
        // Fragment.instantiate creates the named class and sets its arguments, so the cast to
        // MTCPayWebFragment holds for that class name.
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab81dd2d4709f1323f29252f4b4ba585", 4611686018427387904L, new Class[0], PayBaseWebViewWithTitansFragment.class) ? (MTCPayWebFragment) Fragment.instantiate(this, MTCPayWebFragment.class.getName(), getFragmentArguments()) : (PayBaseWebViewWithTitansFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab81dd2d4709f1323f29252f4b4ba585", new Class[0], PayBaseWebViewWithTitansFragment.class);
    }
}
