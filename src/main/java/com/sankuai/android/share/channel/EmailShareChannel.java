/*
 * Shares a ShareData by email. share builds an ACTION_SENDTO intent with a mailto: URI, takes the
 * subject from the title and the body from the content followed directly by the URL, and starts it
 * through IntentUtils. When no activity can take the intent, a toast says there is no email
 * client.
 */
package com.sankuai.android.share.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.R;
import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.util.IntentUtils;
import com.sankuai.android.share.util.ToastUtils;
import com.sankuai.android.share.qq.ShareListener;

public class EmailShareChannel extends BaseShareChannel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmailShareChannel(Context context) {
        super(context);
        // When PatchProxy reports support, accessDispatch runs instead; otherwise the constructor
        // only stores the context through the superclass.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d1036458bbfbac305d66744a48e48b1b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d1036458bbfbac305d66744a48e48b1b", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public void share(ShareData shareData, ShareListener shareListener) {
        // If PatchProxy handles the call, the method returns at once and none of the body below
        // runs.
        if (PatchProxy.isSupport(new Object[]{shareData, shareListener}, this, changeQuickRedirect, false, "b04680f6479132c02f2849f96b633d2e", 4611686018427387904L, new Class[]{ShareData.class, ShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareData, shareListener}, this, changeQuickRedirect, false, "b04680f6479132c02f2849f96b633d2e", new Class[]{ShareData.class, ShareListener.class}, Void.TYPE);
            return;
        }
        if (shareData != null) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // FLAG_ACTIVITY_NEW_TASK lets the intent start even when context is not an Activity,
            // such as an application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The bare mailto: URI leaves the recipient blank and aims the intent at mail
            // handlers.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());
            // Content and URL are joined with no separator, so content "Deal:" and URL "u" give
            // the body "Deal:u".
            intent.putExtra(Intent.EXTRA_TEXT, shareData.getContent() + shareData.getUrl());
            if (!IntentUtils.startActivitySafely(context, intent)) {
                ToastUtils.showToast(context, R.string.share_no_email_client, true);
            }
        }
    }
}
