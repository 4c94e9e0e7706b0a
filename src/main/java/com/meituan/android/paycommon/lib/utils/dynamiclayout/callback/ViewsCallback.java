package com.meituan.android.paycommon.lib.utils.dynamiclayout.callback;

import android.view.View;

import java.util.List;

/**
 * 批量view回调接口
 */
public interface ViewsCallback {
    // 返回相关的view列表
    void onViewsReady(List<View> viewList);
}
