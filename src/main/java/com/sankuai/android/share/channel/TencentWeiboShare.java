/*
 * Posts a share to Tencent Weibo using the stored OAuth token. When the "tencent_weibo" provider
 * is not yet authorized, it opens the login screen and returns, so the user has to share again
 * afterwards. The form post runs asynchronously and reports its outcome to the listener and as a
 * toast.
 */
package com.sankuai.android.share.channel;

import android.content.Context;
import android.net.Uri;

import com.sankuai.android.share.R;
import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.util.ToastUtils;
import com.sankuai.android.share.qq.ShareChannel;
import com.sankuai.android.share.qq.ShareListener;
import com.sankuai.meituan.oauth.OAuthManager;
import com.sankuai.meituan.oauth.OAuthToken;
import com.sankuai.meituan.oauth.FormPostTask;

public class TencentWeiboShare extends OauthLoginChannel{
    private OAuthManager oauthManager;

    public TencentWeiboShare(Context context) {
        super(context);
        oauthManager = OAuthManager.getInstance(context.getApplicationContext());
    }

    @Override
    public void share(ShareData shareData, final ShareListener listener) {
        // On this path the listener is never called.
        if (!oauthManager.isAuthorized("tencent_weibo")) {
            launchLogin("tencent_weibo");
            return;
        }
        OAuthToken token = oauthManager.getToken("tencent_weibo");
        // Flat name-value pairs for the form. The content is the text followed directly by the
        // URL-encoded link, and the picture URL is encoded too.
        String params[] = new String[] {
            "format", "json",
            "content", shareData.getContent() + Uri.encode(shareData.getUrl()),
            "pic_url", Uri.encode(shareData.getImgUrl()),
            "access_token", token.getAccessToken(),
            "oauth_consumer_key", oauthManager.getProvider("tencent_weibo").getAppKey(),
            "openid", token.getOpenId(),
            "oauth_version", "2.a",
            "scope", "all"};

        // Both callbacks run the superclass handling first, then notify a non-null listener with
        // TENCENT_WEIBO and show the matching toast.
        new FormPostTask(oauthManager.getUploadUrl("tencent_weibo"), params) {
            @Override
            public void onError(Exception error) {
                super.onError(error);
                if (listener != null) {
                    listener.onShare(ShareChannel.ChannelType.TENCENT_WEIBO, ShareListener.ShareStatus.FAILED);
                }
                ToastUtils.showToast(TencentWeiboShare.this.context, R.string.share_by_tencent_weibo_failed, true);
            }

            @Override
            public void onSuccess(String result) throws Exception {
                super.onSuccess(result);
                if (listener != null) {
                    listener.onShare(ShareChannel.ChannelType.TENCENT_WEIBO, ShareListener.ShareStatus.COMPLETE);
                }
                ToastUtils.showToast(TencentWeiboShare.this.context, R.string.share_by_tencent_weibo_success, true);
            }
        }.execute();
    }
}
