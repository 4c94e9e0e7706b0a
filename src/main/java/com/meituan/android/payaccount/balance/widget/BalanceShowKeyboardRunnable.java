/*
 * Defers showing the system soft keyboard for one BalanceEditText. onFocusChange posts an instance
 * to a Handler, and run later calls the static showKeyboard bridge, which reaches the field's
 * private showKeyboardNow.
 */
package com.meituan.android.payaccount.balance.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BalanceShowKeyboardRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The posted message holds this field until run executes.
     */
    private final BalanceEditText editText;

    public BalanceShowKeyboardRunnable(BalanceEditText editText) {
        this.editText = editText;
    }

    /**
     * Static factory with the same patch check as BalanceEditorActionListener.create.
     */
    public static Runnable create(BalanceEditText editText) {
        return PatchProxy.isSupport(new Object[]{editText}, null, changeQuickRedirect, true, "04c9670499c814477feadeea3fd1e231", 4611686018427387904L, new Class[]{BalanceEditText.class}, Runnable.class) ? (Runnable) PatchProxy.accessDispatch(new Object[]{editText}, null, changeQuickRedirect, true, "04c9670499c814477feadeea3fd1e231", new Class[]{BalanceEditText.class}, Runnable.class) : new BalanceShowKeyboardRunnable(editText);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "495274b81f918444dd9243ecd67d861b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "495274b81f918444dd9243ecd67d861b", new Class[0], Void.TYPE);
        } else {
            // Runs on the posting Handler's Looper thread after the focus callback has finished.
            BalanceEditText.showKeyboard(this.editText);
        }
    }
}
