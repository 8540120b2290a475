/*
 * Draws a filled rounded rectangle behind this LinearLayout's children and keeps its height at no
 * less than 75dp. onLayout sizes the rectangle to the view's bounds, and onDraw paints it with the
 * current paint color and corner radius, which setColor and setCorner replace.
 */
package com.pp.assistant.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lib.common.tool.DisplayUtil;

public class CornerLinearLayout extends LinearLayout{
	
	private Paint paint;
	private RectF rect;
	private int corner;
	public CornerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default, so without this the rounded background would never
		// be painted.
		setWillNotDraw(false);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff24aa42);
		rect = new RectF();
		corner = DisplayUtil.dpToPx(6d);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRoundRect(rect, corner, corner, paint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = getWidth();
		int h = getHeight();
		rect.set(0, 0, w, h);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = getMeasuredWidth();
		// A measured height of 30dp is raised to 75dp, while one of 100dp is kept.
		int h = Math.max(getMeasuredHeight(), DisplayUtil.dpToPx(75d));
		setMeasuredDimension(w, h);
	}

	public void setColor(int color){
		paint.setColor(color);
	}
	public void setCorner(int corner){
		this.corner = corner;
	}
}
