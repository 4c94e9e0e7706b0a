package com.meituan.android.paycommon.lib.webview.specialcontainer;

/**
 * Follows the pages of a MonitorUrlWebFragment: once when it opens, then at each finished page.
 */
public interface MonitorUrlFragmentCallback {
    void onPageStart(MonitorUrlWebFragment fragment, android.content.Intent intent);

    void onPageStart(MonitorUrlWebFragment fragment, String url, android.content.Intent intent);

    void release();
}
