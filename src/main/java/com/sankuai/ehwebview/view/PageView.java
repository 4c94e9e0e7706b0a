/*
 * Declares what a page presenter offers: its root View, the title bar's text, colour, visibility
 * and progress, a switch between the live WebView and a captured snapshot, and pausing or resuming
 * the web content.
 */
package com.sankuai.ehwebview.view;

import android.view.View;

public interface PageView {
    View getView();

    void setProgress(int newProgress);

    void setTitle(String text);

    void setTitleBarVisible(boolean visible);

    void showWebView();

    void setBackgroundColor(int color);

    void setTitleBarEnabled(boolean enable);

    void showSnapshot();

    void setTitleTextColor(int color);

    void takeSnapshot();

    void pauseWebView();

    void resumeWebView();

    String getTitle();

    void recycleSnapshot();
}
