package com.meituan.android.pay.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meituan.android.paybase.widgets.keyboard.KeyboardBuilder;

/**
 * The pay pages' input field: a clear mark at its end while it holds text, the pay keyboard in
 * place of the system one once a keyboard builder is set, and a focus listener of its own.
 */
public class EditTextWithClearAndHelpButton extends EditText {

    /** Told when the clear mark emptied the field. */
    public interface EditTextListener {
        void onClearInput();
    }

    /** Security keyboard type of a field of digits only (SMS codes). */
    public static final int KEYBOARD_TYPE_NUMBER = 1;

    private final Drawable clearMark;
    private EditTextListener editTextListener;
    private View.OnFocusChangeListener bankItemFocusChangeListener;

    public EditTextWithClearAndHelpButton(Context context) {
        this(context, null);
    }

    public EditTextWithClearAndHelpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        clearMark = new ColorDrawable(Color.LTGRAY);
        clearMark.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearMark();
            }
        });
        super.setOnFocusChangeListener((v, hasFocus) -> {
            updateClearMark();
            if (bankItemFocusChangeListener != null) {
                bankItemFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });
    }

    private void updateClearMark() {
        boolean show = isFocused() && length() > 0;
        setCompoundDrawables(null, null, show ? clearMark : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearMark.getBounds().width()) {
            setText("");
            if (editTextListener != null) {
                editTextListener.onClearInput();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setEditTextListener(EditTextListener listener) {
        this.editTextListener = listener;
    }

    public void setSecurityKeyBoardType(int type) {
        if (type == KEYBOARD_TYPE_NUMBER) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /** With the pay keyboard set, the system keyboard stays away. */
    public void setKeyboardBuilder(KeyboardBuilder builder) {
        setShowSoftInputOnFocus(builder == null);
    }

    public void setBankItemFocusChangeListener(View.OnFocusChangeListener listener) {
        this.bankItemFocusChangeListener = listener;
    }
}
