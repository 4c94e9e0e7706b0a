package com.sankuai.android.share.qq;

/**
 * Told how a share on a channel ended.
 */
public interface ShareListener {
    void onShare(ShareChannel.ChannelType channelType, ShareStatus status);

    enum ShareStatus {
        COMPLETE,
        FAILED,
        CANCEL
    }
}
