/*
 * Maps a ShareChannel.ChannelType to a new channel instance bound to the given context, and throws
 * for any type it does not handle.
 */
package com.sankuai.android.share.channel;

import android.content.Context;

import com.sankuai.android.share.qq.ShareChannel;

public class ChannelFactory {
    /**
     * Returns a fresh channel on every call; a null type makes the enum switch throw
     * NullPointerException before any case is tried.
     */
    public static ShareChannel createChannel(Context context, ShareChannel.ChannelType type) {
        ShareChannel base = null;
        switch (type) {
            case SINA_WEIBO:
                base = new WeiboShareChannel(context);
                break;
            case TENCENT_WEIBO:
                base = new TencentWeiboShare(context);
                break;
            case MORE_SHARE:
                base = new SystemShareChannel(context);
                break;
            case EMAIL:
                base = new EmailShareChannel(context);
                break;
            case RENREN:
                base = new RenrenShareChannel(context);
                break;
            case SMS:
                base = new SmsShare(context);
                break;
            // Both WeChat targets use one class, which keeps the type so it can choose between a
            // chat and Moments when sending.
            case WEIXIN_FRIEDN:
            case WEIXIN_CIRCLE:
                base = new WeixinShare(context, type);
                break;
            case QQ:
                base = new QqShareChannel(context);
                break;
            case QZONE:
                base = new QzoneShare(context);
                break;
        }
        // A type without a case leaves base null after the switch and ends here as a
        // RuntimeException that names the type.
        if (null == base) {
            throw new RuntimeException("base is null, Can not find the channel according to the channelType. Is the channelType exist ? " +
                    "【channelTye = " + type +"】");
        }
        return base;
    }
}
