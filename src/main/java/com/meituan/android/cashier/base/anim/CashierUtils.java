/*
 * Two unrelated static helpers. One probes which external payment apps can take a payment and
 * packs the answer into bit flags. The other logs a payment result and may open a callback URL
 * inside this app. It then returns RESULT_OK with the result to the caller and finishes the
 * activity.
 */
package com.meituan.android.cashier.base.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.cashier.alipay.AlipayPackageChecker;
import com.meituan.android.cashier.qqpay.QQPayHelper;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class CashierUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Three independent checks fill the flags: bit 1 from AlipayPackageChecker, 2 from the IWXAPI
     * client (installed and supported API at least the given constant), 16 from the IOpenApi
     * client (non-null, installed, supports "pay"); e.g. first and third passing gives 1 | 16 =
     * 17, none gives 0.
     */
    public static int getSupportedPayFlags(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "eafb9bf4df86f50fb67dfcd914efdbfd", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "eafb9bf4df86f50fb67dfcd914efdbfd", new Class[]{Context.class}, Integer.TYPE);
        }
        // Bit 1 is set by default and cleared by assignment, so this check must run before the
        // other bits are ORed in or the assignment to 0 would erase them.
        int supportedPayFlags = 1;
        AlipayPackageChecker alipayPackageChecker = new AlipayPackageChecker(context);
        if (!alipayPackageChecker.isAlipayInstalled()) {
            supportedPayFlags = 0;
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, UserCenter.getInstance().getWxAppId());
        if (iwxapi.isWXAppInstalled() && iwxapi.getWXAppSupportAPI() >= 570425345) {
            supportedPayFlags |= 2;
        }
        com.tencent.mobileqq.openpay.api.IOpenApi qqApi = QQPayHelper.createQqApi(context, "id");
        if (null != qqApi && qqApi.isMobileQQInstalled() && qqApi.isMobileQQSupportApi("pay")) {
            supportedPayFlags |= 16;
        }
        return supportedPayFlags;
    }

    public static void finishWithResult(String extraData, Activity activity, String callbackUrl) {
        if (PatchProxy.isSupport(new Object[]{extraData, activity, callbackUrl}, null, changeQuickRedirect, true, "26b5856b866ead8148194b056ef1d95d", 4611686018427387904L, new Class[]{String.class, Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extraData, activity, callbackUrl}, null, changeQuickRedirect, true, "26b5856b866ead8148194b056ef1d95d", new Class[]{String.class, Activity.class, String.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.track("CashierUtils", "jumpToPayResultPage", AnalyticsTracker.buildParams(new String[]{"extraData:" + extraData, "callbackUrl:" + callbackUrl}), null);
        // Only a non-empty callbackUrl is opened; an empty or null one skips straight to setting
        // the result.
        if (!TextUtils.isEmpty(callbackUrl)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(callbackUrl));
            // Limits the VIEW intent to activities of this app's own package, so the URL is not
            // handed to another app.
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
        }
        // The result is set whether or not a callback URL was opened. -1 is Activity.RESULT_OK,
        // sent with pay_result 1 and the extra data.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("pay_result", 1);
        resultIntent.putExtra("extra_data", extraData);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

}
