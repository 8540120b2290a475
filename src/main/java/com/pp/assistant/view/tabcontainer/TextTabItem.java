/*
 * Tab item that shows its title in the pp_item_tab_layout view. The view is inflated on the first
 * createView call and reused afterwards, and setTitle only works once that view exists.
 */
package com.pp.assistant.view.tabcontainer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.view.viewpager.PPViewPager;

public final class TextTabItem extends PagerSlidingTabStrip.TabItem {

    private TextView titleView;

    public TextTabItem(String name) {
        super(name);
    }

    @Override
    public final View createView(Context context, int index, final PPViewPager pager, final PagerSlidingTabStrip.TabPageListener tabHandler) {
        if (view == null) {
            // Inflated with no parent, so the root's layout attributes take effect only when a
            // container adds it.
            view = PPApplication.getLayoutInflater(PPApplication.getAppContext())
                    .inflate(R.layout.pp_item_tab_layout, null);
            titleView = (TextView) view.findViewById(R.id.pp_tv_title);
        }
        // A fresh listener on each call makes clicks follow the latest index and pager, even on a
        // reused view.
        view.setOnClickListener(new TextTabClickListener(this, pager, index));
        return view;
    }

    public final void setTitle(String title) {
        // Before createView has run there is no view, so the title is dropped rather than stored.
        if (view != null) {
            titleView.setText(title);
        }
    }
}
