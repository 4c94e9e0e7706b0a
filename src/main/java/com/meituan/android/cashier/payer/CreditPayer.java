/*
 * Handles credit payment without opening any screen: pay reports success at once to PayManager's
 * stored callback as channel "credit" with code 1, the same success code the other channel
 * handlers use.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 信用支付：直接回调支付成功
 */
public class CreditPayer extends Payer {

    /**
     * Patch hook; when isSupport reports a patch for a method here, the call goes to
     * accessDispatch instead of the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CreditPayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcb8f0dff0f10f00a7842ebfc5d9ea38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcb8f0dff0f10f00a7842ebfc5d9ea38", new Class[0], void.class);
}
    }

    @Override
    public void pay(Activity activity, String payType, String payParam) {
        if (PatchProxy.isSupport(new Object[]{activity, payType, payParam}, this, changeQuickRedirect, false, "2b06429a22d9d7a5a1cee41371776ede", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, payType, payParam}, this, changeQuickRedirect, false, "2b06429a22d9d7a5a1cee41371776ede", new Class[]{Activity.class, String.class, String.class}, void.class);
            return;
        }
        // The result is delivered synchronously, inside PayManager.pay, after that method has
        // stored the callback; the notice is dropped if isCallbackAlive is false.
        PayManager.getInstance().notifyResult("credit", 1, null);
    }
}
