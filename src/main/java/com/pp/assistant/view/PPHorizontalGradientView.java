/*
 * Scrolls a wide drawable sideways behind the view's area, back and forth while the view is
 * attached to a window. The drawable is five screen widths wide and is shifted left by offset in
 * onDraw; ScrollTask steps offset every 300 ms and reverses it at either end.
 */
package com.pp.assistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pp.assistant.R;

public class PPHorizontalGradientView extends View {
	private boolean running;
	private int offset;
	private int speed;
	private Drawable gradientDrawable;
	private int screenWidth;
	private int totalWidth;
	private boolean boundsSet;

	public PPHorizontalGradientView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public PPHorizontalGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		gradientDrawable = context.getResources().getDrawable(R.drawable.home_guide_white_flash);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// With a 1080 px screen this is 5400 px wide with a speed of 10 px per step (10.8 cut to
		// int), turning back at 4320.
		totalWidth = screenWidth * 5;
		speed = (int) (0.01f * screenWidth);
		scrollTask = new ScrollTask();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.translate(-offset, 0);
		gradientDrawable.draw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Bounds are set once, on the first changed layout, using the height measured then.
		if(changed && !boundsSet) {
			boundsSet = true;
			int height = getMeasuredHeight();
			gradientDrawable.setBounds(0, 0, totalWidth, height);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The gradient moves while the view is in a window.
		running = true;
		post(scrollTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	private ScrollTask scrollTask;
	private class ScrollTask implements Runnable {
		@Override
		public final void run() {
			offset+=speed;
			new StringBuilder().append("run: offset:").append(offset).append("   speed:").append(speed);
			// bounce back at either end of the gradient
			if(offset >= 4 * screenWidth) {
				speed = -speed;
			} else if(offset <= 0) {
				speed = -speed;
			}
			invalidate();
			// Cleared on detach, so the loop stops rescheduling itself.
			if(running) {
				postDelayed(scrollTask, 300);
			}
		}
	}
}
