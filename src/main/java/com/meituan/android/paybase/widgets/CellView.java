package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a settings list: a title with an optional assistant title and description, a red
 * dot, and on the right either an arrow or a check box.
 */
public class CellView extends LinearLayout {
    private final TextView titleView;
    private final TextView assistantTitleView;
    private final TextView descriptionView;
    private final View redAlert;
    private final TextView arrow;
    private final CheckBox checkBox;
    private final View topDivider;

    public CellView(Context context) {
        this(context, null);
    }

    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topDivider = new View(context);
        topDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        topDivider.setVisibility(GONE);
        addView(topDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(32, 24, 32, 24);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = text(context, 16, "#333333");
        assistantTitleView = text(context, 14, "#999999");
        descriptionView = text(context, 12, "#999999");
        texts.addView(titleView);
        texts.addView(assistantTitleView);
        texts.addView(descriptionView);
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        redAlert = new View(context);
        redAlert.setBackgroundColor(Color.RED);
        redAlert.setVisibility(GONE);
        row.addView(redAlert, new LayoutParams(12, 12));
        arrow = text(context, 16, "#999999");
        arrow.setText(">");
        arrow.setVisibility(VISIBLE);
        row.addView(arrow);
        checkBox = new CheckBox(context);
        checkBox.setVisibility(GONE);
        row.addView(checkBox);
        addView(row);
        // The layout's android:text is the row's title.
        android.content.res.TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        setTitle(attributes.getText(0));
        attributes.recycle();
    }

    private static TextView text(Context context, int sp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor(color));
        view.setVisibility(GONE);
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(CharSequence title) {
        show(titleView, title);
    }

    public void setAssistantTitle(CharSequence assistantTitle) {
        show(assistantTitleView, assistantTitle);
    }

    public void setDescription(CharSequence description) {
        show(descriptionView, description);
    }

    /** The assistant title, the value the row shows. */
    public String getContent() {
        return assistantTitleView.getText().toString();
    }

    /** The description under the title. */
    public String getTip() {
        return descriptionView.getText().toString();
    }

    public void setShowRedAlert(boolean show) {
        redAlert.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowRightArrow(boolean show) {
        arrow.setVisibility(show ? VISIBLE : GONE);
    }

    public void setUseTopDivider(boolean use) {
        topDivider.setVisibility(use ? VISIBLE : GONE);
    }

    /** A check box in place of the arrow. */
    public void setUseCheckBox(boolean use) {
        checkBox.setVisibility(use ? VISIBLE : GONE);
        arrow.setVisibility(use ? GONE : VISIBLE);
    }

    public void setCheckBoxStatus(boolean checked) {
        setUseCheckBox(true);
        checkBox.setChecked(checked);
    }

    public boolean getCheckBoxStatus() {
        return checkBox.isChecked();
    }

    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setCheckBoxClickListener(OnClickListener listener) {
        checkBox.setOnClickListener(listener);
    }
}
