package com.meituan.android.paybase.idcard.widgets;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageView that turns its content to a screen rotation, at once or animated.
 */
public class RotateImageView extends ImageView {

    public RotateImageView(Context context) {
        super(context);
    }

    public void rotate(int degree, boolean animate) {
        if (animate) {
            animate().rotation(degree).start();
        } else {
            setRotation(degree);
        }
    }
}
