/*
 * Turns a tap on the guide popup's agreement name into a call to
 * WechatPayNoPswBaseActivity.onAgreementClick. That method opens the guide's contract URL when it
 * is not empty, and showWechatGuideDialog attaches one instance to each popup it builds.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AgreementClickListener implements OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WechatPayNoPswBaseActivity activity;

    public AgreementClickListener(final WechatPayNoPswBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the listener, except when PatchProxy reports support for this static method; then the
     * OnClickListener returned by accessDispatch is used instead.
     */
    public static OnClickListener create(final WechatPayNoPswBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "e32c9b53b2ca88c78fe0c2cee8c6210e", 4611686018427387904L, new Class[]{WechatPayNoPswBaseActivity.class}, OnClickListener.class)) {
            return (OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "e32c9b53b2ca88c78fe0c2cee8c6210e", new Class[]{WechatPayNoPswBaseActivity.class}, OnClickListener.class);
        } else {
            return new AgreementClickListener(activity);
        }
    }

    @Override
    public void onClick(View v) {
        // When no patch handles the click, the held activity and the clicked view go to the static
        // bridge, which forwards them to the activity's private openAgreement.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "42194ee5d0bc841e7fd5a27999f819ec", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "42194ee5d0bc841e7fd5a27999f819ec", new Class[]{View.class}, Void.TYPE);
        } else {
            WechatPayNoPswBaseActivity.onAgreementClick(activity, v);
        }
    }
}
