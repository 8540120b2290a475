/*
 * Moves the pager to the stored position on every click, serving TextTabItemAlt the way
 * TextTabClickListener serves TextTabItem.
 */
package com.pp.assistant.view.tabcontainer;

import android.view.View;

import com.pp.assistant.view.viewpager.PPViewPager;

final class TextTabClickListenerAlt implements View.OnClickListener {
    final PPViewPager pager;
    final int position;
    final TextTabItemAlt owner;

    TextTabClickListenerAlt(TextTabItemAlt owner, PPViewPager pager, int index) {
        this.owner = owner;
        this.pager = pager;
        this.position = index;
    }

    @Override
    public final void onClick(View v) {
        pager.setCurrentItem(position);
    }
}
