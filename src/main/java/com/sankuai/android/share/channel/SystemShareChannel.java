package com.sankuai.android.share.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.util.IntentUtils;
import com.sankuai.android.share.qq.ShareListener;

public class SystemShareChannel extends BaseShareChannel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SystemShareChannel(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b0c976aa10e2b3c6de7a379775c2583a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b0c976aa10e2b3c6de7a379775c2583a", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public void share(ShareData shareData, ShareListener shareListener) {
        if (PatchProxy.isSupport(new Object[]{shareData, shareListener}, this, changeQuickRedirect, false, "c7194c3a0813abc2da70d9a5ddb062dd", 4611686018427387904L, new Class[]{ShareData.class, ShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareData, shareListener}, this, changeQuickRedirect, false, "c7194c3a0813abc2da70d9a5ddb062dd", new Class[]{ShareData.class, ShareListener.class}, Void.TYPE);
            return;
        }
        if (shareData != null) {
            String titleWithUrl;
            // For example, empty content, title "Sale" and URL "u" give "Saleu", while content
            // "Go" with the same URL gives "Gou".
            if (TextUtils.isEmpty(shareData.getContent())) {
                titleWithUrl = shareData.getTitle() + shareData.getUrl();
            } else {
                titleWithUrl = shareData.getContent() + shareData.getUrl();
            }
            if (!TextUtils.isEmpty(shareData.getImgUrl()) && !shareData.getImgUrl().startsWith("http")) {
                shareContent(titleWithUrl, shareData.getImgUrl());
            } else {
                shareContent(titleWithUrl, "");
            }
        }
    }

    /**
     * text is the text and imagePath a local file path; hasImage is 1 when an image is attached. When both are
     * empty, no intent is sent.
     */
    public void shareContent(String text, String imagePath) {
        // Starts at 1 and is cleared when imagePath is empty; it acts as a boolean for the type
        // and stream steps below.
        int hasImage = 1;
        if (PatchProxy.isSupport(new Object[]{text, imagePath}, this, changeQuickRedirect, false, "7b0ec1a487e49a399adaf61f1eec4766", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, imagePath}, this, changeQuickRedirect, false, "7b0ec1a487e49a399adaf61f1eec4766", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            hasImage = 0;
        }
        if (hasImage != 0 || !TextUtils.isEmpty(text)) {
            Intent intent = new Intent("android.intent.action.SEND");
            if (hasImage != 0) {
                intent.setType("image/*");
            } else {
                intent.setType("text/plain");
            }
            // EXTRA_TEXT is set in both cases, so an image share also carries the text.
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (hasImage != 0) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
            }
            // NEW_TASK lets a non-Activity context start the chooser.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtils.startShareChooser(context, intent);
        }
    }
}
