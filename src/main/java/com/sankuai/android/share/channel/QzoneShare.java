/*
 * Packs the title, summary, target link and an image list into a Bundle. It passes the bundle to
 * the inherited tencentApi's shareToQzone, with a QqShareListener that wraps the caller's listener
 * and context.
 */
package com.sankuai.android.share.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.qq.QqShareListener;
import com.sankuai.android.share.qq.ShareListener;

import java.util.ArrayList;

/**
 * Shares a link to QQ Zone through the QQ SDK.
 */
public class QzoneShare extends QqShareChannel {
    public QzoneShare(Context context) {
        super(context);
    }

    @Override
    public void share(ShareData data, ShareListener listener) {
        // The QQ call needs an Activity. Without one, or without data, the method returns and the
        // listener hears nothing.
        if (data == null || !(context instanceof Activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", data.getTitle());
        bundle.putString("summary", data.getContent());
        bundle.putString("targetUrl", data.getUrl());
        // The image list is always put into the bundle, and is empty when there is no image URL.
        ArrayList<String> images = new ArrayList<>();
        if (data.getImgUrl() != null) {
            images.add(data.getImgUrl());
        }
        bundle.putStringArrayList("imageUrl", images);
        tencentApi.shareToQzone((Activity) context, bundle, new QqShareListener(listener, context));
    }
}
