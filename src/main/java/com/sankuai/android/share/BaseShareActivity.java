/*
 * Wraps each single-channel share of ShareActivity so that, once the base share call returns, the
 * activity reports a fixed numeric code for that channel through finishWithCode, which subclasses
 * implement. onShareResult likewise lets the base class handle a result first and then passes the
 * same channel and status to the onShareHandled hook. Every implemented method starts with a
 * PatchProxy check: when a patch is registered for that method, accessDispatch runs it and the
 * method's own body is skipped.
 */
package com.sankuai.android.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.qq.ShareChannel.ChannelType;
import com.sankuai.android.share.qq.ShareListener.ShareStatus;

public abstract class BaseShareActivity extends ShareActivity {
    /**
     * Shared by all instances and handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives one of the channel codes used below; each is a distinct power of two, from 1 for
     * Weibo up to 1024 for the generic "more" share.
     */
    public abstract void finishWithCode(int binaryCode);

    public abstract void onShareHandled(ChannelType channelType, ShareStatus shareStatus);

    /**
     * With no patch registered, the constructor does nothing beyond the implicit super call.
     */
    public BaseShareActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f2096b333bb1ff09bb19f88ba70778a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f2096b333bb1ff09bb19f88ba70778a", new Class[0], Void.TYPE);
        }
    }

    public void onShareResult(ChannelType channel, ShareStatus status) {
        if (PatchProxy.isSupport(new Object[]{channel, status}, this, changeQuickRedirect, false, "e3c605796e1ffdaa86e57beaeb865b67", 4611686018427387904L, new Class[]{ChannelType.class, ShareStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{channel, status}, this, changeQuickRedirect, false, "e3c605796e1ffdaa86e57beaeb865b67", new Class[]{ChannelType.class, ShareStatus.class}, Void.TYPE);
            return;
        }
        // The base result handling completes before the subclass hook is told about the result.
        super.onShareResult(channel, status);
        onShareHandled(channel, status);
    }

    public void shareToQq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b0b49b35c56edf35c9559c54d3d91a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b0b49b35c56edf35c9559c54d3d91a9", new Class[0], Void.TYPE);
            return;
        }
        // finishWithCode runs as soon as the base method returns. The code equals the channel in
        // the switch of ShareActivity.shareToChannel, 512 here.
        super.shareToQq();
        finishWithCode(512);
    }

    public void shareToWeixinCircle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8c26dbd97148ed79a5da0844f1364b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8c26dbd97148ed79a5da0844f1364b3", new Class[0], Void.TYPE);
            return;
        }
        super.shareToWeixinCircle();
        // Same pattern as shareToQq: the Weixin circle share reports code 256 after the base call.
        finishWithCode(256);
    }

    public void shareToWeixinFriend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77a5d6eef6d8d741f9be1e09a7b738a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77a5d6eef6d8d741f9be1e09a7b738a2", new Class[0], Void.TYPE);
            return;
        }
        super.shareToWeixinFriend();
        // The Weixin friend share reports code 128.
        finishWithCode(128);
    }

    public void shareToQzone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24e5e9e8d87ea26b8edd59a79d3d098b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24e5e9e8d87ea26b8edd59a79d3d098b", new Class[0], Void.TYPE);
            return;
        }
        super.shareToQzone();
        // The Qzone share reports code 2.
        finishWithCode(2);
    }

    public void shareToWeibo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db3f05f7e3534a99ddb875ea5d11bdb4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db3f05f7e3534a99ddb875ea5d11bdb4", new Class[0], Void.TYPE);
            return;
        }
        super.shareToWeibo();
        // The Weibo share reports code 1, the lowest of the channel codes.
        finishWithCode(1);
    }

    public void shareToMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97b96e9fafd53a63311a47f0bccdf2c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97b96e9fafd53a63311a47f0bccdf2c8", new Class[0], Void.TYPE);
            return;
        }
        super.shareToMore();
        // The generic "more" share reports code 1024, the highest of the channel codes.
        finishWithCode(1024);
    }
}
