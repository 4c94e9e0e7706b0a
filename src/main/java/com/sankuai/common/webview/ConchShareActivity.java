/*
 * Opens a share for a web page. onCreate takes a listener out of TempObjectStore using the
 * "listenercode" extra and reads a channel flag from "extra_show_channel". When that flag holds
 * exactly one bit, shareToChannel maps it to a ShareChannel type, checks that the needed app is
 * installed and hands the share to ShareDispatcher, and then the activity finishes at once.
 * Failures reach the listener as a JsResponse with an error code, and share results come back
 * through onShareHandled. The listener field is set only in onCreate, so every later callback
 * depends on that lookup having found a KnbShareListener.
 */
package com.sankuai.common.webview;

import android.os.Bundle;

import com.dianping.photo.JsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.BaseShareActivity;
import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.qq.ShareChannel;
import com.sankuai.android.share.qq.ShareListener;
import com.sankuai.android.share.util.PackageUtils;
import com.sankuai.android.share.util.ShareDispatcher;
import com.sankuai.common.util.LogUtils;

public class ConchShareActivity extends BaseShareActivity {
    /**
     * Static patch hook checked at the top of every method here: when PatchProxy.isSupport accepts
     * the call, accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null unless onCreate found a KnbShareListener; each use checks for null, so with no listener
     * both results and errors are dropped without notice.
     */
    private KnbShareListener shareListener;

    public ConchShareActivity() {
        // Only the patch check runs here; the activity's state is set up in onCreate.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d5c16eb433a447883c63f98895bf99d",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5d5c16eb433a447883c63f98895bf99d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onShareHandled(ShareChannel.ChannelType channelType, ShareListener.ShareStatus shareStatus) {
        if (PatchProxy.isSupport(new Object[]{channelType, shareStatus}, this, changeQuickRedirect, false,
                "84469a7ac995a32c9d6b89acbb906af3", 4611686018427387904L,
                new Class[]{ShareChannel.ChannelType.class, ShareListener.ShareStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{channelType, shareStatus}, this, changeQuickRedirect, false,
                    "84469a7ac995a32c9d6b89acbb906af3",
                    new Class[]{ShareChannel.ChannelType.class, ShareListener.ShareStatus.class}, Void.TYPE);
            return;
        }
        // Forwards each share result from the base activity to the page's listener unchanged.
        if (shareListener != null) {
            shareListener.onShare(channelType, shareStatus);
        }
    }

    @Override
    public void finishWithCode(int binaryCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(binaryCode)}, this, changeQuickRedirect, false,
                "04b5b348388e68c727638cefe2ced53a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(binaryCode)}, this, changeQuickRedirect, false,
                    "04b5b348388e68c727638cefe2ced53a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only writes the code to the error log as a decimal string, so 3 becomes "3".
        LogUtils.logError(binaryCode + "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "ddcfba14a387d82f38de3da53a74b230", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "ddcfba14a387d82f38de3da53a74b230", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // A stored object that is not a KnbShareListener, including null when the extra is
        // missing, leaves shareListener null.
        Object stored = TempObjectStore.takeObject(getIntent().getStringExtra("listenercode"));
        if (stored instanceof KnbShareListener) {
            shareListener = (KnbShareListener) stored;
        }
        // -1 is the default when the extra is absent; isSingleFlag rejects it, so only an explicit
        // single-channel flag leads to the direct share.
        int shareFlag = getIntent().getIntExtra("extra_show_channel", -1);
        if (isSingleFlag(shareFlag)) {
            // finish() runs right after, whether the share was dispatched or refused, so failures
            // reach the page only through the listener.
            shareToChannel(shareFlag, shareData);
            finish();
        }
    }

    private boolean isSingleFlag(int channelFlagShare) {
        if (PatchProxy.isSupport(new Object[]{new Integer(channelFlagShare)}, this, changeQuickRedirect,
                false, "b468fab62540bed550358faf467bfc1e", 4611686018427387904L,
                new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(channelFlagShare)}, this,
                    changeQuickRedirect, false, "b468fab62540bed550358faf467bfc1e", new Class[]{Integer.TYPE},
                    Boolean.TYPE);
        }
        String binaryCodePre = Integer.toBinaryString(channelFlagShare);
        // True only for a positive power of two, whose binary string has its single 1 in front:
        // 256 gives "100000000", last 1 at index 0, so true; 384 (256|128) gives "110000000", last
        // 1 at index 1, so false. The >= 1 test rejects 0 and also Integer.MIN_VALUE, whose
        // 32-character string "10…0" would otherwise pass.
        return channelFlagShare >= 1 && binaryCodePre.lastIndexOf("1") == 0;
    }

    private void shareToChannel(int channelCode, ShareData rawShareData) {
        if (PatchProxy.isSupport(new Object[]{new Integer(channelCode), rawShareData}, this, changeQuickRedirect,
                false, "5d0ee5146dd27532b9a5266d161ea31f", 4611686018427387904L,
                new Class[]{Integer.TYPE, ShareData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(channelCode), rawShareData}, this,
                    changeQuickRedirect, false, "5d0ee5146dd27532b9a5266d161ea31f",
                    new Class[]{Integer.TYPE, ShareData.class}, Void.TYPE);
            return;
        }
        // Each accepted flag picks one channel. The WeChat channels (256, 128) and the QQ channels
        // (512, 2) first require their app to be installed, while 1 needs no check.
        ShareChannel.ChannelType channelType;
        if (channelCode == 256) {
            if (!PackageUtils.isWeChatInstalled(this)) {
                showChannelNotFound();
                return;
            }
            channelType = ShareChannel.ChannelType.WEIXIN_CIRCLE;
        } else if (channelCode == 128) {
            if (!PackageUtils.isWeChatInstalled(this)) {
                showChannelNotFound();
                return;
            }
            channelType = ShareChannel.ChannelType.WEIXIN_FRIEDN;
        } else if (channelCode == 512) {
            if (!PackageUtils.isQQInstalled(this)) {
                showChannelNotFound();
                return;
            }
            channelType = ShareChannel.ChannelType.QQ;
        } else if (channelCode == 2) {
            if (!PackageUtils.isQQInstalled(this)) {
                showChannelNotFound();
                return;
            }
            channelType = ShareChannel.ChannelType.QZONE;
        } else if (channelCode == 1) {
            channelType = ShareChannel.ChannelType.SINA_WEIBO;
        } else {
            // Any other single bit, such as 4 or 64, is answered with -500 and nothing is
            // dispatched.
            JsResponse jsResponse = new JsResponse();
            jsResponse.errorCode = -500;
            jsResponse.errorMsg = "native do not support";
            if (shareListener != null) {
                shareListener.notifyFailure(jsResponse);
            }
            return;
        }
        // Reached only with a chosen channel; shareListener may be null here and is passed on as
        // it is.
        ShareDispatcher.share(this, channelType, rawShareData, shareListener);
    }

    private void showChannelNotFound() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42ce6f73bf72d29cb2bc363168001ecd",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "42ce6f73bf72d29cb2bc363168001ecd", new Class[0], Void.TYPE);
            return;
        }
        JsResponse jsResponse = new JsResponse();
        // -502 marks a missing app, distinct from the -500 of an unsupported flag; the caller
        // returns right after, so no dispatch follows.
        jsResponse.errorCode = -502;
        jsResponse.errorMsg = "can not find share " +
                "channel,you should install channel app first";
        if (shareListener != null) {
            shareListener.notifyFailure(jsResponse);
        }
    }

}
