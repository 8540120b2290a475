/*
 * Switches the pager to this tab's position on click. The call is skipped when that page is
 * already current, so tapping the selected tab does not set the pager again. Only the pager and
 * position are read in onClick.
 */
package com.pp.assistant.view.tabcontainer;

import android.view.View;

import com.pp.assistant.view.viewpager.PPViewPager;

final class TabSelectListener implements View.OnClickListener {
    final PagerSlidingTabStrip.TabItem tabItemBase;
    final PagerSlidingTabStrip.TabPageListener tabItem;
    final int position;
    final PPViewPager pager;

    TabSelectListener(PagerSlidingTabStrip.TabItem tabItemBase, PagerSlidingTabStrip.TabPageListener tabItem, int position, PPViewPager pager) {
        this.tabItemBase = tabItemBase;
        this.tabItem = tabItem;
        this.position = position;
        this.pager = pager;
    }

    @Override
    public final void onClick(View v) {
        if (pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
    }
}
