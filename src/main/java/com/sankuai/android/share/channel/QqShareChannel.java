/*
 * Shares a ShareData to QQ by one of three routes chosen from the data. A local image goes to the
 * Tencent SDK as a req_type 5 bundle. Data with no URL is sent as plain text through a SEND intent
 * aimed at the QQ app's own text-share activity. Data with a URL goes to the SDK as a req_type 1
 * bundle with title, summary, target URL and image URL. The SDK routes need the context to be an
 * Activity and report back through a QqShareListener, while the intent route reports COMPLETE or
 * FAILED to the listener itself.
 */
package com.sankuai.android.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.util.IntentUtils;
import com.sankuai.android.share.qq.QqShareListener;
import com.sankuai.android.share.qq.ShareChannel;
import com.sankuai.android.share.qq.ShareListener;
import com.sankuai.meituan.oauth.AppKeys;
import com.tencent.tauth.Tencent;

import java.util.Iterator;

public class QqShareChannel extends BaseShareChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tencent SDK handle, built from the QQ app id in the constructor and used by both SDK share
     * routes.
     */
    protected Tencent tencentApi;

    public QqShareChannel(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1b3d9aac8be301dafeeb8919eb4c65a6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1b3d9aac8be301dafeeb8919eb4c65a6", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Both the app id lookup and the SDK instance use the application context rather than
            // the given one.
            tencentApi = Tencent.createInstance(AppKeys.getQqAppId(context.getApplicationContext()), context.getApplicationContext());
        }
    }

    @Override
    public void share(ShareData shareData, ShareListener shareListener) {
        if (PatchProxy.isSupport(new Object[]{shareData, shareListener}, this, changeQuickRedirect, false, "2622d002aa66b30c5fa7a0f386c4c6c8", 4611686018427387904L, new Class[]{ShareData.class, ShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareData, shareListener}, this, changeQuickRedirect, false, "2622d002aa66b30c5fa7a0f386c4c6c8", new Class[]{ShareData.class, ShareListener.class}, Void.TYPE);
        } else if (shareData != null && context != null) {
            // The local-image route below is taken only when imgUrl is non-empty and
            // isLocalImage() is true. For example, a remote image URL together with a link falls
            // into this block and is shared as a req_type 1 bundle instead.
            if (TextUtils.isEmpty(shareData.getImgUrl()) || !shareData.isLocalImage()) {
                // With no URL there is nothing for the SDK link share to point at, so plain text
                // is sent straight to QQ.
                if (TextUtils.isEmpty(shareData.getUrl())) {
                    String qqActivityName;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    // Find the QQ activity that accepts plain-text shares
                    Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
                    // Scans the resolved activities for one from the QQ package. If none matches,
                    // qqActivityName ends up empty.
                    while (true) {
                        if (!it.hasNext()) {
                            qqActivityName = "";
                            break;
                        }
                        ResolveInfo resolveInfo = it.next();
                        if (TextUtils.equals("com.tencent.mobileqq", resolveInfo.activityInfo.packageName)) {
                            qqActivityName = resolveInfo.activityInfo.name;
                            break;
                        }
                    }
                    // A new intent is built rather than reusing the query intent; it adds the
                    // subject, the text and the explicit QQ component found above.
                    intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());
                    // If no QQ activity was found, the class name is empty, and the result of
                    // startActivitySafely decides whether COMPLETE or FAILED is reported below.
                    intent.setClassName("com.tencent.mobileqq", qqActivityName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only the content is sent as text, since the URL is empty on this route.
                    intent.putExtra(Intent.EXTRA_TEXT, shareData.getContent());
                    if (IntentUtils.startActivitySafely(context, intent)) {
                        if (shareListener != null) {
                            shareListener.onShare(ShareChannel.ChannelType.QQ, ShareListener.ShareStatus.COMPLETE);
                            return;
                        }
                        return;
                    } else if (shareListener != null) {
                        shareListener.onShare(ShareChannel.ChannelType.QQ, ShareListener.ShareStatus.FAILED);
                        return;
                    } else {
                        return;
                    }
                } else if (context instanceof Activity) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("req_type", 1);
                    bundle.putString("title", shareData.getTitle());
                    bundle.putString("summary", shareData.getContent());
                    bundle.putString("targetUrl", shareData.getUrl());
                    bundle.putString("imageUrl", shareData.getImgUrl());
                    // QqShareListener wraps the caller's listener and context; the share result
                    // arrives through it, not from this method.
                    tencentApi.shareToQQ((Activity) context, bundle, new QqShareListener(shareListener, context));
                    return;
                } else {
                    return;
                }
            }
            // The local-image share also needs an Activity; any other context returns with no
            // callback.
            if (!(context instanceof Activity)) {
                return;
            }
            Bundle imageBundle = new Bundle();
            imageBundle.putInt("req_type", 5);
            // imgUrl is passed as a path to a file on the device, since isLocalImage() was true to
            // reach here.
            imageBundle.putString("imageLocalUrl", shareData.getImgUrl());
            tencentApi.shareToQQ((Activity) context, imageBundle, new QqShareListener(shareListener, context));
        }
    }
}
