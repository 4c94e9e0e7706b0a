/*
 * Stacks a title, a tip and a numeric password EditText vertically. A TextWatcher on the field
 * calls the complete listener whenever the text reaches exactly PASSWORD_LENGTH characters.
 * Callers read the entry with getPassword and reset it with clear.
 */
package com.meituan.android.paybase.widgets.password;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The six-digit pay password entry: a title, a tip and a hidden number field. When the sixth
 * digit is typed the complete listener is told.
 */
public class SafePasswordView extends LinearLayout {
    /**
     * This is also the LengthFilter cap, so the field never holds more characters than this and
     * the length check matches only on reaching it.
     */
    public static final int PASSWORD_LENGTH = 6;

    /** One action of the password entry (complete, back, confirm). */
    public interface OnActionListener {
        void onAction();
    }

    private final TextView titleView;
    private final TextView tipView;
    private final EditText input;
    private OnActionListener completeListener;

    public SafePasswordView(Context context) {
        this(context, null);
    }

    public SafePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(32, 48, 32, 32);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor("#333333"));
        addView(titleView);
        tipView = new TextView(context);
        tipView.setTextColor(Color.parseColor("#999999"));
        addView(tipView);
        input = new EditText(context);
        input.setId(android.R.id.input);
        // The number class with the password variation: the field takes digits and masks them.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        input.setGravity(Gravity.CENTER);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after any change that leaves six characters, e.g. typing the sixth digit.
                // Replacing one selected digit while the text stays at six fires it again. With no
                // listener set, nothing happens.
                if (s.length() == PASSWORD_LENGTH && completeListener != null) {
                    completeListener.onAction();
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTip(CharSequence tip) {
        tipView.setText(tip);
    }

    /**
     * Only one complete listener is kept. A new one replaces the last, and null turns the callback
     * off.
     */
    public void setOnCompleteListener(OnActionListener listener) {
        completeListener = listener;
    }

    public String getPassword() {
        return input.getText().toString();
    }

    /**
     * Empties the field. The watcher still runs, but a length of 0 never calls the listener.
     */
    public void clear() {
        input.setText("");
    }
}
