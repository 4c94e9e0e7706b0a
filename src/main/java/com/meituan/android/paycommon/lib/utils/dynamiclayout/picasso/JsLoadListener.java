/*
 * Receives the result of a PicassoJsLoader request: a loaded model or an error message. Through
 * JsFetchCallback, onJsLoaded never receives null.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso;

import com.dianping.picasso.cache.PicassoJSModel;

/**
 * JS下载回调接口
 */
public interface JsLoadListener {
    void onJsLoaded(PicassoJSModel jsModel);

    void onJsFailed(String errorInfo);
}
