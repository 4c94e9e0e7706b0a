/*
 * Single-method listener that receives a PicassoMgeModel; PicassoMgeNotificationListener calls it
 * after handing the model to PicassoMgeReporter.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.callback;

import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;

/**
 * MGE上报数据回调
 */
public interface MgeCallback {
    void onMgeReport(PicassoMgeModel model);
}
