/*
 * A checkbox whose every constructor replaces the button drawable with the library's checkbox
 * background, so boxes built in code or inflated from XML, with or without a style, look the same.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.meituan.android.paybase.R;

public class DefaultCheckBox extends AppCompatCheckBox {
    public DefaultCheckBox(Context context) {
        super(context);
        setButtonDrawable(R.drawable.paybase__checkbox_bg);
    }

    public DefaultCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(R.drawable.paybase__checkbox_bg);
    }

    public DefaultCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setButtonDrawable(R.drawable.paybase__checkbox_bg);
    }
}
