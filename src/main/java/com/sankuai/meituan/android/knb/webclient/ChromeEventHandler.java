package com.sankuai.meituan.android.knb.webclient;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Mirrors two WebChromeClient callbacks. FileChooserParams exists only on API 21 and later.
 */
public interface ChromeEventHandler {
    /**
     * 处理文件选择事件
     *
     * @param filePathCallback 文件选择回调
     * @param fileChooserParams 选择参数
     * @return 是否需要拦截并自行处理
     */
    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    /**
     * 处理 console 事件
     *
     * @param message 事件
     * @return 是否需要拦截并自行处理
     */
    boolean onConsoleMessage(ConsoleMessage message);
}
