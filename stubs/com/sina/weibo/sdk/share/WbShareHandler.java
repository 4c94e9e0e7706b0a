// Stand-in for the Weibo SDK: records each post handed to Weibo (Weibo itself can't be had) and
// reads Weibo's answer from the intent that reopens the sharing screen.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WbShareHandler {
    /** Posts handed to Weibo, oldest first. */
    public static final List<WeiboMultiMessage> SENT = Collections.synchronizedList(new ArrayList<WeiboMultiMessage>());
    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /** Hands the post to the Weibo app; without it (or when not registered) nothing is sent. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        try {
            activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (registered) {
            SENT.add(message);
        }
    }

    /** Weibo's answer: "_weibo_resp_errcode" 0 success, 1 cancel, else failure. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
            return;
        }
        int code = intent.getIntExtra("_weibo_resp_errcode", -1);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
