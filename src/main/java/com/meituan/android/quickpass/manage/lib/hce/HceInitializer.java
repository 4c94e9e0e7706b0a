/*
 * Sets up the quick-pass HCE module. Every call registers the web JavaScript handler and reports
 * device info, and only when DeviceInfo reports NFC support does it hand the application context
 * to UserIdStore and set the callback retry count.
 */
package com.meituan.android.quickpass.manage.lib.hce;

import android.content.Context;

import com.meituan.android.quickpass.manage.lib.callback.CpsCallbackHandler;
import com.meituan.android.quickpass.manage.lib.stats.StatsReporter;
import com.meituan.android.quickpass.manage.lib.webview.QuickPassManageJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HceInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "23db028e946db9021044f4a16826174f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "23db028e946db9021044f4a16826174f", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Registration runs before the NFC check, so web pages can reach QuickPassManageJsHandler
        // even on devices without NFC.
        com.dianping.titans.js.JsHandlerRegistry.register("pay.quickPassHCEManage", QuickPassManageJsHandler.class);
        StatsReporter.reportDeviceInfo(context);
        if (!DeviceInfo.isNfcSupported(context)) {
            HceLogger.logError("不支持HCE");
        } else {
            HceLogger.logError("QuickPassInit.init");
            // If this step is skipped, UserIdStore takes its context from CpApplicationController
            // the first time it needs preferences.
            UserIdStore.getInstance().setContext(context.getApplicationContext());
            CpsCallbackHandler.cleanRetries = 5;
        }
    }
}
