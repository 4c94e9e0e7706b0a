/*
 * Singleton hub that starts a payment and relays its outcome to one stored PayCallback. pay stores
 * the callback, sends a first onResult(type) notice, and then lets PayerFactory pick a Payer that
 * launches the channel. Channels that open another screen report back only when the host forwards
 * its onActivityResult here, which maps request codes 10, 1313 and 2323 to per-channel handlers.
 * Each handler calls notifyResult with a channel name and a code: 1 for success, 0 for failure, -1
 * for cancel, and 10 or 11 for two further quick-bank outcomes. Every notice is dropped unless
 * isCallbackAlive holds.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayManager {
    /**
     * Patch hook; when a patch covers a method, the call is dispatched to it and the method's own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile PayManager instance;
    /**
     * One callback shared by every payment; a later pay or setCallback replaces it, so a result
     * that arrives late goes to whichever callback is newest.
     */
    private PayCallback callback;

    public PayManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62843de73dffd27a44955704a3acb2bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62843de73dffd27a44955704a3acb2bd", new Class[0], void.class);
}
    }

    public static PayManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "712592451d555b7b6eda34c5d8c8be4a", 4611686018427387904L, new Class[0], PayManager.class)) {
            return (PayManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "712592451d555b7b6eda34c5d8c8be4a", new Class[0], PayManager.class);
        }
        // The unlocked check avoids synchronizing once the instance exists, and the locked recheck
        // keeps two racing threads from each creating one.
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public void pay(Activity activity, String type, String payType, String payParam, PayCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, type, payType, payParam, callback}, this, changeQuickRedirect, false, "1306503edd8ea04d2018939cc1e8e0d6", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class, String.class, PayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, type, payType, payParam, callback}, this, changeQuickRedirect, false, "1306503edd8ea04d2018939cc1e8e0d6", new Class[]{Activity.class, String.class, String.class, String.class, PayCallback.class}, void.class);
            return;
        }
        // The callback is stored first so that the notice below, and any result a payer reports
        // synchronously (as CreditPayer does), reach it.
        this.callback = callback;
        // The chosen type is announced before anything is launched, even when it is empty or null.
        notifyResult(type);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // If the factory returns null, nothing is launched and no coded result is ever reported
        // for this call.
        Payer payer = PayerFactory.createPayer(type);
        if (payer != null) {
            payer.pay(activity, payType, payParam);
        }
    }

    /**
     * Replaces the callback without starting a payment; passing null makes isCallbackAlive false,
     * so later notices are dropped.
     */
    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void notifyResult(String payChannel) {
        if (PatchProxy.isSupport(new Object[]{payChannel}, this, changeQuickRedirect, false, "570f0bd460c1986f76c98f0923d040a8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payChannel}, this, changeQuickRedirect, false, "570f0bd460c1986f76c98f0923d040a8", new Class[]{String.class}, void.class);
            return;
        }
        if (isCallbackAlive()) {
            this.callback.onResult(payChannel);
        }
    }

    /**
     * Of the calls in this file, only the upmppay "fail" path passes a non-null detail; every
     * other call passes null for result.
     */
    public void notifyResult(String payChannel, int code, PayResultDetail result) {
        if (PatchProxy.isSupport(new Object[]{payChannel, new Integer(code), result}, this, changeQuickRedirect, false, "dee39127da64ba6f1c3fffe915d2fbae", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, PayResultDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payChannel, new Integer(code), result}, this, changeQuickRedirect, false, "dee39127da64ba6f1c3fffe915d2fbae", new Class[]{String.class, Integer.TYPE, PayResultDetail.class}, void.class);
            return;
        }
        if (isCallbackAlive()) {
            this.callback.onResult(payChannel, code, result);
        }
    }


    /**
     * Returns true when the request code belongs to a payment channel, so the caller knows the
     * result was consumed. 1313 is the code BankPayer, QuickPayer and WalletPayer launch with, and
     * 2323 is the code Payer.startWebPay uses. Any other code returns false and notifies nothing.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "c9ee12f2c8e0fe62c88579b0e9804c30", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "c9ee12f2c8e0fe62c88579b0e9804c30", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean bReturn = true;
        if (requestCode == 10) {//银联支付
            handleUpmpResult(resultCode, data);
        } else if (requestCode == 1313) {//快捷支付
            handleQuickBankResult(resultCode, data);
        } else if (requestCode == 2323) {//支付宝 wap 支付
            handleAlipayResult(resultCode);
        } else {
            bReturn = false;
        }
        return bReturn;
    }

    private void handleAlipayResult(int resultCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, "04ab1ced4a495876ad7969aa3c7bf00c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, "04ab1ced4a495876ad7969aa3c7bf00c", new Class[]{Integer.TYPE}, void.class);
            return;
        }
        // Only RESULT_OK reports, as "alipaywap" with code 1; a cancelled or other result sends
        // nothing to the callback.
        if (resultCode == Activity.RESULT_OK) { //alipay wap支付完成
            notifyResult("alipaywap", 1, null);
        }
    }

    private void handleUpmpResult(int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false, "cc75c9f8ae87444e3353523117498502", 4611686018427387904L, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false, "cc75c9f8ae87444e3353523117498502", new Class[]{Integer.TYPE, Intent.class}, void.class);
            return;
        }
        // Any result code other than RESULT_OK is reported as a cancel, -1, whatever the data
        // holds.
        if (resultCode == Activity.RESULT_OK) {

            // With no data the failure is logged, reported and passed to the callback.
            if (data == null) {
                AnalyticsTracker.logEvent("b_unh7S", new AnalyticsTracker.ParamsBuilder().addCommonParams().build());
                AnalyticsTracker.reportStatus("paybiz_pay_upmppay", -9753);
                notifyResult("upmppay", 0, null);
            } else {
                String payResult = data.getStringExtra("pay_result");
                // Calling equalsIgnoreCase on the literal tolerates a missing extra; a null or
                // unrecognised pay_result matches no branch, so nothing is reported at all.
                if ("success".equalsIgnoreCase(payResult)) {
                    AnalyticsTracker.logEvent("b_CdTwp", new AnalyticsTracker.ParamsBuilder().addCommonParams().build());
                    notifyResult("upmppay", 1, null);
                    AnalyticsTracker.reportStatus("paybiz_pay_upmppay", 200);
                } else if ("fail".equalsIgnoreCase(payResult)) {
                    AnalyticsTracker.logEvent("b_unh7S", new AnalyticsTracker.ParamsBuilder().addCommonParams().build());
                    AnalyticsTracker.reportStatus("paybiz_pay_upmppay", -9753);
                    // This is the only path in the file that attaches a detail, and it carries
                    // just the user-facing message; code and tag stay at their defaults.
                    PayResultDetail result = new PayResultDetail();
                    result.setMessage("支付错误");
                    notifyResult("upmppay", 0, result);
                } else if ("cancel".equalsIgnoreCase(payResult)) {
                    AnalyticsTracker.logEvent("b_qQP3f", new AnalyticsTracker.ParamsBuilder().addCommonParams().build());
                    AnalyticsTracker.reportStatus("paybiz_pay_upmppay", -9854);
                    notifyResult("upmppay", -1, null);
                }
            }
        } else {
            notifyResult("upmppay", -1, null);
        }
    }

    /**
     * 快捷支付返回结果处理
     */
    private void handleQuickBankResult(int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false, "fcb614db71a80c45e047fb61b0942750", 4611686018427387904L, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false, "fcb614db71a80c45e047fb61b0942750", new Class[]{Integer.TYPE, Intent.class}, void.class);
            return;
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            int result = data.getIntExtra("pay_result", -1);
            if (1 == result) {
                //支付成功
                notifyResult("quickbank", 1, null);
            } else if (3 == result) {
                notifyResult("quickbank", 0, null);
            } else if (4 == result) {
                notifyResult("quickbank", 10, null);
            } else if (5 == result) {
                notifyResult("quickbank", 11, null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            //支付取消
            notifyResult("quickbank", -1, null);
        }
    }

    /**
     * A null callback is never called. A callback that is an Activity counts as alive only while
     * it is not finishing, so a closing screen receives no result; any other non-null callback
     * always counts as alive.
     */
    private boolean isCallbackAlive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fc974ff01c56898dd7f228dc6ffae26", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fc974ff01c56898dd7f228dc6ffae26", new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean myIsAlive = callback != null;
        if (callback instanceof Activity) {
            myIsAlive = myIsAlive && !((Activity) callback).isFinishing();
        }
        return myIsAlive;
    }

    /**
     * Implementers receive both the start notice carrying the chosen type and the coded result, so
     * both methods must be handled.
     */
    public interface PayCallback {
        public void onResult(String payChannel);

        public void onResult(String payChannel, int result, PayResultDetail data);

    }
}
