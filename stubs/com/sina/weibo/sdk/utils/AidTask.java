// Stand-in for the Weibo SDK: the device id task the SDK starts before a share; nothing to do here.
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class AidTask {
    private static AidTask instance;

    private AidTask() {
    }

    public static synchronized AidTask getInstance(Context context) {
        if (instance == null) {
            instance = new AidTask();
        }
        return instance;
    }

    public void aidTaskInit(String appKey) {
    }
}
