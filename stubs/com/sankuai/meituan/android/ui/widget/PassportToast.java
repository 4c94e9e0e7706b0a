// Stand-in for the maker's UI widget library (not served): a short message bar over a view.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

public class PassportToast {
    private final Snackbar snackbar;

    /** duration: a Toast length (0 short, 1 long) or -1 for indefinite. */
    public PassportToast(Activity activity, String message, int duration) {
        this(activity.findViewById(android.R.id.content), message, duration);
    }

    public PassportToast(View view, String message, int duration) {
        int length = duration == 1 ? Snackbar.LENGTH_LONG : duration < 0 ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT;
        snackbar = Snackbar.make(view, message, length);
    }

    public PassportToast setColor(int color) {
        TextView text = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        if (text != null) {
            text.setTextColor(color);
        }
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
