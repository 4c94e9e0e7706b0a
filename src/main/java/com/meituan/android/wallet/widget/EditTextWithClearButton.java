/*
 * Text input that shows a clear icon at its right end while it has focus and holds text, and
 * otherwise fills that slot with an invisible drawable of the same size so the text area never
 * changes width. Every constructor loads the icon and calls init, which sizes both drawables,
 * registers the text watcher once, and attaches this object as touch and focus listener plus an
 * editor action listener. Text changes, focus changes and taps all lead to updateClearDrawable,
 * which keeps clearVisible in step with the right compound drawable. A tap on the icon zone
 * empties the text, and an optional EditTextListener hears about text presence and the Done
 * action. Nearly every method first offers the call to PatchProxy with changeQuickRedirect and
 * skips its own body when the call is taken.
 */
package com.meituan.android.wallet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.paybase.utils.KeyboardUtils;
import com.meituan.android.paybase.widgets.keyboard.KeyboardBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class EditTextWithClearButton extends AppCompatEditText implements View.OnFocusChangeListener,
        View.OnTouchListener {
    /**
     * Static, so shared by every instance; each guarded method passes it to PatchProxy.isSupport
     * and, when that returns true, hands the call to accessDispatch instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to -1 by every constructor; any other value, together with a non-null keyboardHelper,
     * makes touch and focus handling open keyboardHelper in this mode instead of using the system
     * keyboard.
     */
    private int keyboardMode;
    /**
     * True exactly when updateClearDrawable last put clearDrawable, not emptyDrawable, in the
     * right slot; handleTouch reads it so taps on the invisible placeholder never clear the text.
     */
    protected boolean clearVisible;
    /**
     * Its intrinsic size fixes the bounds of both drawables and the width of the tap zone in
     * handleTouch.
     */
    protected Drawable clearDrawable;
    /**
     * May be null; every use checks it first.
     */
    protected EditTextListener editListener;
    private Drawable emptyDrawable;
    /**
     * Null unless set elsewhere; each use checks for null before reading isShowing or calling it.
     */
    private KeyboardBuilder keyboardHelper;
    /**
     * Stops a second watcher when setClearButton runs init again; without it every icon change
     * would add one more watcher and repeat each callback.
     */
    private boolean textWatcherAdded;

    /**
     * Presence is reported after every text change, not only on switches between empty and
     * non-empty, and onEditorDone fires from onEditorAction.
     */
    public interface EditTextListener {
        void onTextPresenceChanged(boolean isPresent);
        void onEditorDone();
    }
    /**
     * clearDrawable must be loaded before init(), because init() reads its intrinsic size.
     * keyboardMode -1 selects the system keyboard path in the touch and focus handlers. When
     * changeQuickRedirect takes the call, neither field is set and init() does not run.
     */
    public EditTextWithClearButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "21a3b086e84f4522070baf598ddf1cce", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "21a3b086e84f4522070baf598ddf1cce", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.clearDrawable = getResources().getDrawable(R.drawable.wallet__ic_clear_selector);
        this.keyboardMode = -1;
        init();
    }

    public EditTextWithClearButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "bf8a369fdc7259ce908552de7d9d8ab6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "bf8a369fdc7259ce908552de7d9d8ab6", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.clearDrawable = getResources().getDrawable(R.drawable.wallet__ic_clear_selector);
        this.keyboardMode = -1;
        init();
    }

    public EditTextWithClearButton(final Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e73a21a195847790b7c6707c8b2e9748", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e73a21a195847790b7c6707c8b2e9748", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.clearDrawable = getResources().getDrawable(R.drawable.wallet__ic_clear_selector);
        this.keyboardMode = -1;
        init();
    }

    /**
     * Public static route to the private hideKeyboard for code outside this class.
     */
    public static void hideKeyboardOf(final EditTextWithClearButton editTextWithClearButton) {
        editTextWithClearButton.hideKeyboard();
    }

    /**
     * Public static route to the private onEditorAction; its return value is that method's handled
     * flag.
     */
    public static boolean onEditorActionOf(final EditTextWithClearButton editTextWithClearButton, final TextView textView, final int actionId, final KeyEvent keyEvent) {
        return editTextWithClearButton.onEditorAction(textView, actionId, keyEvent);
    }

    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a23a45bcaa794e91843f36f3344d20ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a23a45bcaa794e91843f36f3344d20ff", new Class[0], Void.TYPE);
        } else {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    /**
     * Returns true for every action unless the patch path answers, telling the framework the
     * action was handled so its default behavior is skipped; only IME_ACTION_DONE reaches
     * editListener, and only when one is set.
     */
    private boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        boolean handled = true;
        if (PatchProxy.isSupport(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, "baeaa695d7745ddee8b9db3c30d6183a", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            handled = (boolean) PatchProxy.accessDispatch(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, "baeaa695d7745ddee8b9db3c30d6183a", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        } else if (actionId == EditorInfo.IME_ACTION_DONE && this.editListener != null) {
            this.editListener.onEditorDone();
        }
        return handled;
    }

    /**
     * Runs from every constructor and again from setClearButton, so each step must tolerate
     * repeats: the listeners are simply set again, and textWatcherAdded keeps the watcher single.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5afba1446841dafa0ec84e30365b18b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5afba1446841dafa0ec84e30365b18b", new Class[0], Void.TYPE);
            return;
        }
        // Replace the cursor drawable through the hidden TextView field
        try {
            // A missing or unwritable field is only logged, so the widget still works with the
            // platform's default cursor.
            Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
            declaredField.setAccessible(true);
            declaredField.set(this, R.drawable.mpay__bankitem_cursor);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
        // Bounds must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, uses each drawable's current bounds.
        this.clearDrawable.setBounds(0, 0, this.clearDrawable.getIntrinsicWidth(), this.clearDrawable.getIntrinsicHeight());
        // Invisible placeholder that keeps the space of the clear button
        this.emptyDrawable = (Drawable)new Drawable() {
            @Override
            public int getOpacity() {
                return 0;
            }

            @Override
            public void setAlpha(final int n) {
            }

            @Override
            public void setColorFilter(final ColorFilter colorFilter) {
            }

            @Override
            public void draw(final Canvas canvas) {
            }
        };
        // Same bounds as clearDrawable, so swapping the two never changes the space reserved on
        // the right and the text does not jump.
        this.emptyDrawable.setBounds(this.clearDrawable.getBounds());
        // Runs before the listeners are attached, so the right slot already holds one of the two
        // drawables, which the slot 2 null check in handleTouch relies on.
        this.updateClearDrawable();
        this.setOnTouchListener((View.OnTouchListener)this);
        if (!this.textWatcherAdded) {
            this.addTextWatcher();
            this.textWatcherAdded = true;
        }
        this.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        this.setOnEditorActionListener(ClearButtonEditorListener.create(this));
    }

    /**
     * Always true here; a subclass can override it to keep the icon hidden, since
     * updateClearDrawable checks it as its last condition.
     */
    public boolean canShowClear() {
        return true;
    }

    /**
     * Acts only on ACTION_UP and only once the right compound slot is filled. Returns false unless
     * the patch path answers, so the normal EditText touch handling still runs after this
     * listener.
     */
    public boolean handleTouch(final View view, final MotionEvent motionEvent) {
        boolean b = false;
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "ed6b89527d90f1d63c00f84d37bf94f4", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            b = (boolean)PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "ed6b89527d90f1d63c00f84d37bf94f4", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        } else if (this.getCompoundDrawables()[2] != null && motionEvent.getAction() == 1) {
            // Hit test on x only: with width 600, right padding 20 and an icon 48 wide, a tap at
            // any x above 532 clears the text.
            if (this.clearVisible && motionEvent.getX() > this.getWidth() - this.getPaddingRight() - this.clearDrawable.getIntrinsicWidth()) {
                // setText fires the registered text watcher, which calls onTextUpdated and so also
                // tells editListener that the text is gone.
                this.setText((CharSequence)"");
                this.updateClearDrawable();
            }
            // With the system keyboard, a tap on an already focused field hides the soft keyboard;
            // otherwise the helper keyboard opens if it is not showing yet.
            if (this.keyboardMode == -1 || this.keyboardHelper == null) {
                if (this.isFocused()) {
                    KeyboardUtils.hideKeyboard(this);
                }
            }
            else if (!this.keyboardHelper.isShowing) {
                this.keyboardHelper.showKeyboard((EditText)view, this.keyboardMode);
            }
        }
        return b;
    }

    /**
     * Called once from init; a subclass that overrides it replaces this watcher rather than adding
     * to it, and must then call onTextUpdated itself to keep the icon and listener in sync.
     */
    public void addTextWatcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8cab2dd458e0d2549058d948cc1b5de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8cab2dd458e0d2549058d948cc1b5de", new Class[0], Void.TYPE);
            return;
        }
        this.addTextChangedListener((TextWatcher)new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void afterTextChanged(final Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "20e00f26feae7de9bfb2bc3ccdfce7ed", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "20e00f26feae7de9bfb2bc3ccdfce7ed", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                EditTextWithClearButton.this.onTextUpdated();
            }

            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }
        });
    }

    public void onTextUpdated() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7b67319dca8323039ed251e15710065", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7b67319dca8323039ed251e15710065", new Class[0], Void.TYPE);
            return;
        }
        // Presence is recomputed from the full text on each call, so editListener can receive the
        // same value many times in a row, for example true after every digit typed.
        this.updateClearDrawable();
        if (this.editListener != null) {
            if (TextUtils.isEmpty((CharSequence)this.getText().toString())) {
                this.editListener.onTextPresenceChanged(false);
            }
            else {
                this.editListener.onTextPresenceChanged(true);
            }
        }
    }

    public void updateClearDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a06a04f15f46a2869b9d7c76dfbd830", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a06a04f15f46a2869b9d7c76dfbd830", new Class[0], Void.TYPE);
            return;
        }
        // All three must hold: focus, non-empty text and canShowClear; otherwise emptyDrawable
        // takes the slot. Slots 0, 1 and 3 (left, top, bottom) are read back and passed through
        // unchanged, so only the right drawable changes.
        if (this.isFocused() && !TextUtils.isEmpty((CharSequence)this.getText().toString()) && this.canShowClear()) {
            this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], this.clearDrawable, this.getCompoundDrawables()[3]);
            this.clearVisible = true;
            return;
        }
        this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], this.emptyDrawable, this.getCompoundDrawables()[3]);
        this.clearVisible = false;
    }

    public void onFocusChange(final View view, final boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte((byte)(hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, "58e16360effa276c57cac06a1258b980", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte((byte)(hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, "58e16360effa276c57cac06a1258b980", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Gaining focus in system mode first closes the helper keyboard if it is open, then posts
        // ClearButtonRunnable to a Handler on the current thread's looper, so it runs after the
        // current focus dispatch finishes. Losing focus skips both and only hides the icon,
        // because updateClearDrawable then sees isFocused() false.
        if (hasFocus) {
            if (this.keyboardMode == -1) {
                if (this.keyboardHelper != null && this.keyboardHelper.isShowing) {
                    this.keyboardHelper.hideKeyboard();
                }
                new Handler().post(ClearButtonRunnable.create(this));
            }
            else if (this.keyboardHelper != null) {
                this.keyboardHelper.showKeyboard((EditText)view, this.keyboardMode);
            }
        }
        this.updateClearDrawable();
    }

    /**
     * Guarded entry point that passes everything to handleTouch, which is public and can be
     * overridden on its own.
     */
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "130f9eeb6f98b99abbadcb68c2783a0c", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "130f9eeb6f98b99abbadcb68c2783a0c", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) : this.handleTouch(view, motionEvent);
    }

    /**
     * An id that fails to load falls back to the default icon. init runs in finally either way, so
     * new bounds, a new placeholder of matching size and refreshed listeners take effect; if the
     * fallback load also throws, init runs with the previous drawable and the exception still
     * propagates.
     */
    public void setClearButton(final int drawableResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(drawableResId)}, this, changeQuickRedirect, false, "a4e30a074057c85455674de700fe2ee2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(drawableResId)}, this, changeQuickRedirect, false, "a4e30a074057c85455674de700fe2ee2", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            this.clearDrawable = this.getResources().getDrawable(drawableResId);
        }
        catch (Exception ex) {
            this.clearDrawable = this.getResources().getDrawable(R.drawable.wallet__ic_clear_selector);
        }
        finally {
            this.init();
        }
    }

    /**
     * Pass null to stop callbacks; the listener is not called at once, only on the next text
     * change or Done action.
     */
    public void setEditTextListener(final EditTextListener editListener) {
        this.editListener = editListener;
    }
}
