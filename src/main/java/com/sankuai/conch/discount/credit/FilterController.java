/*
 * Keeps two filter tab bars in step: a FilterBarView added to one container and a
 * FilterBarContainer added to another, both built in the constructor. Each public setter forwards
 * the same value to both bars. A shared scroll listener moves both horizontal scroll views to
 * whatever position either one reports. A tab click in either bar goes to the TabListener with
 * useAni false; the click itself does not change selectedTab, so callers update it through
 * setSelectedTab.
 */
package com.sankuai.conch.discount.credit;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.view.FilterBarContainer;
import com.sankuai.conch.discount.view.FilterBarView;
import com.sankuai.conch.discount.view.ObservableHorizaltalScrollView;

import java.util.List;

public class FilterController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FilterBarView filterBar;
    private FilterBarContainer filterBarLayout;
    private ObservableHorizaltalScrollView layoutScrollView;
    private ObservableHorizaltalScrollView barScrollView;
    /**
     * Set in the constructor before initViews, so the initial setSelectedTab call applies this
     * value to both bars.
     */
    private int selectedTab;
    private TabListener tabListener;

    /**
     * barContainer and layoutContainer may be null, in which case the bars are built but not
     * attached; a null tabListener means clicks are ignored.
     */
    public FilterController(Context context, int selectedTab,
                            ViewGroup barContainer, ViewGroup layoutContainer, TabListener tabListener) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(selectedTab), barContainer, layoutContainer, tabListener}, this, changeQuickRedirect, false, "ca111f2743745979c0b61284b1cea651", 4611686018427387904L, new Class[]{Context.class, int.class, ViewGroup.class, ViewGroup.class, TabListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(selectedTab), barContainer, layoutContainer, tabListener}, this, changeQuickRedirect, false, "ca111f2743745979c0b61284b1cea651", new Class[]{Context.class, int.class, ViewGroup.class, ViewGroup.class, TabListener.class}, void.class);
            return;
        }
        this.selectedTab = selectedTab;
        this.tabListener = tabListener;
        initViews(context, barContainer, layoutContainer);
    }

    public void setTabs(final List<String> tabs) {
        if (PatchProxy.isSupport(new Object[]{tabs}, this, changeQuickRedirect, false, "f38066673b0c7dbb679d9946a680cdff", 4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tabs}, this, changeQuickRedirect, false, "f38066673b0c7dbb679d9946a680cdff", new Class[]{List.class}, void.class);
            return;
        }
        // Both bars receive the same list object, so the same tab value refers to the same tab in
        // each.
        filterBar.setFilterPoiList(tabs);
        filterBarLayout.setFilterTabs(tabs);
    }

    public void setFilterBtnVisible(final boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6ca33a21ac37e5bf08c5c57520ee5ba5", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6ca33a21ac37e5bf08c5c57520ee5ba5", new Class[]{boolean.class}, void.class);
            return;
        }
        filterBar.setFilterBtnVisibility(visible);
        filterBarLayout.setFilterBtnVisibility(visible);
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12928a22bc0872461c085799a6a75029", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12928a22bc0872461c085799a6a75029", new Class[0], void.class);
            return;
        }
        filterBar.refresh();
        filterBarLayout.refresh();
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedTab)}, this, changeQuickRedirect, false, "2ae1db5ca6abd3de5c5b023768278a71", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectedTab)}, this, changeQuickRedirect, false, "2ae1db5ca6abd3de5c5b023768278a71", new Class[]{int.class}, void.class);
            return;
        }
        // -200 leaves the current selection unchanged
        if (selectedTab == -200) {
            return;
        }
        // The field is written before the bars are told, so getSelectedTab already matches what
        // they are asked to show.
        this.selectedTab = selectedTab;
        filterBar.setTabItemStatus(this.selectedTab);
        filterBarLayout.setTabItemStatus(this.selectedTab);
    }

    private void initViews(Context context, ViewGroup barContainer, ViewGroup layoutContainer) {
        if (PatchProxy.isSupport(new Object[]{context, barContainer, layoutContainer}, this, changeQuickRedirect, false, "505618a236761b57e1ae6f56d7eab5c9", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class, ViewGroup.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, barContainer, layoutContainer}, this, changeQuickRedirect, false, "505618a236761b57e1ae6f56d7eab5c9", new Class[]{Context.class, ViewGroup.class, ViewGroup.class}, void.class);
            return;
        }
        FilterBarView.TabClickListener tabItemClickListener = new FilterBarView.TabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabItemClick(int i) {
                // Unlike the other guards, this one has no return; the else branch keeps the
                // listener call from also running after a dispatch.
                if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "63a738b2ac0b36208c615464f33cf747", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "63a738b2ac0b36208c615464f33cf747", new Class[]{Integer.TYPE}, Void.TYPE);
                } else if (tabListener != null) {
                    // Clicks always report useAni false, and selecting the tab is left to the
                    // listener.
                    tabListener.onTabSelected(i, false);
                }
            }
        };
        // Keeps both filter bars scrolled to the same position
        ObservableHorizaltalScrollView.ScrollViewListener scrollViewListener = new ObservableHorizaltalScrollView.ScrollViewListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChanged(ObservableHorizaltalScrollView view, int x, int y, int oldX, int oldY) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(x), new Integer(y), new Integer(oldX), new Integer(oldY)}, this, changeQuickRedirect, false, "1eee17ea00043cd90a13e2232b5e4793", 4611686018427387904L, new Class[]{ObservableHorizaltalScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(x), new Integer(y), new Integer(oldX), new Integer(oldY)}, this, changeQuickRedirect, false, "1eee17ea00043cd90a13e2232b5e4793", new Class[]{ObservableHorizaltalScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    // Both views are moved to the same x and y, including the one that reported
                    // the scroll, so the two bars show the same offset.
                    layoutScrollView.scrollTo(x, y);
                    barScrollView.scrollTo(x, y);
                }
            }
        };

        filterBar = new FilterBarView(context);
        filterBar.setOnTabItemClickListener(tabItemClickListener);
        if (barContainer != null) {
            barContainer.addView(filterBar);
        }
        filterBarLayout = new FilterBarContainer(context);
        filterBarLayout.setOnTabItemClickListener(tabItemClickListener);
        if (layoutContainer != null) {
            layoutContainer.addView(filterBarLayout);
        }

        // Runs after both bars exist, since setSelectedTab writes to both; a starting value of
        // -200 sets no tab status here.
        setSelectedTab(selectedTab);
        barScrollView = filterBar.getFilterCategoryScrollView();
        layoutScrollView = filterBarLayout.getFilterCategoryScrollView();
        // The listener reads both scroll view fields, so both are assigned before it is attached
        // to either view.
        barScrollView.setScrollViewListener(scrollViewListener);
        layoutScrollView.setScrollViewListener(scrollViewListener);
    }

    /**
     * filterId is the value the bar reports for the clicked tab; calls from this controller always
     * pass useAni as false.
     */
    public interface TabListener {
        void onTabSelected(int filterId, boolean useAni);
    }
}
