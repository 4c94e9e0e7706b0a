/*
 * Runs a web page whose loads are reported to MonitorUrlCookieHelper. onActivityCreated saves the
 * activity's intent, gets the helper and makes a first report with that intent, and each finished
 * page load then reports its URL along with the same intent. Cookies are written out at page
 * start, on every URL override check and at page finish. A refresh text button on the title bar
 * reloads the page, and the activity's loading dialog gets a cancel listener. onDestroy frees the
 * fragment's resources and releases the helper.
 */
package com.meituan.android.paycommon.lib.webview.specialcontainer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.webview.PayBaseWebViewWithTitansFragment;
import com.meituan.android.paycommon.lib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbJsHost;

public class MonitorUrlWebFragment extends PayBaseWebViewWithTitansFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The host activity's intent, saved in onActivityCreated; it stays null until then, and
     * onPageFinished reports nothing while it is null.
     */
    private Intent intent;
    /**
     * Set to the MonitorUrlCookieHelper instance only when the intent was non-null; onPageFinished
     * and onDestroy both check it for null before use.
     */
    private MonitorUrlFragmentCallback urlMonitor;

    public MonitorUrlWebFragment() {
        // When PatchProxy reports support for this member, the call goes to
        // PatchProxy.accessDispatch instead of the body; most methods below open with the same
        // guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83400210b5d579b12cac3b0b05cd3acf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83400210b5d579b12cac3b0b05cd3acf", new Class[0], Void.TYPE);
        }
    }

    private void finishActivity(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "8addbc78c6ce7246a6f26cf5ffbb01e8", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "8addbc78c6ce7246a6f26cf5ffbb01e8", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // Ends the host activity; it is reached through finishOnDialogCancel.
            getActivity().finish();
        }
    }

    private void onViewClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1ab760f279fdc568b27980d20a702f51", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1ab760f279fdc568b27980d20a702f51", new Class[]{View.class}, Void.TYPE);
        } else {
            // Reloads the current page through the bridge's web handler; it is reached through
            // onViewClickedStatic.
            jsBridge.getWebHandler().reload();
        }
    }

    // Entry points used by the listener classes created in this package.
    public static void finishOnDialogCancel(MonitorUrlWebFragment monitorUrlWebFragment, DialogInterface dialogInterface) {
        monitorUrlWebFragment.finishActivity(dialogInterface);
    }

    public static void onViewClickedStatic(MonitorUrlWebFragment monitorUrlWebFragment, View view) {
        monitorUrlWebFragment.onViewClicked(view);
    }

    private boolean isActivityAlive() {
        // True only while an activity is attached and not finishing; the helper calls in
        // onActivityCreated and onPageFinished depend on it.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "869cfc9538df57d56c914aa291df76ed", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "869cfc9538df57d56c914aa291df76ed", new Class[0], Boolean.TYPE)).booleanValue() : (getActivity() == null || getActivity().isFinishing()) ? false : true;
    }

    private void flushCookies() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "270f604e63f3003e354521a2273aba38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "270f604e63f3003e354521a2273aba38", new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{url, favicon}, this, changeQuickRedirect, false, "80c5a3ee9a8ab052df9adb6686d60571", 4611686018427387904L, new Class[]{String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, favicon}, this, changeQuickRedirect, false, "80c5a3ee9a8ab052df9adb6686d60571", new Class[]{String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        super.onPageStarted(url, favicon);
        // Sets the right title-bar button to the refresh text at each page start, with clicks
        // going to the listener from MonitorUrlClickListener.create.
        jsBridge.getTitleBar().setRightTextButton(getString(R.string.paycommon__monitor_url_refresh), "", false, MonitorUrlClickListener.create(this));
        flushCookies();
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "5764948a83e3700658c7ed17cb6e96fb", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "5764948a83e3700658c7ed17cb6e96fb", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Cookies are flushed before the base class decides on the URL, so the ones from the page
        // being left are stored before the next load.
        flushCookies();
        return super.shouldOverrideUrl(url);
    }

    @Override
    public void onPageFinished(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "5d488b8a13d47c6df920dfe8cc5ca980", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "5d488b8a13d47c6df920dfe8cc5ca980", new Class[]{String.class}, Void.TYPE);
            return;
        }
        flushCookies();
        // Reports the finished URL only while the activity is alive and onActivityCreated found
        // both an intent and the helper; otherwise the load goes unreported.
        if (isActivityAlive() && this.urlMonitor != null && this.intent != null) {
            this.urlMonitor.onPageStart(this, url, this.intent);
        }
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "445aa493a5a7ae361aef577c802ae887", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "445aa493a5a7ae361aef577c802ae887", new Class[]{String.class}, Void.TYPE);
        } else if (isAdded()) {
            ((PayBaseActivity) getActivity()).updateTitle(false, title);
        }
    }

    public KnbJsHost getJsBridge() {
        // Gives code outside the fragment access to the inherited bridge.
        return this.jsBridge;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "6469858dabb51af2bd0f94de42420fe5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "6469858dabb51af2bd0f94de42420fe5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(bundle);
        if (isActivityAlive()) {
            // The first report carries only the intent; later reports from onPageFinished add the
            // URL.
            this.intent = getActivity().getIntent();
            if (this.intent != null) {
                this.urlMonitor = MonitorUrlCookieHelper.getInstance();
                this.urlMonitor.onPageStart(this, this.intent);
            }
            // Only a PayBaseActivity that has a loading dialog gets the listener from
            // MonitorUrlCancelListener.create on that dialog.
            if ((getActivity() instanceof PayBaseActivity) && ((PayBaseActivity) getActivity()).getLoadingDialog() != null) {
                ((PayBaseActivity) getActivity()).getLoadingDialog().setOnCancelListener(MonitorUrlCancelListener.create(this));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5644679e6e25f81ad6324e3ada745fd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5644679e6e25f81ad6324e3ada745fd6", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        releaseResources();
        // The helper is released only if onActivityCreated obtained it.
        if (this.urlMonitor != null) {
            this.urlMonitor.release();
        }
    }
}
