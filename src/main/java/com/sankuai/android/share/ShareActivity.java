/*
 * Builds a bottom-aligned column of share buttons from two intent extras and routes each tap to a
 * channel. onCreate reads the ShareData and a bit mask and adds one button per enabled code. Each
 * button calls shareToChannel, which picks the public shareTo method for its code. All of these
 * meet in share, which hands the data to ShareDispatcher with a listener that forwards the outcome
 * to onShareResult.
 */
package com.sankuai.android.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.qq.ShareChannel.ChannelType;
import com.sankuai.android.share.qq.ShareListener;
import com.sankuai.android.share.qq.ShareListener.ShareStatus;
import com.sankuai.android.share.util.ShareDispatcher;

/**
 * The share panel: the "extra_share_data" is shared on the channel the user picks among those
 * whose bit is set in "extra_show_channel" (1 Weibo, 2 QQ Zone, 4 SMS, 8 mail, 128 WeChat chat,
 * 256 WeChat Moments, 512 QQ, 1024 other apps).
 */
public abstract class ShareActivity extends Activity {
    /**
     * CODES and LABELS are parallel arrays: the label at index i names the button for code i, and
     * this order is the order of the buttons on screen.
     */
    private static final int[] CODES = {128, 256, 512, 2, 1, 4, 8, 1024};
    private static final String[] LABELS = {"微信好友", "朋友圈", "QQ", "QQ空间", "新浪微博", "短信", "邮件", "更多"};

    protected ShareData shareData;
    /**
     * Built once per activity, so every share started from this panel reports back to
     * onShareResult on this instance.
     */
    private final ShareListener resultListener = this::onShareResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object data = getIntent().getSerializableExtra("extra_share_data");
        shareData = data instanceof ShareData ? (ShareData) data : null;
        // A missing extra gives -1, whose bits are all set, so every button shows. A mask of 130
        // (128 + 2) shows only the WeChat chat and QQ Zone buttons.
        int mask = getIntent().getIntExtra("extra_show_channel", -1);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.BOTTOM);
        for (int i = 0; i < CODES.length; i++) {
            // Copied into a final local so that each click lambda keeps its own code.
            final int code = CODES[i];
            if ((mask & code) == 0) {
                continue;
            }
            Button button = new Button(this);
            button.setText(LABELS[i]);
            button.setOnClickListener(v -> shareToChannel(code));
            panel.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(panel);
    }

    private void shareToChannel(int code) {
        switch (code) {
            case 1:
                shareToWeibo();
                break;
            case 2:
                shareToQzone();
                break;
            case 4:
                share(ChannelType.SMS);
                break;
            case 8:
                share(ChannelType.EMAIL);
                break;
            case 128:
                shareToWeixinFriend();
                break;
            case 256:
                shareToWeixinCircle();
                break;
            case 512:
                shareToQq();
                break;
            // From the panel, only code 1024 reaches this branch, since the buttons carry only the
            // codes in CODES.
            default:
                shareToMore();
                break;
        }
    }

    private void share(ChannelType type) {
        // Data that was missing or of another type leaves shareData null; the tap then shows a
        // toast and no channel starts.
        if (shareData == null) {
            com.sankuai.android.share.util.ToastUtils.showToast(this, R.string.share_data_none, true);
            return;
        }
        ShareDispatcher.share(this, type, shareData, resultListener);
    }

    public void shareToWeibo() {
        share(ChannelType.SINA_WEIBO);
    }

    public void shareToQzone() {
        share(ChannelType.QZONE);
    }

    public void shareToWeixinFriend() {
        share(ChannelType.WEIXIN_FRIEDN);
    }

    public void shareToWeixinCircle() {
        share(ChannelType.WEIXIN_CIRCLE);
    }

    public void shareToQq() {
        share(ChannelType.QQ);
    }

    public void shareToMore() {
        share(ChannelType.MORE_SHARE);
    }

    /** How a share from this panel ended. */
    public void onShareResult(ChannelType channel, ShareStatus status) {
    }
}
