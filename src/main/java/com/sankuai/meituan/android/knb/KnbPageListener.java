package com.sankuai.meituan.android.knb;

/**
 * Page state callbacks of a controller that wants them.
 */
public interface KnbPageListener {
    void handlePageStarted();

    void handlePageFinished();

    void onPageHidden();
}
