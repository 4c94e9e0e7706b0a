package com.sankuai.android.share.qq;

import com.sankuai.android.share.model.ShareData;

/**
 * One way to share: an app (WeChat, QQ, Weibo...) or a system feature (mail, SMS, share sheet).
 */
public interface ShareChannel {
    void share(ShareData data, ShareListener listener);

    enum ChannelType {
        SINA_WEIBO,
        TENCENT_WEIBO,
        MORE_SHARE,
        EMAIL,
        RENREN,
        SMS,
        WEIXIN_FRIEDN,
        WEIXIN_CIRCLE,
        QQ,
        QZONE
    }
}
