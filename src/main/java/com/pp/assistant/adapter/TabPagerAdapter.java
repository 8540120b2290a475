package com.pp.assistant.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pp.assistant.fragment.base.BaseFragment;
import com.pp.assistant.view.tabcontainer.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments under a PagerSlidingTabStrip, one per TabInfo; the strip takes each page's
 * tab from it.
 */
public class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabPageListener {

    /** One page: its title, fragment and arguments, its tab and the frame it opens on. */
    public static class TabInfo {
        public final String title;
        public final BaseFragment fragment;
        public final Bundle arguments;
        public final PagerSlidingTabStrip.TabItem tabStrip;
        public final int frameIndex;

        public TabInfo(String title, BaseFragment fragment, Bundle arguments,
                PagerSlidingTabStrip.TabItem tabStrip, int frameIndex) {
            this.title = title;
            this.fragment = fragment;
            this.arguments = arguments;
            this.tabStrip = tabStrip;
            this.frameIndex = frameIndex;
        }
    }

    public List<TabInfo> tabs = new ArrayList<TabInfo>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public Fragment getFragment(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tab = tabs.get(position);
        // Arguments can only be set before the fragment is added.
        if (tab.arguments != null && !tab.fragment.isAdded() && tab.fragment.getArguments() == null) {
            tab.fragment.setArguments(tab.arguments);
        }
        return tab.fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    @Override
    public PagerSlidingTabStrip.TabItem getTabItem(int position) {
        return tabs.get(position).tabStrip;
    }
}
