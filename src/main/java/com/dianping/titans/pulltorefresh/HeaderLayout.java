/*
 * Pull-to-refresh header: a FrameLayout holding one centered image, whose height its parent sets
 * through setPull while the finger moves and through setRefreshing once a refresh starts. The pull
 * image shows on any positive pull, and the loading image shows (and is started if it animates)
 * while refreshing. The height is written into the layout params the parent assigned, so neither
 * call changes the size before the header has been added to a parent.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The header shown while a PullToRefreshBase is pulled: an image while pulling, another while
 * refreshing.
 */
public class HeaderLayout extends FrameLayout {
    public enum Style {
        IMAGE
    }

    private final ImageView imageView;
    private final Drawable loadingDrawable;
    private final Drawable pullDrawable;
    private final int fullHeight;

    public HeaderLayout(Context context, PullToRefreshBase.Mode mode) {
        this(context, mode, Style.IMAGE, null, null, 0);
    }

    public HeaderLayout(Context context, PullToRefreshBase.Mode mode, Style style, Drawable loadingDrawable, Drawable pullDrawable, int defaultResId) {
        super(context);
        this.loadingDrawable = loadingDrawable;
        this.pullDrawable = pullDrawable;
        // 60dp in pixels, e.g. 180 px at density 3; PullToRefreshBase compares the pull with this
        // to decide whether to refresh.
        fullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public int getFullHeight() {
        return fullHeight;
    }

    /** Shows the header pulled by the given height. */
    public void setPull(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Capped at twice the full height, e.g. 360 px at density 3, however far the finger
            // goes.
            params.height = Math.min(height, fullHeight * 2);
            setLayoutParams(params);
        }
        if (height > 0 && pullDrawable != null) {
            imageView.setImageDrawable(pullDrawable);
        }
    }

    public void setRefreshing() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = fullHeight;
            setLayoutParams(params);
        }
        if (loadingDrawable != null) {
            imageView.setImageDrawable(loadingDrawable);
            if (loadingDrawable instanceof Animatable) {
                ((Animatable) loadingDrawable).start();
            }
        }
    }
}
