/*
 * Adapts TextView's editor-action callback to BalanceEditText. The field installs one instance on
 * itself through create during initialize. Each action then passes through the static
 * dispatchEditorAction bridge to the field's private handler, and its boolean goes back to
 * TextView as the handled flag.
 */
package com.meituan.android.payaccount.balance.widget;

import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BalanceEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field whose handler receives the actions; onEditorAction passes its own view argument
     * along separately.
     */
    private final BalanceEditText editText;

    public BalanceEditorActionListener(BalanceEditText editText) {
        this.editText = editText;
    }

    /**
     * Static factory used by initialize. When a patch takes the call, the listener it returns is
     * used instead of a new instance.
     */
    public static TextView.OnEditorActionListener create(BalanceEditText editText) {
        return PatchProxy.isSupport(new Object[]{editText}, null, changeQuickRedirect, true, "0cd950f965b22ec49940851f4345d852", 4611686018427387904L, new Class[]{BalanceEditText.class}, TextView.OnEditorActionListener.class) ? (TextView.OnEditorActionListener) PatchProxy.accessDispatch(new Object[]{editText}, null, changeQuickRedirect, true, "0cd950f965b22ec49940851f4345d852", new Class[]{BalanceEditText.class}, TextView.OnEditorActionListener.class) : new BalanceEditorActionListener(editText);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Without a patch, TextView receives whatever handleEditorAction returns for this action.
        return PatchProxy.isSupport(new Object[]{view, new Integer(actionId), event}, this, changeQuickRedirect, false, "65aad1ccd40ba2a42b37ba58a08e2040", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(actionId), event}, this, changeQuickRedirect, false, "65aad1ccd40ba2a42b37ba58a08e2040", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE) : BalanceEditText.dispatchEditorAction(this.editText, view, actionId, event);
    }
}
