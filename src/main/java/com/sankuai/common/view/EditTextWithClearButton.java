/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch is released over that icon. Both constructors load
 * the icon and call initView, which sizes it, sets the starting icon state and registers the view
 * as its own touch and focus listener plus a text watcher. Edits, focus changes and clears all
 * pass through updateClearButton, which keeps clearVisible in step with the drawable actually
 * shown.
 */
package com.sankuai.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;

public class EditTextWithClearButton extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Loaded in each constructor before initView, which calls setBounds on it and so needs it
     * non-null.
     */
    protected Drawable clearDrawable;
    /**
     * True exactly when updateClearButton last put clearDrawable in the right slot;
     * handleTouchClear checks it so taps at the right edge do nothing while the icon is hidden.
     */
    protected boolean clearVisible;

    public EditTextWithClearButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d9c1cd326e3505a293c20d845210677b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d9c1cd326e3505a293c20d845210677b", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.clearDrawable = getResources().getDrawable(R.drawable.conch_clear_button_3x);
        initView();
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "892dba727851962644da701cda5a61ef", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "892dba727851962644da701cda5a61ef", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.clearDrawable = getResources().getDrawable(R.drawable.conch_clear_button_3x);
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "395e58d13a0dd2ba906e297618c8c22f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "395e58d13a0dd2ba906e297618c8c22f", new Class[0], Void.TYPE);
            return;
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set here to
        // the intrinsic size; without them the icon would not appear.
        this.clearDrawable.setBounds(0, 0, this.clearDrawable.getIntrinsicWidth(), this.clearDrawable.getIntrinsicHeight());
        // Runs once at construction, when the view is normally not yet focused, so the icon starts
        // hidden.
        updateClearButton();
        // A view holds one touch listener, so a caller's later setOnTouchListener would replace
        // this one and stop clearing.
        setOnTouchListener(this);
        addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "a8bd23b42507354ae3b19e53b870d9c4", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "a8bd23b42507354ae3b19e53b870d9c4", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // Recomputed after every edit, so typing the first character shows the icon and
                // deleting the last one hides it.
                EditTextWithClearButton.this.updateClearButton();
            }
        });
        // Like the touch listener, this is the view's single focus listener; replacing it would
        // leave the icon state stale on focus changes.
        setOnFocusChangeListener(this);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false leaves every editor action to the default handling.
                return false;
            }
        });
    }

    public void updateClearButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55e7d7578d245f681a3247a79147d1f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55e7d7578d245f681a3247a79147d1f9", new Class[0], Void.TYPE);
        } else if (!isFocused() || TextUtils.isEmpty(getText().toString())) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
            this.clearVisible = false;
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], this.clearDrawable, getCompoundDrawables()[3]);
            this.clearVisible = true;
        }
    }

    public boolean handleTouchClear(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "cf6a2f088a105953234b391e2d717932", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "cf6a2f088a105953234b391e2d717932", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Touch released over the clear icon on the right side
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP && this.clearVisible && event.getX() > ((float) ((getWidth() - getPaddingRight()) - this.clearDrawable.getIntrinsicWidth()))) {
            // Reached only on ACTION_UP inside the hit area, which starts at width minus right
            // padding minus icon width; for example, width 400, padding 20 and icon 48 mean x
            // above 332.
            setText("");
            // setText also fires the text watcher, so the icon update runs twice here, and both
            // runs reach the same hidden state.
            updateClearButton();
        }
        // Always returns false so the touch still reaches EditText's own handling, such as cursor
        // placement and focus.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "ee32bfb6bf94591ab36a043275dd8f84", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "ee32bfb6bf94591ab36a043275dd8f84", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // hasFocus is ignored; updateClearButton reads isFocused() itself.
            updateClearButton();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "fc32a87da9a95e28e0f9212fa3913706", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "fc32a87da9a95e28e0f9212fa3913706", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return handleTouchClear(event);
    }
}
