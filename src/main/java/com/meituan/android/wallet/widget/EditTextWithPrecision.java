/*
 * Amount field built on the clear-button field that trims input to at most six integer digits and
 * two decimal digits, and turns a leading dot into "0.". It does this by overriding
 * addTextWatcher, which the superclass init calls from inside the superclass constructor, so this
 * watcher is the only one registered and calls onTextUpdated itself to keep the clear icon and
 * listener updated. Trimming happens in afterTextChanged by deleting from the Editable through
 * deleteRange, and the leading-zero step goes through the static prefixLeadingZeroOf.
 */
package com.meituan.android.wallet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditTextWithPrecision extends EditTextWithClearButton {
    /**
     * Separate from the superclass field of the same name; the methods in this class consult this
     * one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * super() has already run init and registered the precision watcher before this body; the
     * guard has no return because nothing follows it.
     */
    public EditTextWithPrecision(final Context context, final AttributeSet set) {
        super(context, set);
        if (PatchProxy.isSupport(new Object[]{context, set}, this, EditTextWithPrecision.changeQuickRedirect, false, "aacac41cb543ad274419e68f7ed72023", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set}, this, EditTextWithPrecision.changeQuickRedirect, false, "aacac41cb543ad274419e68f7ed72023", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public EditTextWithPrecision(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        if (PatchProxy.isSupport(new Object[]{context, set, new Integer(n)}, this, EditTextWithPrecision.changeQuickRedirect, false, "461fbbdb9cb213690dd2815f1cf1b980", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set, new Integer(n)}, this, EditTextWithPrecision.changeQuickRedirect, false, "461fbbdb9cb213690dd2815f1cf1b980", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public EditTextWithPrecision(final Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, EditTextWithPrecision.changeQuickRedirect, false, "0cd4fc550d1e8eda06b1315c3e848813", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, EditTextWithPrecision.changeQuickRedirect, false, "0cd4fc550d1e8eda06b1315c3e848813", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Static route the watcher below uses to reach the private prefixLeadingZero.
     */
    public static void prefixLeadingZeroOf(final EditTextWithPrecision editTextWithPrecision, final String s) {
        editTextWithPrecision.prefixLeadingZero(s);
    }

    /**
     * Only a leading dot is handled: ".5" becomes "0.5" with the cursor moved to the end, index 3,
     * while "5." and "" are left alone. setText fires the watcher again, which then sees "0.5" and
     * changes nothing.
     */
    private void prefixLeadingZero(final String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, EditTextWithPrecision.changeQuickRedirect, false, "196cfc5c23383e5d6ed4ae9e44c533d6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, EditTextWithPrecision.changeQuickRedirect, false, "196cfc5c23383e5d6ed4ae9e44c533d6", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (s.startsWith(".")) {
            final String string = "0" + s;
            this.setText((CharSequence)string);
            this.setSelection(string.length());
        }
    }

    /**
     * Runs from inside the superclass constructor, before this class's constructor body, so it
     * must not rely on state set up there.
     */
    @Override
    public void addTextWatcher() {
        if (PatchProxy.isSupport(new Object[0], this, EditTextWithPrecision.changeQuickRedirect, false, "945f1cd6bf33ee269575138f94ff78ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, EditTextWithPrecision.changeQuickRedirect, false, "945f1cd6bf33ee269575138f94ff78ab", new Class[0], Void.TYPE);
            return;
        }
        this.addTextChangedListener((TextWatcher)new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void afterTextChanged(final Editable editable) {
                // Stays 0 when there is no dot, where the no-dot branch does the trimming instead.
                int integerLength = 0;
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "7f92fcebd6a2da7426653600a11b8aff", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "7f92fcebd6a2da7426653600a11b8aff", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // Each delete below fires afterTextChanged again with the shorter text before this
                // call goes on; this call keeps the lengths it computed first, so its later steps
                // must stay harmless on already trimmed text, which re-reading indexOf(".")
                // ensures.
                if (editable != null) {
                    final String string = editable.toString();
                    // split keeps trailing empty parts: ".5" gives ["", "5"], and "1.2.3" gives
                    // three parts of which only the first two are checked.
                    if (string.contains(".")) {
                        final String[] split = string.split("\\.", -1);
                        final int fractionLength;
                        if (split.length > 1) {
                            fractionLength = split[1].length();
                            integerLength = split[0].length();
                        } else {
                            fractionLength = 0;
                        }
                        // At most 6 integer digits
                        if (integerLength > 6) {
                            // Removes everything between the sixth digit and the dot: "12345678.5"
                            // loses indices 6 to 8 and leaves "123456.5". The dot index is read
                            // from the current text and is at least 7 here, so start never passes
                            // end.
                            EditTextWithPrecision.this.deleteRange(editable, 6, editable.toString().indexOf("."));
                        }
                        // At most 2 decimal digits
                        if (fractionLength > 2) {
                            // Keeps the dot plus two digits: after the integer trim "1234567.891"
                            // is "123456.891", the dot is at 6, and deleting from 9 to the end
                            // leaves "123456.89".
                            EditTextWithPrecision.this.deleteRange(editable, editable.toString().indexOf(".") + 2 + 1, editable.toString().length());
                        }
                    } else if (editable.toString().length() > 6) {
                        // Without a dot, digits past the sixth are dropped: "1234567" becomes
                        // "123456".
                        EditTextWithPrecision.this.deleteRange(editable, 6, editable.toString().length());
                    }
                    // Runs after trimming and reads the text again; a lone "." splits into two
                    // empty parts, passes both limits and becomes "0.".
                    EditTextWithPrecision.prefixLeadingZeroOf(EditTextWithPrecision.this, editable.toString());
                }
                // Runs even for a null editable, since this watcher replaces the base one and is
                // the only place that refreshes the icon and editListener.
                EditTextWithPrecision.this.onTextUpdated();
            }

            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }
        });
    }

    /**
     * Editable.delete throws unless 0 <= start <= end <= length, which each caller above meets by
     * taking its indices from the current text.
     */
    public void deleteRange(final Editable editable, final int start, final int end) {
        if (PatchProxy.isSupport(new Object[]{editable, new Integer(start), new Integer(end)}, this, EditTextWithPrecision.changeQuickRedirect, false, "0a44baf1cfaa1a3e1deca3c1de3f66fb", 4611686018427387904L, new Class[]{Editable.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editable, new Integer(start), new Integer(end)}, this, EditTextWithPrecision.changeQuickRedirect, false, "0a44baf1cfaa1a3e1deca3c1de3f66fb", new Class[]{Editable.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        editable.delete(start, end);
    }
}
