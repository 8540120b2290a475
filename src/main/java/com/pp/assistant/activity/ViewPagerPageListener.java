/*
 * Reacts to page selection in the activity's view pager by updating the tab alpha and then
 * refreshing the list of the newly selected fragment. The scroll and scroll-state callbacks are
 * left empty.
 */
package com.pp.assistant.activity;

import android.support.v4.app.Fragment;

import com.pp.assistant.fragment.base.FragmentHost;
import com.pp.assistant.view.base.ListViewDelegate;
import com.pp.assistant.view.viewpager.PPViewPager;

final class ViewPagerPageListener implements PPViewPager.OnPageChangeListener {

    final LibActivity activity;

    ViewPagerPageListener(LibActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int index) {
        activity.updateTabAlpha(index);
        Fragment f = activity.pagerAdapter.getFragment(index);
        // Only FragmentHost fragments take part in the refresh. Other fragments, and a null
        // fragment, skip it because instanceof is false for null.
        if (f instanceof FragmentHost) {
            ListViewDelegate lv = ((FragmentHost) f).getCurrListView();
            if (lv != null) {
                // Hands the current list its own adapter again, with the flag set to true.
                lv.setAdapterData(true, lv.getPPBaseAdapter());
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
