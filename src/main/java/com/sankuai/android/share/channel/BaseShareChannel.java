/*
 * Stores the Context that each channel subclass uses to launch activities, query packages and show
 * toasts.
 */
package com.sankuai.android.share.channel;

import android.content.Context;

import com.sankuai.android.share.qq.ShareChannel;

public abstract class BaseShareChannel implements ShareChannel {

    public Context context;

    public BaseShareChannel(Context context) {
        this.context = context;
    }
}
