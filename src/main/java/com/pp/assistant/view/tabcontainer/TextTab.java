/*
 * Tab item whose view is a single-line, centred, opaque white text view showing the title in the
 * tab font. createView builds that view only on its first call and reuses it afterwards. getView
 * returns null until createView has run.
 */
package com.pp.assistant.view.tabcontainer;

import com.pp.assistant.R;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.pp.assistant.font.FontManager.FontStyle;
import com.pp.assistant.view.font.FontTextView;
import com.pp.assistant.view.viewpager.PPViewPager;

public final class TextTab extends PagerSlidingTabStrip.TabItem {
	private FontTextView textView;
	private CharSequence title;

	public TextTab(String tag, CharSequence title) {
		super(tag, title);
		this.title = title;
	}

	@Override
	public final View getView() {
		return textView;
	}

	@Override
	public final View createView(Context context, int position, PPViewPager viewPager, PagerSlidingTabStrip.TabPageListener tabPageListener) {
		if (textView == null) {
			textView = new FontTextView(context);
			textView.setCustomFont(FontStyle.TAB_TITLE);
			textView.setText(title);
			textView.setFocusable(true);
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine();
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources().getDimension(R.dimen.text_tab_text_size));
			textView.setTextColor(0xffffffff);
		}
		// The listener is replaced on every createView call, so a click follows the latest pager
		// and position passed in.
		textView.setOnClickListener(new TabClickListener(this, viewPager, position));
		return textView;
	}
}
