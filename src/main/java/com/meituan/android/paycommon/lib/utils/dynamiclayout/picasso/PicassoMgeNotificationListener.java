/*
 * Treats each Picasso notification that carries a non-empty dataJson as an MGE event. The payload
 * is parsed with Gson into a PicassoMgeModel and passed to PicassoMgeReporter. It is then handed
 * to the MgeCallback, if setUploadCallback supplied one. The hash, name and channel arguments are
 * not examined, so the notification's name does not affect whether it is reported.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso;

import android.text.TextUtils;

import com.dianping.picasso.PicassoNotificationCenter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.MgeCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Picasso MGE事件监听器
 */
public class PicassoMgeNotificationListener implements PicassoNotificationCenter.NotificationListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setUploadCallback is called; reporting to PicassoMgeReporter does not depend on
     * it.
     */
    private MgeCallback uploadCallback;

    public PicassoMgeNotificationListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20d114f5cd2da38948a9acd8f543264c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20d114f5cd2da38948a9acd8f543264c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Passing null stops later models from being forwarded, but reporting still happens.
     */
    public void setUploadCallback(MgeCallback callback) {
        uploadCallback = callback;
    }

    @Override
    public void notificationName(int hash, String name, String channel, String dataJson) {
        if (PatchProxy.isSupport(new Object[]{new Integer(hash), name, channel, dataJson}, this, changeQuickRedirect, false, "bf7520ec5c194fc672b66f5f6255e647", 4611686018427387904L, new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(hash), name, channel, dataJson}, this, changeQuickRedirect, false, "bf7520ec5c194fc672b66f5f6255e647", new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // MGE数据上报
        if (!TextUtils.isEmpty(dataJson)) {
            // Malformed JSON is caught and its stack trace printed, and the model stays null, so
            // nothing is reported. A JSON literal null also parses to null and is skipped the same
            // way.
            PicassoMgeModel model = null;
            try {
                // A new Gson instance is built for each notification.
                Gson gson = new Gson();
                model = gson.fromJson(dataJson, PicassoMgeModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (model != null) {
                // 进行上报
                PicassoMgeReporter.reportMgeEvent(model);
                // The callback runs after the reporter has been called, on whatever thread
                // delivered the notification.
                if (uploadCallback != null) {
                    uploadCallback.onMgeReport(model);
                }
            }
        }
    }
}
