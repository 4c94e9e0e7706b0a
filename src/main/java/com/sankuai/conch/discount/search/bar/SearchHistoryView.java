/*
 * Shows saved search keywords as tappable labels under a search box and lets the user clear them.
 * bindView finds the history area, label container and delete button inside a given root view,
 * hides the area and fills it through refresh. refresh reads SearchHistory and rebuilds one label
 * per keyword, or hides the area when the list is empty. Tapping a label saves that keyword again
 * and writes it into the shared SearchBar, whose text watcher then drives the search. The delete
 * button asks for confirmation, clears SearchHistory and refreshes. bindView must run before
 * refresh, since refresh uses labelsLayout without a null check.
 */
package com.sankuai.conch.discount.search.bar;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.common.util.CommonViewUtils;
import com.sankuai.conch.discount.search.SearchListener;
import com.sankuai.conch.discount.search.tracking.SearchHistory;
import com.sankuai.conch.discount.search.view.AutoWrapHorizontalLayout;

import java.util.List;

public class SearchHistoryView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private View clearButton;
    private View historyContent;
    private AutoWrapHorizontalLayout labelsLayout;
    private SearchListener listener;
    private SearchBar searchBar;

    /**
     * Stores the collaborators only; no views exist until bindView.
     */
    public SearchHistoryView(Activity activity, SearchListener searchListener, SearchBar searchBar) {
        if (PatchProxy.isSupport(new Object[]{activity, searchListener, searchBar}, this, changeQuickRedirect, false, "6c7adc33a6ac439c8abc219584471d19", 4611686018427387904L, new Class[]{Activity.class, SearchListener.class, SearchBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, searchListener, searchBar}, this, changeQuickRedirect, false, "6c7adc33a6ac439c8abc219584471d19", new Class[]{Activity.class, SearchListener.class, SearchBar.class}, Void.TYPE);
            return;
        }
        this.activity = activity;
        this.listener = searchListener;
        this.searchBar = searchBar;
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41b6caeafcddb017dea01f8827a1f945", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41b6caeafcddb017dea01f8827a1f945", new Class[0], Void.TYPE);
        } else if (this.historyContent != null) {
            this.historyContent.setVisibility(View.GONE);
        }
    }

    public void bindView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "6b2f43fd3a17e55b6ea48785372e9795", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "6b2f43fd3a17e55b6ea48785372e9795", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.historyContent = rootView.findViewById(R.id.search_history_content);
        this.labelsLayout = (AutoWrapHorizontalLayout) rootView.findViewById(R.id.search_history_labels);
        // Starts hidden; refresh below makes the area visible only if there is saved history.
        this.historyContent.setVisibility(View.GONE);
        this.clearButton = rootView.findViewById(R.id.search_history_delete);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3d982b2006c9664e2b9fe3ef592e8506", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3d982b2006c9664e2b9fe3ef592e8506", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Only the positive button clears history. The cancel button has a null listener,
                // and setCancelable(true) lets the dialog be cancelled without clearing.
                new DialogFactory.DialogBuilder(SearchHistoryView.this.activity).setMessage(SearchHistoryView.this.activity.getResources().getString(R.string.conch_search_clean_history_confirm)).setNegativeButton(SearchHistoryView.this.activity.getResources().getString(R.string.conch_discount_cancel), null).setPositiveButton(SearchHistoryView.this.activity.getResources().getString(R.string.conch_search_clear), new DialogFactory.ConfirmListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.meituan.android.paybase.dialog.DialogFactory.ConfirmListener
                    public void onClick(Dialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "67881abb34d9306b03a0631e594ed12e", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "67881abb34d9306b03a0631e594ed12e", new Class[]{Dialog.class}, Void.TYPE);
                            return;
                        }
                        // Clearing first means the refresh below sees an empty list and hides the
                        // history area.
                        SearchHistory.clearHistory(SearchHistoryView.this.activity);
                        SearchHistoryView.this.refresh();
                    }
                }).setCancelable(true).create().show();
            }
        });
        // Fills the labels as soon as the views are found, so the history shows on the first bind.
        refresh();
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34e6372f5f25449a366f669b6344c941", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34e6372f5f25449a366f669b6344c941", new Class[0], Void.TYPE);
            return;
        }
        List<String> history = SearchHistory.getHistory(this.activity);
        // Any history that CollectionUtils.isEmpty reports as empty falls through to hide at the
        // end.
        if (!CollectionUtils.isEmpty(history)) {
            if (this.historyContent != null) {
                this.historyContent.setVisibility(View.VISIBLE);
            }
            // Removing the old labels first keeps repeated refreshes from stacking duplicates of
            // the same keywords.
            this.labelsLayout.removeAllViews();
            for (int i = 0; i < history.size(); i++) {
                // A final copy per iteration, so each label's click handler uses its own keyword.
                final String keyword = history.get(i);
                // Inflated with a null parent, so layout attributes on the item's root element are
                // not applied when it is added to the container.
                TextView textView = (TextView) LayoutInflater.from(this.activity).inflate(R.layout.conch_search_history_item, (ViewGroup) null);
                textView.setText(keyword);
                textView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1338a78bad991459e6729eb216988844", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1338a78bad991459e6729eb216988844", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // The keyboard is hidden first, then the keyword is saved again. The
                        // labels are not rebuilt here, so any change saveKeyword makes to the list
                        // appears only after the next refresh.
                        CommonViewUtils.hideKeyboard(SearchHistoryView.this.searchBar.getEditText());
                        SearchHistory.saveKeyword(SearchHistoryView.this.activity, keyword);
                        // setText fires the SearchBar text watcher, which starts an automatic
                        // search if the 400 ms window has passed. No search is started here
                        // directly.
                        SearchHistoryView.this.searchBar.setText(keyword);
                        // Places the cursor after the filled-in keyword so further typing appends
                        // to it.
                        SearchHistoryView.this.searchBar.moveCursorToEnd();
                    }
                });
                this.labelsLayout.addView(textView);
            }
            return;
        }
        // With no history the area is hidden, but the old labels stay in labelsLayout; they are
        // just not visible.
        hide();
    }

    public void saveCurrentQuery() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93ea90667ca9fd769fa64b8007e4b92a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93ea90667ca9fd769fa64b8007e4b92a", new Class[0], Void.TYPE);
        } else {
            // Saves the trimmed current query. Like getText itself, this needs the SearchBar's
            // showSearchBar to have run first.
            SearchHistory.saveKeyword(this.activity, this.searchBar.getText());
        }
    }
}
