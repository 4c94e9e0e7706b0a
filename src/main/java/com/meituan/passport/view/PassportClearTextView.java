/*
 * Clear button tied to one EditText: it hides itself while the text is empty and shows while any
 * is present, and a tap sets the text to empty, which in turn hides it.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * The clear button of an input: shown while the input holds text, a tap empties it.
 */
public class PassportClearTextView extends AppCompatTextView {
    private EditText controlerView;

    public PassportClearTextView(Context context) {
        this(context, null);
    }

    public PassportClearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (controlerView != null) {
                controlerView.setText("");
            }
        });
    }

    /**
     * Call once per input; each call adds another watcher, and the current text sets the
     * visibility right away.
     */
    public void setControlerView(EditText editText) {
        this.controlerView = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        });
        update();
    }

    private void update() {
        // GONE rather than INVISIBLE, so the button frees its space when the text is empty.
        setVisibility(controlerView.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
