/*
 * After normal text measurement, shortens the view by the gap between the last line's bounds
 * bottom and its font descent, but only when the measured height equals the layout height.
 */
package com.pp.assistant.view.textview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import com.pp.assistant.view.font.FontTextView;

/**
 * 兼容处理lineSpaceExtra属性：当测得的高度等于布局高度时，
 * 从测量高度中减去最后一行底部多出的行间距
 */
public class LineSpaceExtraCompatTextView extends FontTextView {
	
	private static final String TAG = LineSpaceExtraCompatTextView.class.getSimpleName();
	
	/**
	 * Reused across measure passes to receive the last line's bounds.
	 */
	private Rect bounds = new Rect();

	public LineSpaceExtraCompatTextView(Context context) {
		this(context, null);
	}

	public LineSpaceExtraCompatTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineSpaceExtraCompatTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int extra = 0;
		final int lastLine = getLineCount() - 1;
		if (lastLine >= 0) {
			final Layout layout = getLayout();
			final int baseline = getLineBounds(lastLine, bounds);
			if(getMeasuredHeight() == getLayout().getHeight()){
				// This is the gap left by line spacing: bounds bottom 100, baseline 80 and descent
				// 8 give extra 12, so the height drops by 12.
				extra = bounds.bottom - (baseline + layout.getPaint().getFontMetricsInt().descent);
			}
		}
		
		if(extra > 0){
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - extra);
		}
		
	}

}
