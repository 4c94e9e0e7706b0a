/*
 * Wraps a keyboard-hiding call in a Runnable so it can run later. The constructor or create
 * captures an InputMethodManager and an EditText, and run passes both to
 * PassportUtils.hideKeyboard. Both create and run first offer the call to PatchProxy and use their
 * own code only when PatchProxy.isSupport declines.
 */
package com.meituan.passport.util;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideKeyboardTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are fixed at construction, so each run call acts on the same EditText and
     * manager, and null values are stored as given.
     */
    private final EditText editText;
    private final InputMethodManager inputMethodManager;

    public HideKeyboardTask(InputMethodManager inputMethodManager, EditText editText) {
        this.inputMethodManager = inputMethodManager;
        this.editText = editText;
    }

    public static Runnable create(InputMethodManager inputMethodManager, EditText editText) {
        // Returns a new task on every non-dispatched call, and nothing is cached between calls.
        return PatchProxy.isSupport(new Object[]{inputMethodManager, editText}, null, changeQuickRedirect, true, "7f5828eda04f9b6fca6df9488c787be1", 4611686018427387904L, new Class[]{InputMethodManager.class, EditText.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{inputMethodManager, editText}, null, changeQuickRedirect, true, "7f5828eda04f9b6fca6df9488c787be1", new Class[]{InputMethodManager.class, EditText.class}, Runnable.class) : new HideKeyboardTask(inputMethodManager, editText);
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2739e97f6c1a49751ffb2fca9b0835ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2739e97f6c1a49751ffb2fca9b0835ec", new Class[0], Void.TYPE);
        } else {
            PassportUtils.hideKeyboard(this.inputMethodManager, this.editText);
        }
    }
}
