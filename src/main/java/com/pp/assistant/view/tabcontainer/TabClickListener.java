/*
 * Click listener tied to one tab position that makes the pager show that page when the tab is
 * clicked.
 */
package com.pp.assistant.view.tabcontainer;

import android.view.View;

import com.pp.assistant.view.viewpager.PPViewPager;

/**
 * TextTab点击事件
 *
 */
final class TabClickListener implements View.OnClickListener {
	final TextTab tab;
	final PPViewPager pager;
	final int position;

	TabClickListener(TextTab tab, PPViewPager pager, int position) {
		this.tab = tab;
		this.pager = pager;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		pager.setCurrentItem(position);
	}
}
