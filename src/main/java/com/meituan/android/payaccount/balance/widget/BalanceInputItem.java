/*
 * Builds one amount-entry row: a FrameLayout that inflates a prefix label, a title label and a
 * BalanceEditText, and attaches a KeyboardBuilder to the edit field. The item registers itself as
 * the field's edit listener, so each edit runs in order through onBeforeChanged, onChanged and
 * onAfterChanged. The first two remember the old text and the inserted characters in
 * previousContent and changedText. onAfterChanged then either accepts the new text or rewrites it
 * through setContent, and finally reports the current text to the OnContentChangeListener. A
 * listener has to be set with setTextChangedListener before the first edit, because onAfterChanged
 * calls it unconditionally.
 */
package com.meituan.android.payaccount.balance.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.paybase.widgets.keyboard.KeyboardBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

public class BalanceInputItem extends FrameLayout implements BalanceEditText.EditTextListener {
    /**
     * Shared by every method below: when PatchProxy.isSupport reports a redirect, the call goes to
     * accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BalanceInputItem";
    private TextView titleView;
    private BalanceEditText editText;
    private TextView prefixView;
    private KeyboardBuilder keyboardBuilder;
    /**
     * Receives the field's text after every edit, including text that was corrected by setContent.
     */
    private OnContentChangeListener textChangedListener;

    public interface OnContentChangeListener {
        void onContentChanged(String content);
    }

    /**
     * Text of the field before the latest edit, restored when the new text is rejected; reset to
     * the empty string when the field becomes empty.
     */
    private String previousContent;
    /**
     * Characters inserted by the latest edit, for example "5" when typing 5 at the end of "12"; a
     * pure deletion leaves it empty.
     */
    private String changedText;

    /**
     * Chains to the one-argument constructor first so both state strings are initialised before
     * the views and keyboard are built.
     */
    public BalanceInputItem(Context context, LinearLayout keyboard, ScrollView target) {
        this(context);
        if (PatchProxy.isSupport(new Object[]{context, keyboard, target}, this, changeQuickRedirect, false, "b3405c318e451f0cf6a193d0e3fa63d5", 4611686018427387904L, new Class[]{Context.class, LinearLayout.class, ScrollView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, keyboard, target}, this, changeQuickRedirect, false, "b3405c318e451f0cf6a193d0e3fa63d5", new Class[]{Context.class, LinearLayout.class, ScrollView.class}, Void.TYPE);
            return;
        }
        initViews(context, keyboard, target);
    }

    /**
     * Used alone, this leaves all views null, so the setters below quietly do nothing.
     */
    public BalanceInputItem(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b59cec543c61c0315c469457766d4cd6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b59cec543c61c0315c469457766d4cd6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.previousContent = "";
        this.changedText = "";
    }

