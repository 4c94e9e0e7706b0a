/*
 * A balance-entry text field that decides, on focus and on tap, whether to use the system soft
 * keyboard or an optional custom KeyboardBuilder keyboard. It forwards text edits and the Done
 * editor action to a single EditTextListener. Every constructor sets keyboardType to -1 and calls
 * initialize, which swaps the cursor drawable, registers this view as its own touch and focus
 * listener, adds a text watcher and installs a BalanceEditorActionListener. Until setKeyboard
 * supplies a keyboard and a type other than -1, only the system keyboard is used. Each method
 * first asks PatchProxy.isSupport under its own key; when that returns true, the call goes to
 * accessDispatch and the method body is skipped.
 */
package com.meituan.android.payaccount.balance.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.paybase.utils.KeyboardUtils;
import com.meituan.android.paybase.widgets.keyboard.KeyboardBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class BalanceEditText extends AppCompatEditText implements View.OnFocusChangeListener, View.OnTouchListener {
    /**
     * Passed, together with a per-method key, to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives Done and text-change callbacks. handleEditorAction checks it for null, but the text
     * watcher dereferences it directly, so it has to be set before any text changes.
     */
    protected BalanceEditText.EditTextListener listener;
    /**
     * Custom keyboard. While this is null, handleTouch falls back to the system keyboard whatever
     * keyboardType holds.
     */
    private KeyboardBuilder keyboard;
    // -1 means no custom keyboard is configured
    private int keyboardType;

    /**
     * All three constructors call super first and then run the patch check. Only when no patch
     * takes the call do they set keyboardType to -1 and wire the listeners through initialize.
     */
    public BalanceEditText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4fd98ba8d3794b3ad554c96dac263f67", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4fd98ba8d3794b3ad554c96dac263f67", new Class[]{Context.class}, Void.TYPE);
            return;
        }

        this.keyboardType = -1;
        this.initialize();
    }

    public BalanceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "221a74ca7ec2be63df11f1ff19c1fb45", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "221a74ca7ec2be63df11f1ff19c1fb45", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }

        this.keyboardType = -1;
        this.initialize();
    }

    public BalanceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "6451ccc5878e3485ad657917b1962bc6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "6451ccc5878e3485ad657917b1962bc6", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        this.keyboardType = -1;
        this.initialize();
    }

    /**
     * Static bridge that lets BalanceShowKeyboardRunnable reach the private showKeyboardNow.
     */
    public static void showKeyboard(BalanceEditText balanceEditText) {
        balanceEditText.showKeyboardNow();
    }

    /**
     * Called for every editor action. An actionId of 6 is EditorInfo.IME_ACTION_DONE, and only
     * that action reaches listener.onDone, which is skipped when no listener is set. The method
     * returns true for every action, which tells TextView the action was handled, so TextView's
     * default IME action handling does not run.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean switchFocus = true;
        if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "f3635d30de6c76e7e918d1b76c374735", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "f3635d30de6c76e7e918d1b76c374735", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }

        if (actionId == 6) {
            if ((listener != null)) {
                listener.onDone();
            }
        }
        return switchFocus;
    }

    /**
     * Static bridge that lets BalanceEditorActionListener call the private handleEditorAction; the
     * boolean goes back to TextView unchanged.
     */
    public static boolean dispatchEditorAction(BalanceEditText balanceEditText, TextView v, int actionId, KeyEvent event) {
        return balanceEditText.handleEditorAction(v, actionId, event);
    }

    private void initialize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "381667a844cc4b54f7e674525b54bed1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "381667a844cc4b54f7e674525b54bed1", new Class[0], Void.TYPE);
            return;
        }

        // Replace the cursor drawable through the hidden TextView field
        Field e;
        // Only these two reflection failures are caught. If the field is missing or inaccessible,
        // the stack trace is printed, the default cursor stays, and the listener wiring below
        // still runs.
        try {
            e = TextView.class.getDeclaredField("mCursorDrawableRes");
            e.setAccessible(true);
            e.set(this, R.drawable.payaccount_balance_edittext_cursor);
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }

        // The view listens to itself: touches reach onTouch and focus changes reach onFocusChange.
        // Replacing either listener from outside therefore bypasses the keyboard switching in this
        // class.
        this.setOnTouchListener(this);
        this.addTextWatcher();
        this.setOnFocusChangeListener(this);
        this.setOnEditorActionListener(BalanceEditorActionListener.create(this));
    }

    private void showKeyboardNow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e10f21b5b9131449ad9755416591513", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e10f21b5b9131449ad9755416591513", new Class[0], Void.TYPE);
            return;
        }

        // Shows the system soft keyboard; the call arrives through the runnable that onFocusChange
        // posts.
        KeyboardUtils.showKeyboard(this);
    }

    /**
     * This method is public, and each call adds another watcher, so after a second call the
     * listener receives every callback twice.
     */
    public void addTextWatcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1fded2c671e1c34ec167bc7d88ecc520", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1fded2c671e1c34ec167bc7d88ecc520", new Class[0], Void.TYPE);
            return;
        }

        this.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "85e5f31d1a4ed66879002fd78acf44f7", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "85e5f31d1a4ed66879002fd78acf44f7", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }

                // Forwards the final Editable after the change has been applied.
                BalanceEditText.this.listener.onAfterChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, "199929a0e17d553c19091a3d1a2220ec", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, "199929a0e17d553c19091a3d1a2220ec", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }

                BalanceEditText.this.listener.onBeforeChanged(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "54d5463b4373f75e57499fc0ee0bff49", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "54d5463b4373f75e57499fc0ee0bff49", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }

                // Only start and count are forwarded; before is dropped. For example, typing "5"
                // after "12" gives start 2 and count 1.
                BalanceEditText.this.listener.onChanged(s, start, count);
            }
        });
    }

    /**
     * Nothing is shown or hidden here; the new pair takes effect on the next focus gain or tap. A
     * type of -1 selects the system keyboard on focus.
     */
    public void setKeyboard(KeyboardBuilder keyboardBuilder, int keyboardType) {
        this.keyboard = keyboardBuilder;
        this.keyboardType = keyboardType;
    }

    /**
     * Acts only on ACTION_UP (action 1). It always returns false, so EditText's own touch handling
     * still runs to place the cursor and take focus.
     */
    public boolean handleTouch(View v, MotionEvent event) {
        boolean superTouch = false;
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "7fb307b909581dd6809ea7a350e05379", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "7fb307b909581dd6809ea7a350e05379", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        }

        if (event.getAction() == 1) {
            // Without a custom keyboard, the system keyboard is shown only if the view already has
            // focus; the first tap on an unfocused field is handled by onFocusChange instead.
            if (this.keyboardType == -1 || this.keyboard == null) {
                if (this.isFocused()) {
                    KeyboardUtils.showKeyboard(this);
                }
            } else if (!this.keyboard.isShowing) {
                // The guard on the line above skips this while the custom keyboard is already up.
                // v is cast to EditText, so this listener must be attached to an EditText.
                this.keyboard.show((EditText) v, this.keyboardType);
            }

            // Restores the cursor that onFocusChange may have hidden.
            this.setCursorVisible(true);
        }
        return superTouch;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d23dcb71f6d0f8363e9ec9c19ad4d13", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d23dcb71f6d0f8363e9ec9c19ad4d13", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        // Only gaining focus is handled; losing focus neither hides nor shows any keyboard.
        if (hasFocus) {
            // A custom keyboard that is still showing is closed and the cursor hidden. The system
            // keyboard is then requested through a runnable posted to a Handler on the current
            // thread's Looper, so it runs after this focus callback returns.
            if (this.keyboardType == -1) {
                if (this.keyboard != null && this.keyboard.isShowing) {
                    this.keyboard.hide();
                    this.setCursorVisible(false);
                }

                (new Handler()).post(BalanceShowKeyboardRunnable.create(this));
            } else if (this.keyboard != null) {
                // Shown on every focus gain without the isShowing check used in handleTouch. With
                // a custom type but a null keyboard, nothing is shown here.
                this.keyboard.show((EditText) view, this.keyboardType);
                this.setCursorVisible(true);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Without a patch, this delegates to the public handleTouch, whose false result leaves the
        // event unconsumed.
        return PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "17d2db3fb7de5326fd7f25b3b0f1d02d", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "17d2db3fb7de5326fd7f25b3b0f1d02d", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE) : this.handleTouch(view, event);
    }

    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    public void setEditTextListener(BalanceEditText.EditTextListener listener) {
        this.listener = listener;
    }

    /**
     * onDone reports the IME Done action; the other three methods report the before, after and
     * in-progress phases of each text edit.
     */
    public interface EditTextListener {
        void onDone();

        void onAfterChanged(Editable editable);

        void onBeforeChanged(CharSequence text);

        void onChanged(CharSequence text, int start, int count);
    }
}
