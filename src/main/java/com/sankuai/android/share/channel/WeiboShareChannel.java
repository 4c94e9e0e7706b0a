/*
 * Hands a ShareData to WeiboShareActivity, which performs the Weibo share. share only starts that
 * activity for result, with the data under "extra_share_data" and request code 1. The outcome
 * therefore comes back to the calling Activity's onActivityResult rather than to the
 * ShareListener, which this method does not use.
 */
package com.sankuai.android.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.WeiboShareActivity;
import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.qq.ShareListener;

public class WeiboShareChannel extends OauthLoginChannel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeiboShareChannel(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c4b0acd1abebac853d78a05509d81b5d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c4b0acd1abebac853d78a05509d81b5d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public void share(ShareData shareData, ShareListener shareListener) {
        if (PatchProxy.isSupport(new Object[]{shareData, shareListener}, this, changeQuickRedirect, false, "e1ae14ebf962cf13853ce8bcfbff023a", 4611686018427387904L, new Class[]{ShareData.class, ShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareData, shareListener}, this, changeQuickRedirect, false, "e1ae14ebf962cf13853ce8bcfbff023a", new Class[]{ShareData.class, ShareListener.class}, Void.TYPE);
        } else if (context instanceof Activity) {
            Intent intent = new Intent(context, WeiboShareActivity.class);
            // shareData is passed as is, including null, and the activity must read it under the
            // same key.
            intent.putExtra("extra_share_data", shareData);
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }
}
