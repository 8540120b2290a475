/*
 * Draws a centred row of equal bars, plain or rounded, one per page, with the current page in the
 * selected paint. Colours and sizes are read from styled attributes once, at construction. The
 * row's bounds are worked out on the first draw after the count changes and cached in
 * indicatorBounds. setIndicatorCount clears that cache and redraws, while setIndicatorIndex
 * redraws only for an in-range index.
 */
package com.pp.assistant.view.tabcontainer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pp.assistant.R;

public class PPViewPagerLineIndicator extends View {

	/** 各切换点之间的距离 */
	private int itemSpacing = 10;
	/** 各切换点的圆角半径 */
	private int cornerRadius = 0;
	/** 各切换点的宽度 */
	private int itemWidth = 0;
	/** 各切换点的高度 */
	private int itemHeight = 10;
	/** 切换点的数量 */
	private int indicatorCount;
	/** 当前选中的切换点 */
	private int currentIndex;
	/** 未选中的切换点画笔 */
	private Paint normalPaint;
	/** 选中的切换点画笔 */
	private Paint selectedPaint;
	/** 切换点的bounds */
	private Rect indicatorBounds;

	public PPViewPagerLineIndicator(Context context) {
		this(context, null);
	}

	public PPViewPagerLineIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(getContext(), attrs);
	}

	public PPViewPagerLineIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(getContext(), attrs);
	}

	public PPViewPagerLineIndicator(Context context, AttributeSet attrs, int defStyle, int themeId) {
		super(context, attrs, defStyle, themeId);
		readAttributes(getContext(), attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// Values missing from the attributes fall back to the PPViewPagerLineIndicator style, then
		// to 0, so a missing colour is transparent and a missing size is zero.
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.viewpager_indicator, 0, R.style.PPViewPagerLineIndicator);
		normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		normalPaint.setStyle(Paint.Style.FILL);
		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setColor(a.getColor(4, 0));
		normalPaint.setColor(a.getColor(5, 0));
		itemWidth = a.getDimensionPixelSize(1, 0);
		itemHeight = a.getDimensionPixelSize(2, 0);
		itemSpacing = a.getDimensionPixelSize(0, 0);
		cornerRadius = a.getDimensionPixelSize(3, 0);

		new StringBuilder("  width  , height ").append(itemWidth).append(" , ").append(itemHeight);
		a.recycle();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (indicatorBounds == null) {
			// 切换点数量
			final int indicatorCount = this.indicatorCount;
			// 整体宽度
			final int indicatorWidth = itemWidth * indicatorCount + itemSpacing * (indicatorCount - 1);
			if (indicatorWidth > 0) {
				// 可以用的宽度
				final int availableWidth = canvas.getWidth() - getPaddingLeft()
						- getPaddingRight();
				// If the row does not fit strictly inside the padded width, no bounds are cached
				// and nothing is drawn; the check runs again on the next draw.
				if (indicatorWidth < availableWidth) {
					// 左开始位置
					final int left = (availableWidth - indicatorWidth) / 2 + getPaddingLeft();
					// 右结束位置
					final int right = left + indicatorWidth;
					// 切换点高度
					final int indicatorHeight = itemHeight;
					// 上开始位置
					final int top = getPaddingTop();
					final int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
					// This clamps the itemHeight field itself to the padded height, so the clamp
					// stays in effect for later draws.
					this.itemHeight = (indicatorHeight > height) ? height : indicatorHeight;

					indicatorBounds = new Rect(left, top, right, top + itemHeight);
				}
			}
		}
		if (indicatorBounds != null) {
			// x starts one spacing to the left so that the first step lands on bounds.left; each
			// step then advances by the spacing plus the width.
			int x = indicatorBounds.left - itemSpacing;
			final int top = indicatorBounds.top;
			final int bottom = top + itemHeight;
			for (int i = 0; i < indicatorCount; i++) {
				x += itemSpacing;
				int right = x + itemWidth;
				Paint paint = (i == currentIndex) ? selectedPaint : normalPaint;
				if (cornerRadius > 0) {
					RectF rect = new RectF(x, top, right, bottom);
					canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
				} else {
					canvas.drawRect(x, top, right, bottom, paint);
				}

				x = right;
			}
		}
	}

	public void setIndicatorCount(int count) {
		if (indicatorCount != count) {
			indicatorCount = count;
			indicatorBounds = null;
			postInvalidate();
		}
	}

	public void setIndicatorIndex(int index) {
		currentIndex = index;
		// An out-of-range index is still stored but causes no redraw; the next draw then
		// highlights no item.
		if (currentIndex >= 0 && currentIndex < indicatorCount) {
			postInvalidate();
		}
	}

}
