/*
 * Routes a share request to a channel chosen by type: a factory builds the ShareChannel for the
 * given context, and that channel receives the data and the listener. share is the entry point
 * that ignores the result, while prepareShare does the work and also returns the channel it used,
 * so callers can keep it.
 */
package com.sankuai.android.share.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.qq.ShareChannel;
import com.sankuai.android.share.qq.ShareListener;
import com.sankuai.android.share.channel.ChannelFactory;
import com.sankuai.android.share.model.ShareData;

public class ShareDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void share(Context ctx, ShareChannel.ChannelType type, ShareData data, ShareListener listener) {
        if (PatchProxy.isSupport(new Object[]{ctx, type, data, listener}, null, changeQuickRedirect, true, "d60c3272698bc2619978f98ca0e9f5ae", 4611686018427387904L, new Class[]{Context.class, ShareChannel.ChannelType.class, ShareData.class, ShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, type, data, listener}, null, changeQuickRedirect, true, "d60c3272698bc2619978f98ca0e9f5ae", new Class[]{Context.class, ShareChannel.ChannelType.class, ShareData.class, ShareListener.class}, Void.TYPE);
        } else {
            // The channel returned by prepareShare is dropped here; callers that need it call
            // prepareShare directly.
            prepareShare(ctx, type, data, listener);
        }
    }

    public static ShareChannel prepareShare(Context ctx, ShareChannel.ChannelType type, ShareData data, ShareListener listener) {
        if (PatchProxy.isSupport(new Object[]{ctx, type, data, listener}, null, changeQuickRedirect, true, "b7fcde21cb99f4d7b13620a64e45a12d", 4611686018427387904L, new Class[]{Context.class, ShareChannel.ChannelType.class, ShareData.class, ShareListener.class}, ShareChannel.class)) {
            return (ShareChannel) PatchProxy.accessDispatch(new Object[]{ctx, type, data, listener}, null, changeQuickRedirect, true, "b7fcde21cb99f4d7b13620a64e45a12d", new Class[]{Context.class, ShareChannel.ChannelType.class, ShareData.class, ShareListener.class}, ShareChannel.class);
        }
        ShareChannel shareChannel = ChannelFactory.createChannel(ctx, type);
        // When the factory returns null for this type, nothing is shared, the listener is not
        // passed on, and null goes back to the caller.
        if (shareChannel != null) {
            shareChannel.share(data, listener);
        }
        return shareChannel;
    }
}
