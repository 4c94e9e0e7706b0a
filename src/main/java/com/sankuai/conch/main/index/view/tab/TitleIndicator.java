/*
 * Builds the row of bottom tab views from a TabInfo list and keeps the selected tab in step with a
 * ViewPager. setupTabs clears the row and stores the pager and list. It then inflates one child
 * per TabInfo through addTab, giving each an offset id and this class as click listener, and
 * finally selects the starting tab. Clicks and focus changes both go to setCurrentTab. It flips
 * the selected state of the children, which drives their state-list icons, moves the pager, and
 * reports the selection. Each icon is fetched through ImageLoader, and the built-in drawable
 * chosen by the tab key is the fallback.
 */
package com.sankuai.conch.main.index.view.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.image.ImageUtils;
import com.sankuai.common.util.LogUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.main.index.headline.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页下部tab条
 */

public class TitleIndicator extends LinearLayout implements View.OnClickListener,
        View.OnFocusChangeListener {
    private List<TabInfo> tabs;
    private Context context;
    /**
     * Index of the selected child; setCurrentTab reads it to deselect the old tab before replacing
     * it.
     */
    private int currentTab = 0;
    /**
     * Counter for child view ids; setupTabs resets it, so the nth tab added gets id 0xffff00 + n
     * and ids line up with child indexes.
     */
    private int nextTabId = 0;
    private int tabCount = 0;
    private ViewPager viewPager;
    private OnTabChangeListener tabChangeListener;
    private LayoutInflater layoutInflater;

    public TitleIndicator(Context context) {
        super(context);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setOnFocusChangeListener(this);
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns a built-in pressed/selected/normal icon for the keys index, discount and mine, and
     * for any key starting with web. Any other key, or an empty one, gives null.
     */
    private StateListDrawable createIconDrawable(String key){
        if (TextUtils.isEmpty(key)){
            return null;
        }
        StateListDrawable iconDrawable = null;
        if ("index".equals(key)){
            iconDrawable = new StateListDrawable();
            iconDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.conch_tab_index_icon_selected));
            iconDrawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(R.drawable.conch_tab_index_icon_selected));
            // A StateListDrawable uses the first state set that matches, and the empty set matches
            // every state. The default must therefore be added after pressed and selected, or it
            // would hide them.
            iconDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.conch_tab_index_icon_normal));
        } else if ("discount".equals(key)){
            iconDrawable = new StateListDrawable();
            iconDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.conch_tab_discount_icon_selected));
            iconDrawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(R.drawable.conch_tab_discount_icon_selected));
            iconDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.conch_tab_discount_icon_normal));
        } else if ("mine".equals(key)){
            iconDrawable = new StateListDrawable();
            iconDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.conch_tab_mine_icon_selected));
            iconDrawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(R.drawable.conch_tab_mine_icon_selected));
            iconDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.conch_tab_mine_icon_normal));
        } else if (key.startsWith("web")){
            iconDrawable = new StateListDrawable();
            iconDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.conch_tab_web_icon_selected));
            iconDrawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(R.drawable.conch_tab_web_icon_selected));
            iconDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.conch_tab_web_icon_normal));
        }
        return iconDrawable;
    }

    /**
     * Returns the TabInfo title, or "title N" when tabs is null or position is past its end (e.g.
     * position 4 with three tabs gives "title 4").
     */
    private String getTabTitle(int position) {
        String title = "title " + position;
        if (tabs != null){
            if (tabs.size() > position){
                title = tabs.get(position).getTitle();
            }
        }
        return title;
    }

    /**
     * Hands the tab's label and icon strings, in that order, to ImageLoader, which fetches each
     * bitmap with ImageUtils.loadBitmap. The callback sets the result on the tab's ImageView.
     */
    private void loadTabIcon(final TabInfo tabInfo,final ImageView icon){
        List<String> list = new ArrayList<String>();
        list.add(tabInfo.getLabel());
        list.add(tabInfo.getIcon());
        new ImageLoader().load(list, new ImageLoader.BitmapFetcher() {
            @Override
            public Bitmap fetch(String url) {
                return ImageUtils.loadBitmap(url, getContext());
            }
        }, new ImageLoader.DrawableCallback() {
            @Override
            public void onLoaded(StateListDrawable drawable) {
                icon.setImageDrawable(drawable);
            }

            @Override
            public void onFailed() {
                // fall back to the built-in icon for this tab
                StateListDrawable drawable = createIconDrawable(tabInfo.getKey());
                // With an unknown key nothing is set, and the icon keeps whatever the inflated
                // layout shows.
                if (drawable != null){
                    icon.setImageDrawable(drawable);
                }
            }
        }, ImageLoader.LoadMode.NORMAL_SELECTED);
    }

    /**
     * The TabInfo selected flag decides whether the tips marker is shown. It is false when the
     * index is outside the list.
     */
    private boolean hasTips(int i) {
        if (tabs != null){
            if (tabs.size() > i){
                return tabs.get(i).selected;
            }
        }
        return false;
    }

    public void addTab(int i, String title, boolean tips) {
        // Inflating against this layout without attaching still generates
        // LinearLayout.LayoutParams, so getLayoutParams below is not null.
        RelativeLayout child = (RelativeLayout) layoutInflater.inflate(R.layout.conch_index_bottom_tab, this, false);
        TextView titleView = (TextView) child.findViewById(R.id.tab_title);
        ImageView iconView = (ImageView) child.findViewById(R.id.icon);
        ImageView tipsView = (ImageView) child.findViewById(R.id.tab_title_tips);
        titleView.setText(title);
        if (tabs != null){
            if (tabs.size() > i){
                TabInfo tabInfo = tabs.get(i);
                if (tabInfo != null){
                    loadTabIcon(tabInfo, iconView);
                }
            }
        }
        if (tips){
            tipsView.setVisibility(VISIBLE);
        } else {
            tipsView.setVisibility(GONE);
        }

        // tab view ids are offset from 0xffff00 so a click maps back to the tab index
        child.setId(0xffff00 + (nextTabId++));
        child.setOnClickListener(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        this.addView(child);
    }

    /**
     * The pager is stored before any child exists. setCurrentTab returns early while there are no
     * children, so it only moves the pager once it is set.
     */
    public void setupTabs(int currentTab, List<TabInfo> tabInfos, ViewPager viewPager){
        this.removeAllViews();
        nextTabId = 0;
        this.viewPager = viewPager;
        tabs = tabInfos;
        // tabInfos must not be null here. An empty list leaves the row empty, and the
        // setCurrentTab call then does nothing.
        tabCount = tabInfos.size();
        for (int iTab = 0; iTab < tabCount; ++iTab) {
            addTab(iTab, getTabTitle(iTab), hasTips(iTab));
        }
        setCurrentTab(currentTab);
        this.invalidate();
    }

    /**
     * Counts the inflated children rather than the tabs list, so bounds checks follow what is on
     * screen.
     */
    public int getTabCount() {
        return getChildCount();
    }

    @Override
    public void onFocusChange(View tab, boolean hasFocus) {
        // When the indicator itself takes focus, focus passes on to the selected child, and the
        // method returns without changing the selection.
        if (tab == this && hasFocus && currentTab < getTabCount()) {
            getChildAt(currentTab).requestFocus();
            return;
        }
        // Otherwise the focused view is matched against each child, and a match becomes the
        // current tab.
        if (hasFocus) {
            int tabCount = getTabCount();
            for (int i = 0; i < tabCount; i++) {
                if (getChildAt(i) == tab) {
                    this.setCurrentTab(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View tab) {
        LogUtils.logError(": : : error info : : : " + (tab.getId() - 0xffff00));
        // Turns the view id back into a child index. For example, the third tab has id 0xffff00 +
        // 2, which gives index 2.
        setCurrentTab(tab.getId() - 0xffff00);
    }

    /**
     * Out-of-range indexes are ignored, so the stale or negative results of a bad id change
     * nothing.
     */
    public synchronized void setCurrentTab(int index) {
        if (index < 0 || index >= getTabCount()) {
            return;
        }
        View oldTab = getChildAt(currentTab);
        if (oldTab != null) {
            oldTab.setSelected(false);
        }
        // The click event is only reported when the index changes, so tapping the tab already
        // selected sends no event.
        if (currentTab != index) {
            View titleView = getChildAt(index);
            if (titleView != null) {
                TextView txtTitle = (TextView) titleView.findViewById(R.id.tab_title);
                EventReporter.logEventWithCustom("b_kJrtq", "IndexFragment", "\u70b9\u51fb\u5e95\u90e8BTN", "click", new EventReporter.EventBuilder()
                        .addItem(txtTitle.getText().toString()).build());
            }
        }
        currentTab = index;
        // Marking the child selected switches its icon to the selected drawable and its title to
        // the selected state. For example, with three tabs and tab 0 current, a tap on tab 1
        // deselects child 0, reports child 1's title, selects child 1, moves the pager to page 1
        // and passes tab 1's key and 1 to the listener.
        getChildAt(currentTab).setSelected(true);
        viewPager.setCurrentItem(currentTab);
        this.invalidate();
        if (!CollectionUtils.isEmpty(tabs) && index <= tabs.size()){
            String key = tabs.get(index).getKey();
            // Tabs with an empty key are still selected and paged to, but the listener is not
            // called for them.
            if (tabChangeListener != null && !TextUtils.isEmpty(key)){
                tabChangeListener.onTabSelected(key, currentTab);
            }
        }
    }

    public void setTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public interface OnTabChangeListener{
        void onTabSelected(String key, int selected);
    }
}
