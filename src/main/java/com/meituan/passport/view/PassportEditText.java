/*
 * Text field that reports to one listener whether it counts as filled. A controller, when set,
 * decides; otherwise the text must hold at least enableLength characters. Each text change, length
 * change or controller change re-checks, and the listener hears only real changes of the result,
 * while binding a listener sends the current result at once.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.passport.callback.EnableActionSetter;
import com.meituan.passport.callback.EnableListener;
import com.meituan.passport.input.ParamProvider;

/**
 * The passport's text input: counts as filled once it holds enableLength characters (or what its
 * controller accepts), and tells a bound button when that changes.
 */
public class PassportEditText extends AppCompatEditText implements EnableActionSetter {
    /**
     * Default 1: any text counts as filled; ignored while a controller is set.
     */
    private int enableLength = 1;
    private InputValidator controler;
    private EnableListener enableListener;
    /**
     * Last result sent, compared with each new check so a repeated result is not sent again.
     */
    private boolean filled;

    public PassportEditText(Context context) {
        this(context, null);
    }

    public PassportEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEnabled();
            }
        });
    }

    /** Decides whether the text counts as filled. */
    public interface InputValidator {
        boolean isValid(Editable text);
    }

    public void setEnableLength(int length) {
        this.enableLength = length;
        updateEnabled();
    }

    public void setEnableControler(InputValidator controler) {
        this.controler = controler;
        updateEnabled();
    }

    @Override
    public void setEnableAction(EnableListener listener) {
        this.enableListener = listener;
        // Resyncs the stored result, so later checks report relative to what this listener was
        // just told.
        filled = isFilled();
        if (listener != null) {
            listener.onEnabledChanged(filled);
        }
    }

    public boolean isFilled() {
        Editable text = getText();
        if (controler != null) {
            return controler.isValid(text);
        }
        // With enableLength 4, "123" is not filled and "1234" is.
        return text != null && text.length() >= enableLength;
    }

    private void updateEnabled() {
        boolean now = isFilled();
        if (now != filled) {
            filled = now;
            if (enableListener != null) {
                enableListener.onEnabledChanged(now);
            }
        }
    }

    /** The current text. */
    public String getParam() {
        return getText() == null ? "" : getText().toString();
    }

    /** A provider that reads the text when a request is sent. */
    public ParamProvider getParamAction() {
        // The text is read when the provider is asked, not when the provider is made.
        return this::getParam;
    }
}
