/*
 * Checks the order string and the secure-payment component status before a payment starts through
 * PayUtils, and shows an error dialog instead when either check fails. Unless PatchProxy takes the
 * call, pay derives a message and a status code, logs both to AnalyticsTracker, and then either
 * shows a DialogFactory dialog closed by DialogDismisser and reports a code, or calls
 * PayUtils.startPay.
 */
package com.meituan.android.cashier.payer;

import com.meituan.android.paybase.dialog.DialogFactory;
import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.PayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpmpPayer extends Payer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpmpPayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0722f7d5608648854d27441cf9bba08c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0722f7d5608648854d27441cf9bba08c", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.android.cashier.payer.Payer
    public void pay(Activity activity, String payInfo, String extra) {
        String message;
        if (PatchProxy.isSupport(new Object[]{activity, payInfo, extra}, this, changeQuickRedirect, false, "8ecf84d27579658b3d647ce4c426ebf3", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, payInfo, extra}, this, changeQuickRedirect, false, "8ecf84d27579658b3d647ce4c426ebf3", new Class[]{Activity.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // This is read before payInfo is checked, so it is fetched even when an empty payInfo
        // decides the outcome.
        String sePayStatus = PayUtils.getSePayStatus();
        // Keeps the value "normal" only when payInfo is present and sePayStatus is empty, which is
        // the one path that leaves message null.
        String status = "normal";
        // Map the secure payment status to an error message and a status code
        if (TextUtils.isEmpty(payInfo)) {
            message = "网络链接失败，请重试！";
            status = "00";
        } else if (!TextUtils.isEmpty(sePayStatus)) {
            // Reached only for a non-empty status, so the String switch never receives null, and
            // any value other than "01", "02" or "03" becomes "04". For example, "02" gives status
            // "02" and its own message, so the dialog appears and startPay is not called.
            switch (sePayStatus) {
                case "01":
                    message = "安全组件未安装或版本低，请登陆示例钱包升级";
                    status = "01";
                    break;
                case "02":
                    message = "没有可用银行卡，请开通示例钱包";
                    status = "02";
                    break;
                case "03":
                    message = "请确认关联启动权限为打开状态：设置- 应用管理 - 银联可信服务安全组件 - 权限 - 设置单项权限 - 关联启动";
                    status = "03";
                    break;
                default:
                    message = "网络链接失败，请重试！";
                    status = "04";
                    break;
            }
        } else {
            message = null;
        }
        // Logged before the branch below, so both failures and payment starts produce this event,
        // with msg null on the start path.
        AnalyticsTracker.log(new AnalyticsTracker.ParamsBuilder().put("upsepay", "payStatus").put("sepayName", PayUtils.getSePayName()).put("sepayType", PayUtils.getSePayType()).put("status", status).put("msg", message).build());
        if (!TextUtils.isEmpty(message)) {
            // The returned DialogFactory is shown right away, and its single button uses the
            // shared dismiss-only listener.
            new DialogFactory.DialogBuilder(activity).setTitle("错误提示").setMessage(message).setButton("知道了", DialogDismisser.getInstance()).build().show();
            AnalyticsTracker.reportCode("paybiz_dispatch_upmppay", 1140041);
            return;
        }
        // Reached only when message is null, so startPay never runs after the error dialog has
        // been shown.
        PayUtils.startPay(activity, null, null, payInfo, "00");
    }
}
