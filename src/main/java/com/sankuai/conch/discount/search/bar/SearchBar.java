/*
 * Puts a search input into the action bar and turns typing into SearchListener calls.
 * showSearchBar replaces the title with an inflated custom view and wires two listeners. The
 * keyboard search action runs a manual search that is tracked, saved to SearchHistory and marked
 * submitted. Every text change either runs a throttled automatic search or reports a clear.
 * getText, setText and moveCursorToEnd all go through inputView, which exists only after
 * showSearchBar, so that call has to come first. The submitted flag records whether the latest
 * search was manual (true) or automatic (false), unless a caller overrides it with setSubmitted.
 */
package com.sankuai.conch.discount.search.bar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.app.ActionBar;

import com.meituan.android.time.MeituanTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.common.util.CommonViewUtils;
import com.sankuai.conch.discount.search.SearchListener;
import com.sankuai.conch.discount.search.tracking.SearchHistory;
import com.sankuai.conch.discount.search.tracking.SearchTracker;
import com.sankuai.common.view.EditTextWithClearButton;

public class SearchBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActionBar actionBar;
    private Context context;
    /**
     * Holds the MeituanTime.now() value of the last automatic search. It starts at 0, and manual
     * searches never update it.
     */
    private long lastInputTime;
    private EditTextWithClearButton inputView;
    /**
     * True after a manual search from the keyboard action, false after an automatic one.
     */
    private boolean submitted;

    public SearchBar(Context context, ActionBar actionBar) {
        // If PatchProxy.isSupport is true, construction goes to accessDispatch and context and
        // actionBar stay null.
        if (PatchProxy.isSupport(new Object[]{context, actionBar}, this, changeQuickRedirect, false, "41406b7b77f74b60eeb892006197872e", 4611686018427387904L, new Class[]{Context.class, ActionBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, actionBar}, this, changeQuickRedirect, false, "41406b7b77f74b60eeb892006197872e", new Class[]{Context.class, ActionBar.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.actionBar = actionBar;
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd21ed03dc2cac416f9bcdcff2cde19c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd21ed03dc2cac416f9bcdcff2cde19c", new Class[0], String.class);
        }
        // Trims the text, so "  tea " gives "tea". An all-space input gives an empty string, which
        // both listeners below treat as no query.
        return this.inputView.getText().toString().trim();
    }

    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "90ab6ce12219d32fb82c3b5d594a0987", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "90ab6ce12219d32fb82c3b5d594a0987", new Class[]{String.class}, Void.TYPE);
        } else {
            // Setting the text fires the TextWatcher added in showSearchBar, so this call can
            // itself start an automatic search or call onClear.
            this.inputView.setText(text);
        }
    }

    /**
     * Each call inflates a new view and points inputView at it, with hint as its hint.
     */
    public void showSearchBar(String hint, final SearchListener searchListener) {
        if (PatchProxy.isSupport(new Object[]{hint, searchListener}, this, changeQuickRedirect, false, "3072144fc784877c50220c8f210f3ac1", 4611686018427387904L, new Class[]{String.class, SearchListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hint, searchListener}, this, changeQuickRedirect, false, "3072144fc784877c50220c8f210f3ac1", new Class[]{String.class, SearchListener.class}, Void.TYPE);
            return;
        }
        // Shows a custom view in place of the title; the view itself is attached at the end with
        // setCustomView.
        this.actionBar.setDisplayShowCustomEnabled(true);
        this.actionBar.setDisplayShowTitleEnabled(false);
        // -1 by -1 is MATCH_PARENT in both directions, so the search view fills the action bar.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(-1, -1);
        // Inflated with the action bar's themed context so the view picks up that bar's styling.
        View inflate = LayoutInflater.from(this.actionBar.getThemedContext()).inflate(R.layout.conch_search_actionbar, (ViewGroup) null);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.inputView = (EditTextWithClearButton) inflate.findViewById(R.id.conch_search_editor);
        this.inputView.setHint(hint);
        this.inputView.setSelected(true);
        this.inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.widget.TextView.OnEditorActionListener
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (PatchProxy.isSupport(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, "9ddc8b5e0f4e9ecbd3282a2d32510851", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, "9ddc8b5e0f4e9ecbd3282a2d32510851", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                }
                // 3 is the search IME action
                if (actionId == 3) {
                    String text = SearchBar.this.getText();
                    // Empty or all-space input does nothing, but the action is still consumed
                    // below.
                    if (!TextUtils.isEmpty(text)) {
                        SearchTracker.trackManualSearch(text);
                        // The query is tracked, flagged as manual, the keyboard hidden and the
                        // keyword saved, all before the listener runs.
                        SearchBar.this.submitted = true;
                        CommonViewUtils.hideKeyboard(SearchBar.this.inputView);
                        SearchHistory.saveKeyword(SearchBar.this.context, text);
                        searchListener.onSearch(text);
                    }
                    // Returning true consumes the search action so the IME does no default
                    // handling. Other actions return false and keep it.
                    return true;
                }
                return false;
            }
        });
        this.inputView.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "835b6e28d7267dfe4597fa0c4c1e8ae2", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "835b6e28d7267dfe4597fa0c4c1e8ae2", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                String text = SearchBar.this.getText();
                // An empty trimmed text means the box was cleared, which goes to onClear below
                // without any throttling.
                if (!TextUtils.isEmpty(text)) {
                    // only search automatically if at least 400 ms passed since the last automatic search
                    long elapsed = MeituanTime.now() - SearchBar.this.lastInputTime;
                    // For example, with lastInputTime at 1000, an edit at 1300 gives 300 and is
                    // dropped with no search queued for it. An edit at 1450 gives 450 and
                    // searches.
                    if (elapsed >= 400) {
                        // An automatic search clears the flag that a manual search set.
                        SearchBar.this.submitted = false;
                        SearchTracker.trackAutoSearch();
                        // Restarts the 400 ms window from this search.
                        SearchBar.this.lastInputTime = MeituanTime.now();
                        searchListener.onSearch(text);
                        return;
                    }
                    return;
                }
                searchListener.onClear();
            }
        });
        // The view is attached last, so both listeners are in place before it is shown.
        this.actionBar.setCustomView(inflate, layoutParams);
        // Focus goes to the field so typing lands in it right away.
        this.inputView.requestFocus();
    }

    /**
     * Lets callers override the manual/automatic flag that the listeners otherwise keep.
     */
    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public void moveCursorToEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17be693e5d250bb73a86f5e8671c2c0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17be693e5d250bb73a86f5e8671c2c0a", new Class[0], Void.TYPE);
        } else {
            // Uses the raw length, so the cursor lands after any leading or trailing spaces.
            this.inputView.setSelection(this.inputView.getText().length());
        }
    }

    public EditText getEditText() {
        // Returns the live field, which is null until showSearchBar runs.
        return this.inputView;
    }

    public boolean isSubmitted() {
        return this.submitted;
    }
}