    public View inflateLayout(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6a28dc1e0928f5a3d2c8abae7675bfeb", 4611686018427387904L, new Class[]{Context.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6a28dc1e0928f5a3d2c8abae7675bfeb", new Class[]{Context.class}, View.class);
        }
        // Passing this as the root attaches the layout under this item and returns the item
        // itself, so the findViewById calls in initViews search the inflated children.
        return LayoutInflater.from(context).inflate(R.layout.payaccount_balance_input_item, this);
    }

    public void initViews(Context context, LinearLayout keyboard, ScrollView target) {
        if (PatchProxy.isSupport(new Object[]{context, keyboard, target}, this, changeQuickRedirect, false, "d9d3d8ee09194ba5f3b89fbdb2170bb0", 4611686018427387904L, new Class[]{Context.class, LinearLayout.class, ScrollView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, keyboard, target}, this, changeQuickRedirect, false, "d9d3d8ee09194ba5f3b89fbdb2170bb0", new Class[]{Context.class, LinearLayout.class, ScrollView.class}, Void.TYPE);
            return;
        }
        View view = inflateLayout(context);
        this.prefixView = (TextView) view.findViewById(R.id.input_prefix);
        this.titleView = (TextView) view.findViewById(R.id.input_title);
        this.editText = (BalanceEditText) view.findViewById(R.id.input_content);
        // The keyboard is built from the caller's container and scroll view, then type 2 is handed
        // to the edit field; both steps need editText found first, since the setters below skip a
        // null field.
        this.keyboardBuilder = new KeyboardBuilder(context, keyboard, target);
        setKeyboardBuilderType(2);
        setEditTextListener(this);
    }

    @Override
    public void onBeforeChanged(CharSequence s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "de555ee4dc1d4b1d60e94b99702aba7c", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "de555ee4dc1d4b1d60e94b99702aba7c", new Class[]{CharSequence.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(s)) {
            this.previousContent = s.toString();
        }
    }

    @Override
    public void onChanged(CharSequence s, int start, int count) {
        if (!PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(count)}, this, changeQuickRedirect, false, "b6aa9011d780ce25afbe08d1b1400e26", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            if (!TextUtils.isEmpty(s)) {
                // The slice from start to start + count is exactly what was inserted, so typing
                // "7" at position 3 yields "7".
                this.changedText = s.toString().substring(start, start + count);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(count)}, this, changeQuickRedirect, false, "b6aa9011d780ce25afbe08d1b1400e26", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
    }

    @Override
    public void onAfterChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "719450d599ee3656b29ac5742435b7d4", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "719450d599ee3656b29ac5742435b7d4", new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            String amount = s.toString();
            // A lone point, such as one typed into an empty field, becomes "0.".
            if (amount.equals(".")) {
                setContent("0.");
            } else if (this.previousContent.equals("0") && amount.startsWith("0")) {
                if (!this.changedText.equals(".")) {
                    setContent(this.changedText);
                }
            } else {
                // Any other text is checked against the amount rules, and invalid text is reverted
                // to previousContent: "12.34" followed by "5" gives "12.345", which falls back to
                // "12.34".
                boolean isValidInput = isValidAmountInput(amount);
                Log.d(TAG, "afterTextChanged: isAmount: " + isValidInput);
                if (!isValidInput) {
                    setContent(this.previousContent);
                }
            }
        } else {
            // Clearing both strings keeps a later edit from being compared against text that is no
            // longer there.
            this.previousContent = "";
            this.changedText = "";
        }
        // The listener sees the final text, after any rewrite done above.
        this.textChangedListener.onContentChanged(getInputContent());
    }

    // At most 7 integer digits, optionally followed by a point and at most 2 decimals.
    public static boolean isValidAmount(String amount) {
        if (PatchProxy.isSupport(new Object[]{amount}, null, changeQuickRedirect, true, "41b68777d9b970e927f6e044e3f95d5f", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{amount}, null, changeQuickRedirect, true, "41b68777d9b970e927f6e044e3f95d5f", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // The empty string also matches, as do "1234567." and ".5"; "12345678" fails on the eighth
        // integer digit.
        return Pattern.compile("^[0-9]{0,7}(\\.[0-9]{0,2})?$").matcher(amount).matches();
    }

    // Rejects leading zeros unless the amount is "0", "0." or starts with "0.".
    private static boolean isValidAmountInput(String amount) {
        if (PatchProxy.isSupport(new Object[]{amount}, null, changeQuickRedirect, true, "59af7c47562c12e4317a942bf6efe541", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{amount}, null, changeQuickRedirect, true, "59af7c47562c12e4317a942bf6efe541", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Traced cases: "0.5" starts with "0." and falls through to isValidAmount, giving true;
        // "012" is a valid amount but does not start with "0.", so it gives false; "12" skips this
        // block entirely.
        if (isValidAmount(amount) && amount.startsWith("0")) {
            if (amount.equals("0") || amount.equals("0.")) {
                return true;
            }
            if (!amount.startsWith("0.")) {
                return false;
            }
        }
        return isValidAmount(amount);
    }

    public void hideKeyboard() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6c40e331461c63a5c7a6332fecbd9e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The keyboard is hidden only when a builder exists and reports itself showing, but
            // the cursor is hidden whenever the edit field exists.
            if (!(this.keyboardBuilder == null || !this.keyboardBuilder.isShowing)) {
                this.keyboardBuilder.hideKeyboard();
            }
            if (this.editText != null) {
                this.editText.setCursorVisible(false);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6c40e331461c63a5c7a6332fecbd9e4", new Class[0], Void.TYPE);
    }

    public boolean isInputEmpty() {
        // Reports empty when there is no edit field, for example after using the one-argument
        // constructor, or when its text is empty.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ac7d2cc43ccfc49ada8999f65aabc9c", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ac7d2cc43ccfc49ada8999f65aabc9c", new Class[0], Boolean.TYPE)).booleanValue() : this.editText == null || TextUtils.isEmpty(this.editText.getText());
    }

    public String getInputContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c45d4903562b1db5b6f963835ff35bff", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c45d4903562b1db5b6f963835ff35bff", new Class[0], String.class);
        }
        // Returns the empty string instead of null, so listeners always receive a string.
        if (!isInputEmpty()) {
            return this.editText.getText().toString();
        }
        return "";
    }

    @Override
    public void onDone() {
    }

    /**
     * Text longer than 10 characters is ignored; 10 is the length of the longest accepted amount,
     * such as "1234567.89". The cursor is then moved to the end of the new text.
     */
    public void setContent(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "74f28639187d2ac12a1df66f7d24b018", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "74f28639187d2ac12a1df66f7d24b018", new Class[]{String.class}, Void.TYPE);
        } else if (this.editText != null && content.length() <= 10) {
            this.editText.setText(content);
            this.editText.setSelection(content.length());
        }
    }

    /**
     * Forwards the listener to the edit field; initViews uses this to register the item itself,
     * and it does nothing before the field exists.
     */
    public void setEditTextListener(BalanceEditText.EditTextListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "2d4841e3e266e67d3641fe9803a43d7d", 4611686018427387904L, new Class[]{BalanceEditText.EditTextListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "2d4841e3e266e67d3641fe9803a43d7d", new Class[]{BalanceEditText.EditTextListener.class}, Void.TYPE);
        } else if (this.editText != null) {
            this.editText.setEditTextListener(listener);
        }
    }

    /**
     * Filters go straight to the edit field; nothing happens before the views are built.
     */
    public void setFilters(InputFilter[] filters) {
        if (PatchProxy.isSupport(new Object[]{filters}, this, changeQuickRedirect, false, "25b1d1f17a8076a4febcbef361fc5d65", 4611686018427387904L, new Class[]{InputFilter[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filters}, this, changeQuickRedirect, false, "25b1d1f17a8076a4febcbef361fc5d65", new Class[]{InputFilter[].class}, Void.TYPE);
        } else if (this.editText != null) {
            this.editText.setFilters(filters);
        }
    }

    /**
     * The type is passed to the edit field together with the builder; initViews sets type 2, and
     * both objects must exist for the call to take effect.
     */
    public void setKeyboardBuilderType(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "6a55a89f8f855a348f7f759752f8046c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "6a55a89f8f855a348f7f759752f8046c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.editText != null && this.keyboardBuilder != null) {
            this.editText.setKeyboard(this.keyboardBuilder, type);
        }
    }

    public void setPrefix(String prefix) {
        if (PatchProxy.isSupport(new Object[]{prefix}, this, changeQuickRedirect, false, "86e2a5f39c2814a4ee70e8da22dce491", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prefix}, this, changeQuickRedirect, false, "86e2a5f39c2814a4ee70e8da22dce491", new Class[]{String.class}, Void.TYPE);
        } else if (this.prefixView != null) {
            this.prefixView.setText(prefix);
        }
    }

    /**
     * The index is passed to the edit field, where EditText rejects an index outside the current
     * text.
     */
    public void setSelection(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "332219c85879dc42564d92bc3f355f8e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "332219c85879dc42564d92bc3f355f8e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.editText != null) {
            this.editText.setSelection(index);
        }
    }

    /**
     * Has no null-field guard because it only stores the listener; onAfterChanged reads it after
     * every edit.
     */
    public void setTextChangedListener(OnContentChangeListener listener) {
        this.textChangedListener = listener;
    }

    /**
     * Does nothing when the title view has not been inflated.
     */
    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "db7ea8f53e52c67f4aab9b514eb656d0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "db7ea8f53e52c67f4aab9b514eb656d0", new Class[]{String.class}, Void.TYPE);
        } else if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }
}
