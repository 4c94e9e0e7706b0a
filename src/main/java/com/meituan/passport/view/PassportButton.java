/*
 * Button that is enabled only while every input bound to it reports filled, and that runs up to
 * three listeners per click in a fixed order: before, action, after; any of them may be unset.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.passport.callback.EnableActionSetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The passport's action button: enabled while all bound inputs are filled; a click runs the
 * before listener, the click action, then the after listener.
 */
public class PassportButton extends AppCompatButton {
    /**
     * One slot per bound input, in bind order; each slot holds that input's latest report.
     */
    private final List<Boolean> inputStates = new ArrayList<>();
    private View.OnClickListener clickAction;
    private View.OnClickListener beforeClick;
    private View.OnClickListener afterClick;

    public PassportButton(Context context) {
        this(context, null);
    }

    public PassportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is used because this combined listener is installed once here; its three parts are
        // changed through their own setters.
        super.setOnClickListener(v -> {
            if (beforeClick != null) {
                beforeClick.onClick(v);
            }
            if (clickAction != null) {
                clickAction.onClick(v);
            }
            if (afterClick != null) {
                afterClick.onClick(v);
            }
        });
    }

    /** The button is enabled only while every bound input reports enabled. */
    public void bindInput(EnableActionSetter input) {
        // The new slot starts false, so the button stays disabled until this input reports filled;
        // an input that reports at once on setEnableAction updates it before this method returns.
        final int index = inputStates.size();
        inputStates.add(Boolean.FALSE);
        input.setEnableAction(enabled -> {
            inputStates.set(index, enabled);
            setEnabled(!inputStates.contains(Boolean.FALSE));
        });
        setEnabled(!inputStates.contains(Boolean.FALSE));
    }

    public void setClickAction(View.OnClickListener action) {
        this.clickAction = action;
    }

    public void setBeforeClickActionListener(View.OnClickListener listener) {
        this.beforeClick = listener;
    }

    public void setAfterClickActionListener(View.OnClickListener listener) {
        this.afterClick = listener;
    }
}
