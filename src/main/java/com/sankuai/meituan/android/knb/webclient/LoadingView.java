package com.sankuai.meituan.android.knb.webclient;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * The animation is exposed separately from the view, so callers can start and stop it themselves.
 */
public interface LoadingView {
    /**
     * 创建 LoadingView
     *
     * @param inflater LayoutInflater
     * @return 创建好的 View
     */
    View createView(LayoutInflater inflater);

    /**
     * 获得 loading 图标的 ImageView
     *
     * @return loading 图标的 ImageView
     */
    ImageView getImageView();

    /**
     * 获得 loading 图标的动画
     *
     * @return loading 图标的动画
     */
    AnimationDrawable getAnimation();
}
