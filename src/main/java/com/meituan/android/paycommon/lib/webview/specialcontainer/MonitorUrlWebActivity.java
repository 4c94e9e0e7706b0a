/*
 * Shows MonitorUrlWebFragment as the page fragment of a WebViewActivity. createFragment builds
 * that fragment by class name and gives it the launching intent's extras as its arguments, and
 * onCreate just passes through to the base class.
 */
package com.meituan.android.paycommon.lib.webview.specialcontainer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.paybase.webview.PayBaseWebViewWithTitansFragment;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorUrlWebActivity extends WebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MonitorUrlWebActivity() {
        // When PatchProxy reports support for this member, the call goes to
        // PatchProxy.accessDispatch instead of the body; the other methods use the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3b7661812a1387f045e60228c8ea3f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3b7661812a1387f045e60228c8ea3f8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public PayBaseWebViewWithTitansFragment createFragment() {
        // Fragment.instantiate creates the fragment from its class name with the bundle from
        // getFragmentArguments; the cast ties this activity to MonitorUrlWebFragment.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da346d9a83790b4cd82409e457d63033", 4611686018427387904L, new Class[0], PayBaseWebViewWithTitansFragment.class) ? (PayBaseWebViewWithTitansFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da346d9a83790b4cd82409e457d63033", new Class[0], PayBaseWebViewWithTitansFragment.class) : (MonitorUrlWebFragment) Fragment.instantiate(this, MonitorUrlWebFragment.class.getName(), getFragmentArguments());
    }

    @Override
    public Bundle getFragmentArguments() {
        // Passes on the launching intent's extras unchanged, which are null when that intent
        // carried none.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91ec7699f3c666d6b1762a63cc932fd0", 4611686018427387904L, new Class[0], Bundle.class) ? (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91ec7699f3c666d6b1762a63cc932fd0", new Class[0], Bundle.class) : getIntent().getExtras();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "ac156de31522e291bd038c03879eaaf7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "ac156de31522e291bd038c03879eaaf7", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // No setup of its own: the base activity's onCreate does all the work.
            super.onCreate(bundle);
        }
    }
}
