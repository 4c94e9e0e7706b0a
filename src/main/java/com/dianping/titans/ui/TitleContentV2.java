/*
 * Extends the base title content with title click handling, a query for whether the title is
 * fixed, bitmap titles, and a way to plug in an image loader.
 */
package com.dianping.titans.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.dianping.titans.widget.BaseTitleBar;

public interface TitleContentV2 extends BaseTitleBar.TitleContent {
    void runOnTitleClick(Runnable runnable);

    boolean isTitleFixed();

    boolean applyTitleImage(Bitmap bitmap);

    ImageTitleInterceptor getImageTitleInterceptor();

    void setOnTitleClickListener(View.OnClickListener onClickListener);

    /**
     * The second method takes a bitmap alongside the URL, unlike the first.
     */
    public interface ImageTitleInterceptor {
        Bitmap loadImage(String url);

        Bitmap loadImageOrDefault(String url, Bitmap bitmap);
    }
}
