/*
 * Turns Picasso notifications into MGE reports. Each notification whose value string is non-empty
 * is parsed as JSON into a PicassoMgeModel. The model is handed to MgeReporter.report and then
 * passed to an optional MgeModelCallback. The callback is stored by setListener and may be set,
 * replaced or cleared at any time; a null one simply skips the last step.
 */
package com.sankuai.conch.discount.dynamiclayout;

import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;
import android.text.TextUtils;

import com.dianping.picasso.PicassoNotificationCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.common.util.JsonUtils;

/**
 * MGE事件监听
 */
public class MgeNotificationListener implements PicassoNotificationCenter.NotificationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional receiver of each parsed model. It is read on every notification, so a setListener
     * call takes effect from the next event.
     */
    private MgeModelCallback listener;

    public MgeNotificationListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a4ca3d891aa7b7c320c412426eace03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a4ca3d891aa7b7c320c412426eace03", new Class[0], Void.TYPE);
        }
    }

    public void setListener(MgeModelCallback listener) {
        this.listener = listener;
    }

    @Override
    public void notificationName(int viewId, String eventType, String type, String value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), eventType, type, value}, this, changeQuickRedirect, false, "8ac1b3e17fc32e34b05fced4d5203cd6", 4611686018427387904L, new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(viewId), eventType, type, value}, this, changeQuickRedirect, false, "8ac1b3e17fc32e34b05fced4d5203cd6", new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(value)) {
            // Reporting happens before the callback, so a listener only ever sees models that were
            // already reported. When fromJson returns null, neither step runs.
            final PicassoMgeModel mgeModel = (PicassoMgeModel) JsonUtils.fromJson(value, PicassoMgeModel.class);
            if (mgeModel != null) {
                MgeReporter.report(mgeModel);
                if (listener != null) {
                    listener.onMgeModel(mgeModel);
                }
            }
        }
    }


    public interface MgeModelCallback {
        void onMgeModel(PicassoMgeModel model);
    }
}
