/*
 * Builds a ToolbarStyle for the passport's toolbars by reading the primary color, action bar
 * height and primary text color from the context's theme, then adding a fixed 18sp title size and
 * the passport back icon.
 */
package com.meituan.passport.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.meituan.passport.R;

/**
 * The look of the passport's own toolbars, read from the host's theme.
 */
public final class ToolbarTheme {

    private ToolbarTheme() {
    }

    public static class ToolbarStyle {
        public Drawable backgroundDrawable;
        public int height;
        public int titleColor;
        public float titleSize;
        public Drawable iconDrawable;
    }

    public static ToolbarStyle getStyle(Context context) {
        // The attribute order sets the indexes read below: 0 is the background color, 1 the bar
        // height, 2 the title color.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimary,
                android.support.v7.appcompat.R.attr.actionBarSize, android.R.attr.textColorPrimary});
        ToolbarStyle style = new ToolbarStyle();
        style.backgroundDrawable = new ColorDrawable(array.getColor(0, 0xFFFFFFFF));
        // A theme without actionBarSize gives a height of 0.
        style.height = array.getDimensionPixelSize(1, 0);
        style.titleColor = array.getColor(2, 0xFF333333);
        array.recycle();
        style.titleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        style.iconDrawable = ContextCompat.getDrawable(context, R.drawable.passport_actionbar_back);
        return style;
    }
}
