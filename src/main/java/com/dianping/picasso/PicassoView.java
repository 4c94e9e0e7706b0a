package com.dianping.picasso;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Stand-in for the Picasso view (the renderer is not rebuilt): shows the name of the layout it
 * was given, and keeps the observer of its events.
 */
public class PicassoView extends FrameLayout {
    private PicassoInput input;
    private PicassoNotificationCenter.NotificationListener observer;
    private final TextView label;

    public PicassoView(Context context) {
        this(context, null);
    }

    public PicassoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label);
    }

    public void setPicassoInput(PicassoInput input) {
        this.input = input;
        label.setText(input == null || input.name == null ? "" : input.name);
    }

    public PicassoInput getPicassoInput() {
        return input;
    }

    public void setObserver(PicassoNotificationCenter.NotificationListener observer) {
        this.observer = observer;
    }

    /** The "gaUserInfo" object of the layout's data, or null. */
    public JSONObject getGaUserInfo() {
        return input == null || input.data == null ? null : input.data.optJSONObject("gaUserInfo");
    }
}
