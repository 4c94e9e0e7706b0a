/*
 * Single field for a numeric SMS code of a set length, 6 unless changed. A length filter keeps the
 * text from growing past that length, and each edit that brings the text to exactly that length
 * tells the listener. A code arriving from SmsObserver is written the same way, so it also
 * completes the input.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.passport.R;
import com.meituan.passport.input.ParamProvider;
import com.meituan.passport.sms.SmsObserver;
import com.meituan.passport.util.PassportUtils;

/**
 * The SMS code input: a code of setLength digits; once all are typed (or read from the SMS) the
 * listener is told.
 */
public class VerificationFrameView extends FrameLayout implements SmsObserver.CodeListener {
    private final EditText codeInput;
    private int length = 6;
    private VerifyListener verifyListener;

    /** Told when the whole code is in. */
    public interface VerifyListener {
        void onVerifyComplete();
    }

    public VerificationFrameView(Context context) {
        this(context, null);
    }

    public VerificationFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeInput = new EditText(context);
        codeInput.setId(R.id.passport_verify_code);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint(R.string.passport_code_hint);
        addView(codeInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Applies the default filter before the watcher exists, so later setLength calls only
        // change the filter and the completion check.
        setLength(length);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text reaches the length, so deleting a digit and typing it
                // again reports again; shorter text never reports.
                if (s.length() == length && verifyListener != null) {
                    verifyListener.onVerifyComplete();
                }
            }
        });
    }

    public void setLength(int length) {
        this.length = length;
        // Replaces any filters on the input; text already longer than a new, shorter length is not
        // cut.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setVerifyListener(VerifyListener listener) {
        this.verifyListener = listener;
    }

    public void setCode(String code) {
        codeInput.setText(code);
        // The cursor goes to the end of the text as it stands after filtering, so a code longer
        // than the length still gets a valid position.
        codeInput.setSelection(codeInput.length());
    }

    public String getCode() {
        return codeInput.getText().toString();
    }

    public ParamProvider getParamAction() {
        return this::getCode;
    }

    public void showKeyboard() {
        codeInput.requestFocus();
        PassportUtils.showSoftInput(getContext(), codeInput);
    }

    /** Shows a refused code's message on the input; null clears it. */
    public void setError(String message) {
        codeInput.setError(message);
    }

    /** Shows the input again (after a permission dialog). */
    public void refresh() {
        codeInput.invalidate();
    }

    /** A code read from the SMS. */
    @Override
    public void onCode(String code) {
        setCode(code);
    }
}
