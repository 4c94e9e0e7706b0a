package com.meituan.passport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text-styled PassportButton (links such as "forgot password" or "resend").
 */
public class TextButton extends PassportButton {
    public TextButton(Context context) {
        super(context);
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
