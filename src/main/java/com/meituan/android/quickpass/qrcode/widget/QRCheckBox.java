/*
 * Provides a CheckBox whose button image is replaced in each constructor by a fully transparent
 * ColorDrawable. No check mark is drawn, so the checked state shows only through what else the
 * view draws, such as its background and text.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class QRCheckBox extends AppCompatCheckBox {
    public QRCheckBox(Context context) {
        super(context);
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public QRCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public QRCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
