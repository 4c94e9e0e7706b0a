/*
 * Turns a tap on the guide popup's cancel button into WechatPayNoPswBaseActivity.onCancelClick.
 * That method dismisses the popup, clears its reference so the guide can be shown again, and calls
 * the onGuideCancelled hook.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WechatPayNoPswBaseActivity activity;

    public CancelClickListener(final WechatPayNoPswBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new listener for the activity, except when PatchProxy reports support for this
     * method; then the result of accessDispatch is returned.
     */
    public static OnClickListener create(final WechatPayNoPswBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "f8972c33c466ed6dcad0d16ba8862c9b", 4611686018427387904L, new Class[]{WechatPayNoPswBaseActivity.class}, OnClickListener.class)) {
            return (OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "f8972c33c466ed6dcad0d16ba8862c9b", new Class[]{WechatPayNoPswBaseActivity.class}, OnClickListener.class);
        } else {
            return new CancelClickListener(activity);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a patch, the click forwards to the activity's static bridge. The popup must
        // still be set there, because cancelGuide dismisses it without a null check.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ea6beb09c1e5ae5f404ef7f77249b78c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ea6beb09c1e5ae5f404ef7f77249b78c", new Class[]{View.class}, Void.TYPE);
        } else {
            WechatPayNoPswBaseActivity.onCancelClick(activity, v);
        }
    }
}
