/*
 * Provides the fragment for each tab page from a list of TabInfo objects. getItem hands the
 * ViewPager the fragment a TabInfo supplies, and instantiateItem writes back whichever fragment
 * the FragmentManager actually attached.
 */
package com.sankuai.conch.main.index.view.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<TabInfo> tabs = null;
    public Context context = null;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<TabInfo> tabs) {
        super(fragmentManager);
        this.tabs = tabs;
        this.context = context;
    }

    /**
     * POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged, so
     * pages are rebuilt from the current tabs list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (tabs != null && position < tabs.size()) {
            TabInfo tabInfo = tabs.get(position);
            if (tabInfo != null) {
                fragment = tabInfo.getFragment();
            }
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may reuse a fragment the FragmentManager already holds instead of calling
        // getItem, so storing the result keeps TabInfo.fragment pointing at the attached instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        tabs.get(position).fragment = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs == null || tabs.size() <= 0 ? 0 : tabs.size();
    }
}
