/*
 * Opens the messaging app with a prefilled body and tells the listener whether that screen could
 * be started.
 */
package com.sankuai.android.share.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.android.share.model.ShareData;
import com.sankuai.android.share.qq.ShareListener;
import com.sankuai.android.share.util.IntentUtils;

/**
 * Shares the text and link in a new text message.
 */
public class SmsShare extends BaseShareChannel {
    public SmsShare(Context context) {
        super(context);
    }

    @Override
    public void share(ShareData data, ShareListener listener) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // Content and link are joined with no separator, and null parts count as empty: content
        // "Deal " with a null link gives "Deal ".
        intent.putExtra("sms_body", (data.getContent() == null ? "" : data.getContent()) + (data.getUrl() == null ? "" : data.getUrl()));
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean started = IntentUtils.startActivitySafely(context, intent);
        // COMPLETE only means the message screen opened. Null data returns earlier, so in that
        // case the listener is never called.
        if (listener != null) {
            listener.onShare(ChannelType.SMS, started ? ShareListener.ShareStatus.COMPLETE : ShareListener.ShareStatus.FAILED);
        }
    }
}
