/*
 * Turns a tap on the guide popup's OK button into WechatPayNoPswBaseActivity.onConfirmClick. That
 * method closes the popup, launches WeChat to turn on password-free payment, and then calls the
 * onGuideConfirmed hook.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmClickListener implements OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WechatPayNoPswBaseActivity activity;

    public ConfirmClickListener(final WechatPayNoPswBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates the listener, except when PatchProxy reports support for this method; then the
     * dispatched OnClickListener is returned.
     */
    public static OnClickListener create(final WechatPayNoPswBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "08b045c69471756b2f62d5626a8423c5", 4611686018427387904L, new Class[]{WechatPayNoPswBaseActivity.class}, OnClickListener.class)) {
            return (OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "08b045c69471756b2f62d5626a8423c5", new Class[]{WechatPayNoPswBaseActivity.class}, OnClickListener.class);
        } else {
            return new ConfirmClickListener(activity);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a patch, forwards to the static bridge. confirmGuide dismisses the popup before
        // calling goToWechatToOpenNoPswPay, so the guide is closed before WeChat is launched.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2439f4bef2ab5a70f329b0ab1d846880", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2439f4bef2ab5a70f329b0ab1d846880", new Class[]{View.class}, Void.TYPE);
        } else {
            WechatPayNoPswBaseActivity.onConfirmClick(activity, v);
        }
    }
}
