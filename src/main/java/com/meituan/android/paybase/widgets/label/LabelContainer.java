/*
 * Turns a list of Label items into orange text views laid out in this LinearLayout. addLabels
 * appends to what is already there, while setLabels clears first, so repeated setLabels calls do
 * not pile up views.
 */
package com.meituan.android.paybase.widgets.label;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of labels.
 */
public class LabelContainer extends LinearLayout {
    public LabelContainer(Context context) {
        super(context);
    }

    public LabelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a view for each label with content. */
    public void addLabels(List<Label> labels) {
        if (labels == null) {
            return;
        }
        for (Label label : labels) {
            // Null entries and labels with null or empty content are skipped, so a list made only
            // of such entries adds nothing.
            if (label != null && !TextUtils.isEmpty(label.getContent())) {
                TextView view = new TextView(getContext());
                view.setText(label.getContent());
                view.setTextColor(Color.parseColor("#FF6600"));
                // These values are raw pixels, not scaled for screen density.
                view.setPadding(6, 2, 6, 2);
                addView(view);
            }
        }
    }

    /** Shows exactly these labels. */
    public void setLabels(List<Label> labels) {
        removeAllViews();
        addLabels(labels);
    }
}
