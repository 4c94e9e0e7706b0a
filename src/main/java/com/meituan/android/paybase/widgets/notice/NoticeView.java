/*
 * A TextView that its constructors preset with a pale background, orange text, a single line and
 * fixed pixel padding; the caller sets the text.
 */
package com.meituan.android.paybase.widgets.notice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line notice bar at the top of a pay page.
 */
public class NoticeView extends TextView {
    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#FFF4E0"));
        setTextColor(Color.parseColor("#FF6600"));
        // A long notice stays on one line instead of wrapping.
        setSingleLine(true);
        setPadding(24, 12, 24, 12);
    }
}
