/*
 * Shares a multi-part Weibo message by launching the Weibo SDK's share transfer activity with a
 * bundle built from a web share request. The constructor keeps the calling activity. shareToWeibo
 * then uses it for the SDK's aid setup, reading the saved access token, the package name and
 * starting the intent.
 */
package com.sankuai.android.share.wbsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.AidTask;
import com.sina.weibo.sdk.share.WbShareTransActivity;
import com.sina.weibo.sdk.web.param.ShareWebViewRequestParam;
import com.sina.weibo.sdk.web.WebRequestType;

public class WeiboShareSender extends com.sina.weibo.sdk.share.WbShareHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    public WeiboShareSender(Activity context) {
        super(context);
        // When a patch is registered for this constructor, the patched code runs instead of the
        // assignment below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ab433c451063f3c8b53e08129b162eec", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ab433c451063f3c8b53e08129b162eec", new Class[]{Activity.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    public void shareToWeibo(WeiboMultiMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "3cc18a7376dd82639a3a5c4ffa1fe47c", 4611686018427387904L, new Class[]{WeiboMultiMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "3cc18a7376dd82639a3a5c4ffa1fe47c", new Class[]{WeiboMultiMessage.class}, Void.TYPE);
            return;
        }

        // Initialises the SDK's aid task with the app key from the SDK's auth info before the
        // request is built.
        AidTask.getInstance(context).aidTaskInit(WbSdk.getAuthInfo().getAppKey());
        Intent intent = new Intent(context, WbShareTransActivity.class);
        String pkg = context.getPackageName();
        ShareWebViewRequestParam request = new ShareWebViewRequestParam(WbSdk.getAuthInfo(), WebRequestType.SHARE, "", 1, "微博分享", null, context);
        request.setContext(context);
        request.setHashKey("");
        request.setPackageName(pkg);

        final Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);
        // A saved token is attached only when one exists and its text is non-empty; otherwise the
        // request carries no token.
        if (accessToken != null && !TextUtils.isEmpty(accessToken.getToken())) {
            request.setToken(accessToken.getToken());
        }
        request.setMultiMessage(message);
        Bundle requestBundle = new Bundle();
        // fillBundle writes the request, including the message, into the bundle that becomes the
        // intent's extras.
        request.fillBundle(requestBundle);
        intent.putExtras(requestBundle);
        // These extras name the starting activity's class, the action and the web activity to go
        // to next.
        intent.putExtra("startFlag", 0);
        intent.putExtra("startActivity", context.getClass().getName());
        intent.putExtra("startAction", "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
        intent.putExtra("gotoActivity", "com.sankuai.android.share.wbsdk.WeiboSdkWebActivity");
        // The method returns once the activity is started and gives the caller no result.
        context.startActivity(intent);
    }

}
