/*
 * Starts a QQ Wallet payment from a JSON payInfo string. pay parses it with Gson into QQPay, asks
 * QQPayHelper for an IOpenApi keyed by its appId, and copies the fields into a PayApi request. It
 * then gates the launch on the null checks, checkQQWallet and the request's own checkParams, in
 * that order. Each outcome is reported to AnalyticsTracker under paybiz_dispatch_QQWallet: 200
 * when execApi returns true, and a distinct code for each failure. The static helpers share no
 * state, so they can also be called on their own.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.cashier.qqpay.QQPayHelper;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class QQPayer extends Payer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @JsonBean
    public static class QQPay {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appId;
        public String bargainorId;
        public String nonce;
        public String pubAcc;
        public String pubAccHint;
        public String serialNumber;
        public String sig;
        public String sigType;
        public long timeStamp;
        public String tokenId;
    }

    public QQPayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cc03b6873454c70669b8e23d5ffb491", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cc03b6873454c70669b8e23d5ffb491", new Class[0], Void.TYPE);
        }
    }

    public static QQPay parseQQPay(String payInfo) {
        // Each method starts with the same PatchProxy check: when it reports a patch, the
        // arguments go to accessDispatch and the body is skipped, with the static helpers
        // returning the patched result instead.
        if (PatchProxy.isSupport(new Object[]{payInfo}, null, changeQuickRedirect, true, "11508ef07b5402f3180bb9a5de329ec1", 4611686018427387904L, new Class[]{String.class}, QQPay.class)) {
            return (QQPay) PatchProxy.accessDispatch(new Object[]{payInfo}, null, changeQuickRedirect, true, "11508ef07b5402f3180bb9a5de329ec1", new Class[]{String.class}, QQPay.class);
        }
        // Gson returns null for a null or empty payInfo, which pay treats as a missing request;
        // malformed JSON throws JsonSyntaxException, which is not caught here or in pay.
        return GsonProvider.getGson().fromJson(payInfo, QQPay.class);
    }

    /**
     * Returns null only for a null qqPay when no patch applies; otherwise each QQPay field is
     * copied one to one, and null strings stay null except the two below.
     */
    public static PayApi buildPayRequest(QQPay qqPay, Context context) {
        if (PatchProxy.isSupport(new Object[]{qqPay, context}, null, changeQuickRedirect, true, "94ea129427950736d2873b8a66b1c8a4", 4611686018427387904L, new Class[]{QQPay.class, Context.class}, PayApi.class)) {
            return (PayApi) PatchProxy.accessDispatch(new Object[]{qqPay, context}, null, changeQuickRedirect, true, "94ea129427950736d2873b8a66b1c8a4", new Class[]{QQPay.class, Context.class}, PayApi.class);
        } else if (qqPay != null) {
            PayApi req = new PayApi();
            req.appId = qqPay.appId;
            req.nonce = qqPay.nonce;
            req.tokenId = qqPay.tokenId;
            req.bargainorId = qqPay.bargainorId;
            req.timeStamp = qqPay.timeStamp;
            // pubAcc and pubAccHint become empty strings when absent, so the request never carries
            // null for them.
            req.pubAcc = qqPay.pubAcc == null ? "" : qqPay.pubAcc;
            req.pubAccHint = qqPay.pubAccHint == null ? "" : qqPay.pubAccHint;
            req.sig = qqPay.sig;
            req.sigType = qqPay.sigType;
            req.serialNumber = qqPay.serialNumber;
            // The callback scheme comes from the context's package: a package com.example.app
            // gives com.example.app.qqapppay.
            req.callbackScheme = context.getPackageName() + ".qqapppay";
            return req;
        } else {
            return null;
        }
    }

    @Override
    public void pay(Activity activity, String payInfo, String orderId) {
        if (PatchProxy.isSupport(new Object[]{activity, payInfo, orderId}, this, changeQuickRedirect, false, "f4695e9ae1c2055ac7763245e4494157", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, payInfo, orderId}, this, changeQuickRedirect, false, "f4695e9ae1c2055ac7763245e4494157", new Class[]{Activity.class, String.class, String.class}, Void.TYPE);
            return;
        }
        QQPay qqPay = parseQQPay(payInfo);
        // The open API is requested only after a successful parse, because it needs appId; pay
        // passes the application context, not the activity, to both helpers.
        IOpenApi qqApi = qqPay == null ? null : QQPayHelper.getOpenApi(activity.getApplicationContext(), qqPay.appId);
        PayApi req = buildPayRequest(qqPay, activity.getApplicationContext());
        if (req == null || qqApi == null) {
            // report which of the pay request and the open API could not be created
            String paramMsg = "";
            if (req == null) {
                // Worked cases: a null qqPay leaves both null and reports PayApi_openApi_null,
                // while a parsed qqPay for which getOpenApi returns null gives only openApi_null,
                // since buildPayRequest then returns a request.
                paramMsg = "" + "PayApi_";
            }
            if (qqApi == null) {
                paramMsg = paramMsg + "openApi_";
            }
            AnalyticsTracker.trackEvent("b_aFzGp", new AnalyticsTracker.ParamsBuilder().addCommonParams().put("default", paramMsg + "null").build());
            // Unlike the later failures, this path shows no toast to the user.
            AnalyticsTracker.reportCode("paybiz_dispatch_QQWallet", -9753);
        } else if (checkQQWallet(qqApi, activity)) {
            // When checkParams() is false, the code falls through to report 1140031 and show the pay-fail
            // toast.
            if (req.checkParams()) {
                // The flag is set before execApi(req) and is not cleared here, even when execApi(req) returns
                // false.
                if (activity instanceof MTCashierActivity) {
                    ((MTCashierActivity) activity).setThirdPartyPaying(true);
                }
                // The boolean from execApi alone decides between the 200 report and the 1140034
                // report below.
                boolean result = qqApi.execApi(req);
                if (result) {
                    AnalyticsTracker.trackEvent("b_lWHnn", new AnalyticsTracker.ParamsBuilder().addCommonParams().build());
                    AnalyticsTracker.reportCode("paybiz_dispatch_QQWallet", 200);
                    return;
                }
                // A false result is only tracked and reported; no toast is shown.
                AnalyticsTracker.trackEvent("b_aFzGp", new AnalyticsTracker.ParamsBuilder().addCommonParams().put("default", "execApi_return_false").build());
                AnalyticsTracker.reportCode("paybiz_dispatch_QQWallet", 1140034);
                return;
            }
            AnalyticsTracker.trackEvent("b_aFzGp", new AnalyticsTracker.ParamsBuilder().addCommonParams().put("default", "invalid_parameter").build());
            AnalyticsTracker.reportCode("paybiz_dispatch_QQWallet", 1140031);
            DialogToast.showToast(activity, activity.getString(R.string.cashier__qq__pay_fail), true);
        }
    }

    /**
     * The api must be non-null. A null activity skips every toast and report, and only the boolean
     * result remains. isMobileQQInstalled() is checked before isMobileQQSupportApi("pay"), so a false first check always reports 1140032, never
     * 1140033.
     */
    public static boolean checkQQWallet(IOpenApi api, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{api, activity}, null, changeQuickRedirect, true, "f1289bf32c0cb423c373ec07d6579bd9", 4611686018427387904L, new Class[]{IOpenApi.class, Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{api, activity}, null, changeQuickRedirect, true, "f1289bf32c0cb423c373ec07d6579bd9", new Class[]{IOpenApi.class, Activity.class}, Boolean.TYPE)).booleanValue();
        }
        if (!api.isMobileQQInstalled()) {
            if (activity != null) {
                DialogToast.showToast(activity, activity.getString(R.string.cashier__qq__not_installed), true);
                AnalyticsTracker.trackEvent("b_aFzGp", new AnalyticsTracker.ParamsBuilder().addCommonParams().put("default", "uninstall_qqwallet").build());
                AnalyticsTracker.reportCode("paybiz_dispatch_QQWallet", 1140032);
            }
            return false;
        } else if (api.isMobileQQSupportApi("pay")) {
            return true;
        } else {
            if (activity != null) {
                DialogToast.showToast(activity, activity.getString(R.string.cashier__qq__not_supported), true);
                AnalyticsTracker.trackEvent("b_aFzGp", new AnalyticsTracker.ParamsBuilder().addCommonParams().put("default", "qqwallet_low_version").build());
                AnalyticsTracker.reportCode("paybiz_dispatch_QQWallet", 1140033);
            }
            return false;
        }
    }
}
